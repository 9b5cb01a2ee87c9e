/*
 * Draws the divider placed between supporting story rows in the big story card. It only inflates
 * its layout and sizes itself to full width, and holds no data or listeners.
 */
package com.alravik.android.news.features.front.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.alravik.android.news.databinding.BigStoryContentSeparatorViewBinding

class BigStoryContentSeparatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // The binding is not kept because the inflated layout is attached to this view directly.
        BigStoryContentSeparatorViewBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
}
