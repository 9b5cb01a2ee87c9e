package com.alravik.android.news.core.ui

import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap

/** An image to show: loaded from [uri] when there is one, else drawn from [bitmap]. */
data class ImageData(
    val uri: Uri? = null,
    val contentDescription: String? = null,
    val bitmap: ImageBitmap? = null,
)
