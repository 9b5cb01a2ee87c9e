/*
 * Renders a front-page item as a trending card, using the same inflate-once, then
 * setData-in-sequence pattern as the other cards, but with no media icon. The poster is overlaid
 * with a translucent tint taken from the item's section and with a position number from the model.
 * setData needs the raw Content as well as the view model, because the section is read from
 * content.classification. Horizontal margins are reapplied on every bind, before any content is
 * filled in.
 */
package com.alravik.android.news.features.front.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.core.ui.components.assetlabels.AssetLabelsView
import com.alravik.android.news.databinding.AssetCardTrendingViewBinding
import com.alravik.android.news.features.base.SectionEnum
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.utils.IconStatusUpdateRegistrationListener
import com.alravik.android.news.features.base.view.MetadataView
import com.alravik.android.news.features.base.view.setWideScreenHorizontalMargins

class AssetCardTrendingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * This alpha is on the 0–255 drawable scale, so 76 is about 76/255 ≈ 30% opaque.
         */
        private const val POSITION_FILTER_ALPHA = 76
    }

    /**
     * Passing true for attachToParent makes the inflated views children of this FrameLayout.
     */
    private val binding = AssetCardTrendingViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // These default params make the card span its parent's width and wrap its height. A parent
        // that adds the view with its own params replaces them.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setData(
        model: FrontContentViewModel, content: Content,
        iconStatusListener: IconStatusUpdateRegistrationListener?
    ) {
        // This shadows the field with the nested content binding used by every setter below.
        val binding = binding.assetCardTrendingContent

        setViewParams()
        setAssetLabels(model, binding.assetLabelsView)
        setPoster(model, content) // add position numbers
        setHeadline(model, binding.headlineTextView)
        setBrief(model, binding.briefTextView)
        setMetadata(model, iconStatusListener, binding.metadataView)
        setAdContent(model, binding.adContentTextView)
    }

    fun setContentClickListener(onClickListener: OnClickListener?) {
        // The whole card is the click target, and passing null clears the listener.
        setOnClickListener(onClickListener)
    }

    fun setSaveClickListener(onClickListener: OnClickListener?) {
        // Save clicks are routed to the metadata row, separate from the card-wide content click.
        val metadataView = binding.assetCardTrendingContent.metadataView
        metadataView.setSaveClickListener(onClickListener)
    }

    private fun setViewParams() {
        val card = binding.assetCardTrendingView
        card.setWideScreenHorizontalMargins()
    }

    /**
     * The label view is shown only if at least one of the three flags is true, and all three flags
     * are then passed on.
     */
    private fun setAssetLabels(data: FrontContentViewModel, assetLabelsView: AssetLabelsView) {
        val isLive = data.isLive
        val isPremium = data.isPremium
        val isOpinion = data.isOpinion

        if (isLive || isPremium || isOpinion) {
            assetLabelsView.visibility = VISIBLE
            assetLabelsView.setData(isLive, isPremium, isOpinion)
        } else {
            assetLabelsView.visibility = GONE
        }
    }

    private fun setPoster(data: FrontContentViewModel, content: Content) {
        val binding = binding.assetCardTrendingContent
        // Clipping is set on every bind. Unlike the small card, this container is never hidden.
        binding.posterImageContainer.clipToOutline = true
        val posterImageView = binding.posterImageView

        val image = data.image
        val imageUrl = data.imageUrl
        // An image object takes precedence over the URL. A null or blank URL hides the image view.
        if (image != null) {
            posterImageView.visibility = VISIBLE
            posterImageView.setImage(image)
        } else if (!imageUrl.isNullOrBlank()) {
            posterImageView.visibility = VISIBLE
            posterImageView.setImageUrl(imageUrl)
        } else {
            // INVISIBLE, unlike the GONE used by the other cards, keeps the image view's layout
            // space even when there is no image.
            posterImageView.visibility = INVISIBLE
        }

        val posterFilterView = binding.posterFilterView
        val section = content.classification.section
        // The section string from the content is mapped to a SectionEnum entry. Its
        // navHighlightColor is a color resource id, which ContextCompat.getColor resolves against
        // the filter view's context.
        val navHighlightColor = SectionEnum.toUpperCaseValueOf(section, posterFilterView.context).navHighlightColor
        val color = ContextCompat.getColor(posterFilterView.context, navHighlightColor)
        // The tint is shown for every item, including items with no image.
        posterFilterView.visibility = VISIBLE
        posterFilterView.setBackgroundColor(color)
        // The alpha is set after setBackgroundColor, so it acts on the background drawable that
        // the color call just produced. Setting it first would leave it on the previous
        // background.
        posterFilterView.background.alpha = POSITION_FILTER_ALPHA

        // The position is written with toString(), so a position of 3 shows as "3".
        binding.positionTextView.text = data.sectionModulePosition.toString()
    }

    private fun setHeadline(data: FrontContentViewModel, headlineTextView: AppCompatTextView) {
        headlineTextView.text = data.title
    }

    private fun setBrief(data: FrontContentViewModel, briefTextView: AppCompatTextView?) {
        val briefText = data.shortDescription
        briefTextView?.let {
            // Ad items never show a brief. A null brief is hidden, while an empty string stays
            // VISIBLE with empty text.
            if (data.isAdContent || briefText == null) {
                briefTextView.visibility = GONE
            } else {
                briefTextView.visibility = VISIBLE
                // Leading and trailing whitespace is trimmed, so " Markets fall " is shown as
                // "Markets fall".
                briefTextView.text = briefText.trim()
            }
        }
    }

    private fun setMetadata(
        data: FrontContentViewModel, listener: IconStatusUpdateRegistrationListener?,
        metadataView: MetadataView
    ) {
        metadataView.setData(data, listener)
    }

    private fun setAdContent(data: FrontContentViewModel, adContentTextView: AppCompatTextView) {
        // The ad description fills this view, while setBrief hides the brief for the same items.
        if (data.isAdContent) {
            adContentTextView.visibility = VISIBLE
            adContentTextView.text = data.description
        } else {
            adContentTextView.visibility = GONE
        }
    }
}
