package com.alravik.android.news.core.ui.components.trendingitem

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts [gap] pixels between consecutive trending items; none before the first. */
class TrendingItemDecorator(private val gap: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0) {
            outRect.top = gap
        }
    }
}
