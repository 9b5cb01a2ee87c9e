/*
 * Renders one front-page content item as a compact card. The layout is inflated into this view
 * once, at construction. After that, setData pushes one FrontContentViewModel through a fixed
 * series of private setters, and each setter shows, hides or fills one child of the inflated
 * content. Each conditional setter assigns visibility in both of its branches, so a card rebound
 * to another item keeps no leftover visibility from the previous one. The whole card takes the
 * content click listener, while the save click listener goes to the embedded MetadataView.
 */
package com.alravik.android.news.features.front.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.alravik.android.news.core.ui.components.assetlabels.AssetLabelsView
import com.alravik.android.news.core.ui.components.mediaicon.MediaIconView
import com.alravik.android.news.databinding.AssetCardSmallViewBinding
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.utils.IconStatusUpdateRegistrationListener
import com.alravik.android.news.features.base.view.MetadataView

class AssetCardSmallView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true for attachToParent makes the inflated views children of this FrameLayout, and
     * the binding stays valid for the lifetime of the view.
     */
    private val binding = AssetCardSmallViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // These default params make the card span its parent's width and wrap its height. A parent
        // that adds the view with its own params replaces them.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setData(model: FrontContentViewModel, iconStatusListener: IconStatusUpdateRegistrationListener?) {
        // This shadows the field with the nested content binding, and every child view used below
        // comes from it.
        val binding = binding.assetCardSmallContent
        val assetLabelsView = binding.assetLabelsView
        setAssetLabels(model, assetLabelsView)
        setPoster(model)
        val mediaIconView = binding.mediaIconView
        setMediaIcon(model, mediaIconView)
        val headlineTextView = binding.headlineTextView
        setHeadline(model, headlineTextView)
        val briefTextView = binding.briefTextView
        setBrief(model, briefTextView)
        val metadataView = binding.metadataView
        setMetadata(model, iconStatusListener, metadataView)
        val adContentTextView = binding.adContentTextView
        setAdContent(model, adContentTextView)
    }

    fun setContentClickListener(onClickListener: OnClickListener?) {
        // The whole card is the click target rather than an inner view, and passing null clears
        // the listener.
        setOnClickListener(onClickListener)
    }

    fun setSaveClickListener(onClickListener: OnClickListener?) {
        val metadataView = binding.assetCardSmallContent.metadataView
        metadataView.setSaveClickListener(onClickListener)
    }

    /**
     * The label view is shown only when at least one flag is true. For example, live=false,
     * premium=true, opinion=false shows it and passes all three flags on.
     */
    private fun setAssetLabels(
        data: FrontContentViewModel,
        assetLabelsView: AssetLabelsView
    ) {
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

    private fun setPoster(data: FrontContentViewModel) {
        val binding = binding.assetCardSmallContent
        val image = data.image
        val imageUrl = data.imageUrl

        // The container and its spacer are checked only for null, while the image view below also
        // rejects a blank URL. With no image and imageUrl "  ", the container and spacer are
        // VISIBLE but the image view is GONE.
        if (image != null || imageUrl != null) {
            val posterImageContainer = binding.posterImageContainer
            posterImageContainer.visibility = VISIBLE
            // clipToOutline makes the container clip the poster to the container's outline.
            posterImageContainer.clipToOutline = true
            binding.posterImageContainerSpace.visibility = VISIBLE
        } else {
            binding.posterImageContainer.visibility = GONE
            binding.posterImageContainerSpace.visibility = GONE
        }

        val posterImageView = binding.posterImageView
        // An image object takes precedence over the URL.
        if (image != null) {
            posterImageView.visibility = VISIBLE
            posterImageView.setImage(image)
        } else if (!imageUrl.isNullOrBlank()) {
            posterImageView.visibility = VISIBLE
            posterImageView.setImageUrl(imageUrl)
        } else {
            posterImageView.visibility = GONE
        }
    }

    private fun setMediaIcon(data: FrontContentViewModel, mediaIconView: MediaIconView) {
        val mediaIcon = data.mediaIcon
        // The icon appears only when the model has a media icon and hasImage() returns true.
        // Otherwise it is GONE even if an icon is set.
        if (mediaIcon != null && data.hasImage()) {
            with(mediaIconView) {
                visibility = VISIBLE
                setIcon(mediaIcon)
            }
        } else {
            mediaIconView.visibility = GONE
        }
    }

    private fun setHeadline(data: FrontContentViewModel, headlineTextView: AppCompatTextView) {
        headlineTextView.text = data.title
    }

    /**
     * When the view passed in is null, nothing is changed.
     */
    private fun setBrief(data: FrontContentViewModel, briefTextView: AppCompatTextView?) {
        val briefText = data.shortDescription
        briefTextView?.let {
            // Ad items never show a brief. A null brief is hidden, while an empty string stays
            // VISIBLE with empty text.
            if (data.isAdContent || briefText == null) {
                briefTextView.visibility = GONE
            } else {
                briefTextView.visibility = VISIBLE
                // Trimming drops leading and trailing whitespace, so "  Rates rise\n" is shown as
                // "Rates rise".
                briefTextView.text = briefText.trim()
            }
        }
    }

    private fun setMetadata(
        data: FrontContentViewModel,
        listener: IconStatusUpdateRegistrationListener?,
        metadataView: MetadataView
    ) {
        metadataView.setData(data, listener)
    }

    /**
     * Ad items show their description here instead of in the brief, because setBrief hides the
     * brief for the same items.
     */
    private fun setAdContent(data: FrontContentViewModel, adContentTextView: AppCompatTextView) {
        if (data.isAdContent) {
            adContentTextView.visibility = VISIBLE
            adContentTextView.text = data.description
        } else {
            adContentTextView.visibility = GONE
        }
    }
}
