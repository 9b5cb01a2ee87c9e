/*
 * Styles a text view for card headlines when it is created: keeps the current typeface but makes
 * it bold, allows at most MAX_LINES lines and ends longer text with an ellipsis.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The headline of a front card: bold, at most three lines, ellipsized. */
class FrontArticleHeadlineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setTypeface(typeface, Typeface.BOLD)
        maxLines = MAX_LINES
        ellipsize = android.text.TextUtils.TruncateAt.END
    }

    companion object {
        const val MAX_LINES = 3
    }
}
