package com.alravik.android.news.features.base.utils

import android.content.Context
import android.widget.FrameLayout
import com.taboola.android.TBLClassicUnit

/** Builds Taboola recommendation placements. */
object TaboolaUtils {

    /**
     * A frame holding one Taboola unit for the page at [pageUrl]: [pageType] and [placement]
     * name the placement, [mode] its layout, [columns] its column count and [section] the
     * page's section.
     */
    @JvmStatic
    fun setupPlacement(
        context: Context,
        pageUrl: String?,
        pageType: String,
        placement: String,
        mode: String,
        columns: Int,
        section: String?,
    ): FrameLayout {
        val unit = TBLClassicUnit(context)
        unit.setPageUrl(pageUrl ?: "")
        unit.tag = listOf(pageType, placement, mode, columns.toString(), section.orEmpty()).joinToString("|")
        return FrameLayout(context).apply { addView(unit) }
    }
}
