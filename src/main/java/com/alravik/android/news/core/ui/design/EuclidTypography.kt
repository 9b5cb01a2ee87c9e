/*
 * Bundles seventeen named text styles into one immutable value, each defaulting to
 * TextStyle.Default, so a caller can set only the styles it needs and leave the rest plain.
 */
package com.alravik.android.news.core.ui.design

import androidx.compose.ui.text.TextStyle

/**
 * As a data class it gets copy(), so copy(button = style) yields a variant with the other sixteen
 * styles unchanged, and equality compares every field.
 */
data class EuclidTypography(
    val timeStamp: TextStyle = TextStyle.Default,
    val timeStampUpdate: TextStyle = TextStyle.Default,
    val button: TextStyle = TextStyle.Default,
    val share: TextStyle = TextStyle.Default,
    val hyperlinkTopArticle: TextStyle = TextStyle.Default,
    val hyperlinkLists: TextStyle = TextStyle.Default,
    val hyperlinkCta: TextStyle = TextStyle.Default,
    val articleHeadline: TextStyle = TextStyle.Default,
    val articleByline: TextStyle = TextStyle.Default,
    val livePostHeadline: TextStyle = TextStyle.Default,
    val livePostByline: TextStyle = TextStyle.Default,
    val assetCardHeadline: TextStyle = TextStyle.Default,
    val brief: TextStyle = TextStyle.Default,
    val moduleTitle: TextStyle = TextStyle.Default,
    val moduleSubTitle: TextStyle = TextStyle.Default,
    val assetLabel: TextStyle = TextStyle.Default,
    val carouselCard: TextStyle = TextStyle.Default,
)
