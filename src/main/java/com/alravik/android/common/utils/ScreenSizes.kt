/*
 * Reads width and height in pixels from the context's current display metrics; @JvmStatic lets
 * Java call them as static methods.
 */
package com.alravik.android.common.utils

import android.content.Context

/** The screen's size in pixels. */
object ScreenSizes {

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
