/*
 * Inflates the Your Topics skeleton layout into itself at construction and holds no other state or
 * behaviour.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.alravik.android.news.databinding.YourTopicsSkeletonViewBinding

class YourTopicsSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        // With attachToRoot set to true, the layout is added directly as a child.
        YourTopicsSkeletonViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
