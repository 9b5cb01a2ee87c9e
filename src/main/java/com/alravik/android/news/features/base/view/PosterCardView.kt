/*
 * Renders one poster card from a FrontContentViewModel: its image, status labels, media icon,
 * headline, optional brief and metadata row. setData fills each part in turn. Parts that may lack
 * data are set to GONE instead of being left as they were, so calling setData again with another
 * model leaves no stale label, icon or brief. The brief appears only on wide screens. The save
 * button's listener is attached through the metadata view.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.alravik.android.common.ui.view.FlexGlideImageView
import com.alravik.android.news.R
import com.alravik.android.news.core.ui.SizeClass
import com.alravik.android.news.core.ui.getSizeClass
import com.alravik.android.news.core.ui.components.assetlabels.AssetLabelsView
import com.alravik.android.news.core.ui.components.mediaicon.MediaIconView
import com.alravik.android.news.databinding.PosterCardViewBinding
import com.alravik.android.news.features.base.front.FrontContentViewModel

class PosterCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = PosterCardViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read once when the card is created, and used only to decide whether the brief is shown.
     */
    private val isWideScreen: Boolean = context.getSizeClass() == SizeClass.Wide

    fun setSaveClickListener(listener: OnClickListener?) = binding.metadataView.setSaveClickListener(listener)

    fun setData(model: FrontContentViewModel) {
        setAssetLabels(model, binding.assetLabelsView)
        setPoster(model, binding.posterImageView)
        setMediaIcon(model, binding.mediaIconView)
        setHeadline(model, binding.headlineTextView)
        setBrief(model, binding.briefTextView)
        setMetadata(model, binding.metadataView)
    }

    private fun setPoster(model: FrontContentViewModel, posterImageView: FlexGlideImageView) {
        // A ready image on the model takes priority. Otherwise the diagonal gradient is set as the
        // default before the URL is given to the view.
        if (model.image != null) {
            posterImageView.setImage(model.image)
        } else {
            posterImageView.setDefaultImage(ContextCompat.getDrawable(posterImageView.context, R.drawable.gradient_diagonal))
            posterImageView.setImageUrl(model.imageUrl)
        }
    }

    private fun setAssetLabels(model: FrontContentViewModel, assetLabelsView: AssetLabelsView) {
        if (model.shouldShowAssetLabels) {
            assetLabelsView.visibility = VISIBLE
            assetLabelsView.setData(model.isLive, model.isPremium, model.isOpinion)
        } else {
            assetLabelsView.visibility = GONE
        }
    }

    private fun setHeadline(model: FrontContentViewModel, headlineTextView: AppCompatTextView) {
        headlineTextView.text = model.title
    }

    private fun setBrief(model: FrontContentViewModel, briefTextView: AppCompatTextView) {
        val brief = model.shortDescription

        // The brief stays hidden on narrow screens even when one exists. It is trimmed so that
        // leading or trailing whitespace adds no blank space to the card.
        if (isWideScreen && brief != null) {
            briefTextView.visibility = VISIBLE
            briefTextView.text = brief.trim()
        } else {
            briefTextView.visibility = GONE
        }
    }

    private fun setMediaIcon(model: FrontContentViewModel, mediaIconView: MediaIconView) {
        val mediaIcon = model.mediaIcon

        // A null icon sets the view to GONE, so it takes no space in the layout.
        if (mediaIcon != null) {
            mediaIconView.visibility = VISIBLE
            mediaIconView.setIcon(mediaIcon)
        } else {
            mediaIconView.visibility = GONE
        }
    }

    private fun setMetadata(model: FrontContentViewModel, metadataView: MetadataView) =
        metadataView.setData(model)

    /**
     * Labels show when at least one of live, premium or opinion is true. The same three flags are
     * passed to the labels view.
     */
    private val FrontContentViewModel.shouldShowAssetLabels: Boolean
        get() = isLive || isPremium || isOpinion
}
