@file:JvmName("MetricsKtx")

package com.alravik.android.common.ui.view

import android.content.Context
import kotlin.math.roundToInt

/** Converts density-independent pixels to pixels for this context's screen. */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

/** Converts pixels to density-independent pixels for this context's screen. */
fun Context.pxToDp(px: Int): Int = (px / resources.displayMetrics.density).roundToInt()
