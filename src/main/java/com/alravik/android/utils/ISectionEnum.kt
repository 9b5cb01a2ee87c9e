package com.alravik.android.utils

import android.content.Context

/** Section colours for screens that get them injected. */
interface ISectionEnum {
    fun getNavHighlightColor(context: Context, section: String?): Int

    fun getStatusBarColorForSection(context: Context, section: String?): Int
}
