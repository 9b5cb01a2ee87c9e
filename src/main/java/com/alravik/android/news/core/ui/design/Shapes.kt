package com.alravik.android.news.core.ui.design

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

/** Corner shape of content cards and module cards. */
val cardShape: Shape = RoundedCornerShape(8.dp)

/** The app's sans-serif face for labels, buttons and card text. */
val unifySans: FontFamily = FontFamily.SansSerif
