/*
 * The big-story hero card. It reuses the shared hero-card binding from FrontStackedHeroArticle,
 * then recolors the headline and brief for a dark background. Its metadata view gets the model and
 * the icon-status listener, and hides dates on request. A content click listener covers the whole
 * frame; the save click listener goes to the metadata view.
 */
package com.alravik.android.news.features.front.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.alravik.android.news.R
import com.alravik.android.news.databinding.AssetCardContentBinding
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.utils.IconStatusUpdateRegistrationListener
import com.alravik.android.news.features.base.view.FrontStackedHeroArticle

/**
 * The big-story hero: the lead story of a big-story module in light text on a dark background.
 */
class FrontBigStoryHeroArticle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = AssetCardContentBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(model: FrontContentViewModel, iconStatusListener: IconStatusUpdateRegistrationListener?, hideDates: Boolean) {
        // The shared binding runs first, so the colors set below override whatever colors it
        // applied.
        FrontStackedHeroArticle.bindHeroCard(binding, model)
        val light = ContextCompat.getColor(context, R.color.h5_on_dark)
        binding.headlineTextView.setTextColor(light)
        // The brief view is nullable in the binding, so a layout without it is skipped rather than
        // failing.
        binding.briefTextView?.setTextColor(light)
        binding.metadataView.setData(model, iconStatusListener)
        // hideDates runs after setData so that the dates setData just filled in are the ones
        // hidden.
        if (hideDates) binding.metadataView.hideDates()
    }

    fun setContentClickListener(listener: OnClickListener) {
        // The listener is set on the frame itself, so a tap anywhere on the card that no child
        // consumes opens the content.
        setOnClickListener(listener)
    }

    fun setSaveClickListener(listener: OnClickListener) {
        binding.metadataView.setSaveClickListener(listener)
    }
}
