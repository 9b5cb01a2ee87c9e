package com.alravik.android.utils

import android.content.Context
import com.alravik.android.news.features.base.SectionEnum as Sections

/** [ISectionEnum] over the app's section table; both answers are colour resource ids. */
class SectionEnum : ISectionEnum {
    override fun getNavHighlightColor(context: Context, section: String?): Int =
        Sections.toUpperCaseValueOf(section, context).navHighlightColor

    override fun getStatusBarColorForSection(context: Context, section: String?): Int =
        Sections.toUpperCaseValueOf(section, context).statusBarColor
}
