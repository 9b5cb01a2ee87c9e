/*
 * A carousel card whose single text line depends on whether a local app is present. setData picks
 * a description and link string pair, combines them through FrontUtils.getUnderlinedSpannable with
 * the links_underline color, and sets the result on the bound text view. Clipping is turned off on
 * attach, as in the other carousel cards.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.alravik.android.news.R
import com.alravik.android.news.databinding.CarouselCardViewMoreFromLocalBinding
import com.alravik.android.news.features.base.front.FrontUtils

class CarouselCardViewMoreFromLocalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = CarouselCardViewMoreFromLocalBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(hasLocalApp: Boolean) {
        val descriptionId: Int
        val linkId: Int
        // True selects the launch pair and false the download pair, so both strings always come
        // from the same branch.
        if (hasLocalApp) {
            descriptionId = R.string.section_more_from_local_title_launch_description
            linkId = R.string.section_more_from_local_title_launch_link
        } else {
            descriptionId = R.string.section_more_from_local_title_download_description
            linkId = R.string.section_more_from_local_title_download_link
        }
        val text = FrontUtils.getUnderlinedSpannable(
            context,
            context.getString(descriptionId),
            context.getString(linkId),
            R.color.links_underline
        )
        binding.moreFromLocalTextView.text = text
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        clipChildren = false
        clipToPadding = false
        (parent as? ViewGroup)?.clipChildren = false
        (parent as? ViewGroup)?.clipToPadding = false
    }

}
