package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton

/** A flat button with its icon (a start compound drawable) beside its label. */
class IconButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.borderlessButtonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        isAllCaps = false
        gravity = Gravity.CENTER_VERTICAL or Gravity.START
        compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt()
    }
}
