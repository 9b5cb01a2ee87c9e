package com.alravik.android.news.core.ui

import androidx.compose.ui.tooling.preview.Preview

/** Previews at the sizes ads are shown in. */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
@Preview(name = "Ad banner", widthDp = 320, heightDp = 50)
@Preview(name = "Ad box", widthDp = 300, heightDp = 250)
annotation class AdPreviews

/** Previews in light and dark mode on a phone. */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
@Preview(name = "Light", widthDp = 360)
@Preview(name = "Dark", widthDp = 360, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
annotation class PduxPreviews
