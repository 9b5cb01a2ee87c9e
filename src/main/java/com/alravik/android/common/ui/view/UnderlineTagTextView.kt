/*
 * Starts with the platform's underline paint flag, which follows the text colour. Setting
 * underLineColor swaps that for a line drawn in onDraw under each laid-out line, in the chosen
 * colour.
 */
package com.alravik.android.common.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view drawn underlined, used for tappable tags and text links. The underline takes the
 * text colour unless [underLineColor] sets one; 0 there means no underline.
 */
class UnderlineTagTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val underlinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var customUnderline = false

    /** Colour of the underline; 0 removes it. */
    @ColorInt
    var underLineColor: Int = currentTextColor
        set(value) {
            field = value
            customUnderline = true
            // Clearing the platform flag keeps two underlines from showing. The property's initial
            // value skips this setter, so customUnderline stays false until a caller assigns a
            // colour.
            paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            underlinePaint.color = value
            invalidate()
        }

    init {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!customUnderline || underLineColor == 0) return
        val textLayout = layout ?: return
        // The stroke scales with text size, at least 1px: at textSize 48px it is 3px, and the line
        // sits 6px below each baseline.
        underlinePaint.strokeWidth = maxOf(1f, textSize / 16f)
        for (line in 0 until textLayout.lineCount) {
            val y = totalPaddingTop + textLayout.getLineBaseline(line) + underlinePaint.strokeWidth * 2
            val left = totalPaddingLeft + textLayout.getLineLeft(line)
            val right = totalPaddingLeft + textLayout.getLineRight(line)
            canvas.drawLine(left, y, right, y, underlinePaint)
        }
    }
}
