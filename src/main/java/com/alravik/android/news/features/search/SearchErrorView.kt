/*
 * A FrameLayout holding one centred TextView whose text setMessage replaces.
 */
package com.alravik.android.news.features.search

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** Shows why a search gave nothing: no results or a failed request. */
class SearchErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val message = TextView(context).apply {
        gravity = Gravity.CENTER
        // 24 dp in pixels: at density 2.0 this is 48 px, truncated toward zero.
        val padding = (24 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    init {
        // Full width, own height, centred vertically in the frame.
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setMessage(text: CharSequence) {
        message.text = text
    }
}
