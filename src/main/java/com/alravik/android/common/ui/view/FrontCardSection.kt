/*
 * Shows a card section label as the upper-cased name in the given text color, over the given
 * background, or over a transparent one when none is passed.
 */
package com.alravik.android.common.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

class FrontCardSection @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) : AppCompatTextView(context, attributeSet) {

    fun setData(name: String, @ColorInt color: Int, @ColorInt backgroundColor: Int?) {
        text = name.uppercase()
        setTextColor(color)
        setBackgroundColor(backgroundColor ?: Color.TRANSPARENT)
    }
}
