package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The publication time under an article's byline: one line, in the secondary text colour. */
class BylineTimestampTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        maxLines = 1
        alpha = SECONDARY_ALPHA
    }

    companion object {
        const val SECONDARY_ALPHA = 0.7f
    }
}
