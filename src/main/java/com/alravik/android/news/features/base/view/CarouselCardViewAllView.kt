/*
 * A fixed carousel card that takes no data: it inflates carousel_card_view_all_view into itself on
 * construction, and once attached it turns off clipping on itself and its ViewGroup parent so
 * content past its bounds stays visible.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.alravik.android.news.R

class CarouselCardViewAllView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.carousel_card_view_all_view, this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        clipChildren = false
        clipToPadding = false
        (parent as? ViewGroup)?.clipChildren = false
        (parent as? ViewGroup)?.clipToPadding = false
    }
}
