/*
 * Three RecyclerView decorations that set each child's spacing from its adapter position, and one
 * of them also paints divider lines. RecyclerView asks getItemOffsets for every child during
 * layout and calls onDraw before it draws the children, so the lines land in the space the offsets
 * reserve.
 */
package com.alravik.android.news.features.base.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Horizontal carousel spacing: a bottom margin, a gap between cards and an end margin after the last. */
class PersonalizeCarouselItemDecorator(
    private val bottomMargin: Int,
    private val horizontalGap: Int,
    private val endMargin: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter this is -1. With 5 items it is 4, so only the fifth card gets endMargin
        // on its right.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = bottomMargin
        outRect.right = if (position == last) endMargin else horizontalGap
    }
}

/** Vertical small-card list: gaps above/below each card and a divider line between cards. */
class AssetCardSmallItemDecorator(
    private val topGap: Int,
    private val bottomGap: Int,
    private val lineThickness: Int,
    lineColor: Int
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = lineColor }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The first card gets no top space, and any other position reserves the gap plus a strip
        // for the divider that onDraw paints.
        outRect.top = if (position == 0) 0 else topGap + lineThickness
        outRect.bottom = bottomGap
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == 0) continue
            // The line sits just above the gap. With topGap 16, lineThickness 2 and child.top 500,
            // the rect spans y 482 to 484.
            val bottom = child.top - topGap
            c.drawRect(child.left.toFloat(), (bottom - lineThickness).toFloat(), child.right.toFloat(), bottom.toFloat(), paint)
        }
    }
}

/** Gap between the cards of a card-style module. */
class TrendingItemDecorator(private val gap: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = gap
    }
}
