/*
 * getItemOffsets reserves space under each card, and onDraw paints the separator inside that
 * space. Both use isLast to skip the same cards, so a line is drawn only where space was reserved.
 */
package com.alravik.android.news.core.ui.components.assetcardsmall

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Separates small asset cards by a line: [gapAbove] pixels, a line [lineThickness] thick in
 * [lineColor], then [gapBelow] pixels before the next card. No line follows the last card.
 */
class AssetCardSmallItemDecorator(
    private val gapAbove: Int,
    private val gapBelow: Int,
    private val lineThickness: Int,
    lineColor: Int,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = lineColor }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!isLast(view, parent, state)) {
            // With gapAbove 8, lineThickness 1 and gapBelow 8, every card except the last gets
            // 17px below it.
            outRect.bottom = gapAbove + lineThickness + gapBelow
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent, state)) continue
            // The line starts gapAbove px below the child's bottom edge, inside the reserved
            // offset. It runs between the parent's left and right padding.
            val top = (child.bottom + gapAbove).toFloat()
            canvas.drawRect(
                parent.paddingLeft.toFloat(), top,
                (parent.width - parent.paddingRight).toFloat(), top + lineThickness, paint
            )
        }
    }

    private fun isLast(view: View, parent: RecyclerView, state: RecyclerView.State): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // A child without an adapter position is treated as last, so it gets neither space nor a
        // line.
        return position == RecyclerView.NO_POSITION || position == state.itemCount - 1
    }
}
