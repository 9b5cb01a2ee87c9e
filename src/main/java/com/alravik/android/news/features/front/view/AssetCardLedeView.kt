/*
 * Binds a front item into the lead card. The poster is sized from a 16:9 share of the screen
 * width, and the content card and media icon are offset from its bottom edge. Below the content,
 * up to MAX_SPIKES hero spikes can be shown. setData runs the same steps as the large card and
 * ends with setSpikes. When spikes are shown they hide the metadata row, which is why setMetadata
 * makes it visible again on every bind. setHeroSpikesEnabled affects only binds that happen after
 * it is called.
 */
package com.alravik.android.news.features.front.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.updateLayoutParams

import com.alravik.android.common.utils.ScreenSizes
import com.alravik.android.news.R
import com.alravik.android.news.core.ui.getApplyWideScreenMarginRule
import com.alravik.android.news.core.ui.components.assetlabels.AssetLabelsView
import com.alravik.android.news.core.ui.components.mediaicon.MediaIconView
import com.alravik.android.news.databinding.AssetCardLedeViewBinding
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.news.NewsListFragment
import com.alravik.android.news.features.base.utils.IconStatusUpdateRegistrationListener
import com.alravik.android.news.features.base.view.MetadataView
import com.alravik.android.news.features.base.view.horizontalMarginWideScreen
import com.alravik.android.news.features.base.view.setWideScreenMargins

class AssetCardLedeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding = AssetCardLedeViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Spikes are on unless setHeroSpikesEnabled(false) is called.
     */
    private var spikesEnabled: Boolean = true
    /**
     * This placeholder is replaced in init. Indices 0 until MAX_SPIKES are read by setSpikes, so
     * the array must have at least MAX_SPIKES entries.
     */
    private var spikeElements: Array<HeroSpikeElement?> = arrayOfNulls(MAX_SPIKES)

    init {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The array order element0 to element3 is the order in which accepted spikes fill the
        // slots.
        spikeElements = binding.spikesView.run {
            arrayOf<HeroSpikeElement?>(element0, element1, element2, element3)
        }
    }

    fun setData(model: FrontContentViewModel,
                newsListClickListener: NewsListFragment.NewsListClickListener?,
                iconStatusListener: IconStatusUpdateRegistrationListener?) {
        with (binding) {
            setViewParams()
            setAssetLabels(model, assetLabelsView)
            setPoster(model)
            setMediaIcon(model, mediaIconView)
            setHeadline(model, headlineTextView)
            setBrief(model, briefTextView)
            setMetadata(model, iconStatusListener, metadataView)
            // This must run after setMetadata, because it may hide the metadata row that
            // setMetadata has just shown.
            setSpikes(model, newsListClickListener)
        }
    }

    fun setContentClickListener(l: OnClickListener?) {
        setOnClickListener(l)
    }

    fun setSaveClickListener(l: OnClickListener?) {
        binding.metadataView.setSaveClickListener(l)
    }

    fun setHeroSpikesEnabled(heroSpikesEnabled: Boolean) {
        this.spikesEnabled = heroSpikesEnabled
    }

    /**
     * Decides in setViewParams whether the media icon gets the extra wide-screen right margin.
     */
    private fun applyWideScreenMarginRule() = context.getApplyWideScreenMarginRule()

    private fun setViewParams() {
        // The poster height is 9/16 of the screen width, minus the card's content top margin. For
        // example, a width of 1600 gives 100 * 9 = 900, minus that dimension. The result becomes
        // the card's top margin, so the card overlaps the poster's bottom.
        val posterHeight = (ScreenSizes.getScreenWidth(context) / 16) * 9 - context.resources.getDimension(R.dimen.big_story_card_content_top_margin).toInt()
        binding.articleCardView.setWideScreenMargins(topMargin = posterHeight)

        binding.mediaIconView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The icon's top margin is the same height less its own margin, placing it that
            // distance above where the card starts.
            topMargin = posterHeight - context.resources.getDimension(R.dimen.lede_card_media_icon_top_margin).toInt()
            // The right margin is only changed when the wide rule applies; otherwise the layout's
            // value stays.
            if (applyWideScreenMarginRule()) rightMargin = context.resources.getDimension(R.dimen.icons_media_icon_margin).toInt() + context.horizontalMarginWideScreen()
        }
    }

    private fun setAssetLabels(model: FrontContentViewModel, assetLabelsView: AssetLabelsView) {
        assetLabelsView.run {
            with(model) {
                if (isLive || isPremium || isOpinion) {
                    visibility = View.VISIBLE
                    setData(isLive, isPremium, isOpinion)
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    private fun setPoster(model: FrontContentViewModel) {
        with (binding) {
            with(model) {
                // The poster is reset to visible on each bind, because the no-image branch below
                // hides it.
                posterImageView.visibility = View.VISIBLE
                if (image != null) {
                    posterImageView.setImage(image!!)
                } else if (imageUrl.isNullOrBlank()) {
                    posterImageView.visibility = View.GONE
                    val margin = context.resources.getDimension(R.dimen.page_gap_half).toInt()
                    articleCardView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = margin
                    }
                } else {
                    posterImageView.setImageUrl(imageUrl)
                }
            }
        }
    }

    private fun setMediaIcon(model: FrontContentViewModel, mediaIconView: MediaIconView) {
        mediaIconView.run {
            with (model) {
                if (mediaIcon == null || !hasImage()) visibility = View.GONE
                else {
                    visibility = View.VISIBLE
                    setIcon(mediaIcon!!)
                }
            }
        }
    }

    private fun setHeadline(model: FrontContentViewModel, headlineTextView: AppCompatTextView) {
        headlineTextView.text = model.title
    }

    private fun setBrief(model: FrontContentViewModel, briefTextView: AppCompatTextView) {
        // Unlike the large card, this uses description and shows it at every size class and for ad
        // content alike; a null description hides the view.
        model.description?.let { briefTextView.run {
            visibility = View.VISIBLE
            text = it.trim()
        } } ?: run { briefTextView.visibility = View.GONE }
    }

    private fun setMetadata(
        model: FrontContentViewModel,
        iconStatusUpdateRegistrationListener: IconStatusUpdateRegistrationListener?,
        metadataView: MetadataView
    ) {
        // Shown again on every bind, since spikes of an earlier bind may have hidden it.
        metadataView.visibility = View.VISIBLE
        metadataView.setData(model, iconStatusUpdateRegistrationListener)
    }

    private fun hideMetadata() {
        with(binding) { metadataView.visibility = GONE }
    }

    private fun setSpikes(
        model: FrontContentViewModel,
        newsListClickListener: NewsListFragment.NewsListClickListener?
    ) {

        val spikesView = binding.spikesView

        // A null or empty spike list, or disabled spikes, falls through to hide the container, and
        // the metadata row stays visible.
        model.heroSpikes?.let {
            if (spikesEnabled && it.isNotEmpty() ) {
                spikesView.heroSpikeContainer.visibility = View.VISIBLE
                hideMetadata()

                // Spikes are read until MAX_SPIKES are accepted or the list runs out. Rejected
                // spikes use no slot; for example, with six spikes where the second is rejected,
                // the slots take spikes 1, 3, 4 and 5, and the sixth is never read.
                val spikes = it.iterator()
                var insertion = 0
                while(insertion < MAX_SPIKES && spikes.hasNext()) {
                    spikes.next().takeIf { HeroSpikeElement.isAcceptableHeroSpike(it) }?.also { content ->
                        spikeElements[insertion]?.apply {
                            // The headline and promo image are looked up by the spike's id; a null
                            // map or a missing id passes null.
                            configure(
                                content,
                                model.heroSpikesFrontHeadlines?.get(content.id),
                                model.heroSpikesPromoImages?.get(content.id),
                                newsListClickListener
                            )
                        }?.also { element ->
                            element.visibility = View.VISIBLE
                        }
                        // The counter advances once per accepted spike, so the slots stay
                        // contiguous.
                        insertion += 1
                    }
                }
                // Unused slots are hidden so spikes from an earlier bind do not remain; with two
                // accepted, slots 2 and 3 are hidden.
                for (i in insertion until MAX_SPIKES) spikeElements[i]?.visibility = View.GONE
                // Returning here skips the container hide below.
                return
            }
        }
        spikesView.heroSpikeContainer.visibility = View.GONE
    }

    private companion object {
        // Number of spike elements in the spikes layout.
        const val MAX_SPIKES = 4
    }
}
