package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/** The caption under an asset (photo or video): small text, with links clickable. */
class AssetCaptionTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (attrs == null) setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        movementMethod = android.text.method.LinkMovementMethod.getInstance()
    }
}
