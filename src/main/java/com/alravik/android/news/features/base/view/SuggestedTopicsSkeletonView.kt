/*
 * A placeholder FrameLayout that inflates the suggested-topics skeleton layout into itself, shown
 * in place of the real topic list.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.alravik.android.news.databinding.SuggestedTopicsSkeletonViewBinding

class SuggestedTopicsSkeletonView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The shorter constructors delegate here, so inflation happens once whichever constructor is
     * used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // attachToRoot is true, so the inflated layout becomes this view's child.
        SuggestedTopicsSkeletonViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }
}
