/*
 * Turns a header list item into a SectionHeaderView showing the item's label. The divider color is
 * always that of the MoreStories module, whatever the item.
 */
package com.alravik.android.news.features.base.news.ui

import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup

import com.alravik.android.common.ui.view.ModuleDivider
import com.alravik.android.news.R
import com.alravik.android.news.core.entities.content.fronts.modules.Module
import com.alravik.android.news.features.base.news.SectionNewsListViewModel
import com.alravik.android.news.features.base.news.modules.model.SectionData
import com.alravik.android.news.features.base.view.SectionHeaderView

class ModuleHeaderViewHolder(val header: SectionHeaderView) : RecyclerView.ViewHolder(header) {
    fun bindHeaderItem(item: SectionNewsListViewModel.NewsListHeaderItem) {
        val moduleData = SectionData(
            label = item.label,
            dividerColor = ModuleDivider.Color.get(Module.KnownId.MoreStories)
        )

        // New params are set on each bind, giving full width, wrapped height and the top gap.
        header.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // getDimension returns pixels as a float, and toInt truncates, so 12.75 becomes 12.
            topMargin = header.context.resources.getDimension(R.dimen.page_gap_half).toInt()
        }

        header.setData(moduleData)
    }
}
