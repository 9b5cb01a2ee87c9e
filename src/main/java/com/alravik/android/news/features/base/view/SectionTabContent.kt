/*
 * Inflates a layout holding a single text view and shows a given string in it.
 * SectionYourTopicsTabs creates one of these as the custom view for each topic tab.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.alravik.android.news.databinding.SectionTabContentBinding

class SectionTabContent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: SectionTabContentBinding

    init {
        binding = SectionTabContentBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(text: String) {
        binding.apply {
            tabItemTextView.text = text
        }
    }
}
