/*
 * Inflates the asset card layout into itself and fills it through bindHeroCard, a public companion
 * function that any code holding the same binding can call. setData adds what belongs to this
 * pager page: a dimmed headline for viewed stories, and save clicks sent to the section listener.
 * A tap on the whole page goes to the listener set through setContentClickListener.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.alravik.android.news.databinding.AssetCardContentBinding
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.news.SectionNewsListFragment

/**
 * One page of the hero pager: poster, labels, headline, brief and metadata of a hero story.
 * Viewed stories show their headline dimmed.
 */
class FrontStackedHeroArticle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = AssetCardContentBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(
        model: FrontContentViewModel,
        listener: SectionNewsListFragment.SectionNewsListClickListener?,
        isViewed: Boolean,
        position: Int
    ) {
        bindHeroCard(binding, model)
        // Set on every bind, so a page bound again as not viewed returns to full opacity. Example:
        // viewed gives 0.6, not viewed gives 1.
        binding.headlineTextView.alpha = if (isViewed) VIEWED_ALPHA else 1f
        // A save click reaches the listener only when the model has content and a listener was
        // given; otherwise the click does nothing.
        binding.metadataView.setSaveClickListener { v -> model.content?.let { listener?.onSaveClicked(it, v) } }
    }

    fun setContentClickListener(listener: OnClickListener) {
        setOnClickListener(listener)
    }

    companion object {
        const val VIEWED_ALPHA = 0.6f

        /** Shared by the hero views: fills an asset card content layout from a card model. */
        fun bindHeroCard(binding: AssetCardContentBinding, model: FrontContentViewModel) {
            // bigHeadline is used when present; title is the fallback only when it is null.
            binding.headlineTextView.text = model.bigHeadline ?: model.title
            val brief = model.shortDescription
            // Safe calls skip the brief, and the poster container below, when the binding holds no
            // such view.
            binding.briefTextView?.visibility = if (brief.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.briefTextView?.text = brief
            // The ad content line is always hidden on hero cards.
            binding.adContentTextView.visibility = View.GONE
            if (model.shouldShowAssetLabels) {
                binding.assetLabelsView.visibility = View.VISIBLE
                binding.assetLabelsView.setData(model.isLive, model.isPremium, model.isOpinion)
            } else {
                binding.assetLabelsView.visibility = View.GONE
            }
            val image = model.image
            val url = model.imageUrl
            binding.posterImageContainer?.visibility = if (model.hasImage()) View.VISIBLE else View.GONE
            binding.posterImageView.visibility = if (model.hasImage()) View.VISIBLE else View.GONE
            // A ready image object is used before the URL; with neither, the poster keeps its
            // earlier image.
            if (image != null) binding.posterImageView.setImage(image) else if (!url.isNullOrBlank()) binding.posterImageView.setImageUrl(url)
            val icon = model.mediaIcon
            // The media icon shows only when the model has both an icon and an image.
            if (icon != null && model.hasImage()) {
                binding.mediaIconView.visibility = View.VISIBLE
                binding.mediaIconView.setIcon(icon)
            } else {
                binding.mediaIconView.visibility = View.GONE
            }
            binding.metadataView.setData(model)
        }
    }
}
