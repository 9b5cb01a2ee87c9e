/*
 * Caps the measured width by rewriting the width spec before LinearLayout measures its children.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.alravik.android.news.R

/**
 * A LinearLayout no wider than the article content width
 * ([R.dimen.native_tablet_article_max_content_width]), so text lines stay readable on tablets.
 */
class MaxWidthLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val maxWidth = resources.getDimensionPixelSize(R.dimen.native_tablet_article_max_content_width)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Clamps only when 0 < maxWidth < the offered width. An offer of 1200 with a max of 800
        // measures at 800 in the parent's mode. A max of 0, or one not below the offer, passes the
        // spec through. UNSPECIFIED becomes AT_MOST so the cap still holds.
        val spec = if (maxWidth in 1 until width) {
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec).let {
                if (it == MeasureSpec.UNSPECIFIED) MeasureSpec.AT_MOST else it
            })
        } else {
            widthMeasureSpec
        }
        super.onMeasure(spec, heightMeasureSpec)
    }
}
