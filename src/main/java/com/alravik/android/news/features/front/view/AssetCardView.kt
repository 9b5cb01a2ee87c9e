/*
 * Renders the standard front-page content card. setData binds a FrontContentViewModel through the
 * same ordered private setters as the other cards, and also takes a crop name that is applied only
 * when the model carries an image object. After binding, public helpers adjust parts of the card
 * without a full rebind: they update the saved state, update the timestamp, or hide the dates, the
 * brief or the section. A hideBrief call must come after setData, because setBrief sets the brief
 * back to VISIBLE for a non-ad item with non-null text. The class and two of its methods are open
 * for subclassing, but the binding stays private.
 */
package com.alravik.android.news.features.front.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.alravik.android.news.core.ui.components.assetlabels.AssetLabelsView
import com.alravik.android.news.core.ui.components.mediaicon.MediaIconView
import com.alravik.android.news.databinding.AssetCardViewBinding
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.utils.IconStatusUpdateRegistrationListener
import com.alravik.android.news.features.base.view.MetadataView
import com.alravik.android.news.features.base.view.setWideScreenHorizontalMargins

open class AssetCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true for attachToParent makes the inflated views children of this FrameLayout, and
     * the binding is private to this class.
     */
    private val binding = AssetCardViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // These default params make the card span its parent's width and wrap its height. A parent
        // that adds the view with its own params replaces them.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * cropToUse reaches the poster only on the image-object path. When the image comes from a URL,
     * the crop is ignored.
     */
    open fun setData(
        model: FrontContentViewModel, cropToUse: String,
        iconStatusListener: IconStatusUpdateRegistrationListener?
    ) {
        val binding = binding.assetCardContent

        // Wide-screen margins are reapplied on every bind, before the content setters run.
        setViewParams()
        setAssetLabels(model, binding.assetLabelsView)
        setPoster(model, cropToUse)
        setMediaIcon(model, binding.mediaIconView)
        setHeadline(model, binding.headlineTextView)
        setBrief(model, binding.briefTextView)
        setMetadata(model, iconStatusListener, binding.metadataView)
        setAdContent(model, binding.adContentTextView)
    }

    fun setContentClickListener(onClickListener: OnClickListener?) {
        // The whole card is the click target, and passing null clears the listener.
        setOnClickListener(onClickListener)
    }

    /**
     * This is open, so a subclass can route save clicks elsewhere. By default they go to the
     * metadata row.
     */
    open fun setSaveClickListener(onClickListener: OnClickListener?) {
        val metadataView = binding.assetCardContent.metadataView
        metadataView.setSaveClickListener(onClickListener)
    }

    private fun setViewParams() {
        val card = binding.assetCardView
        card.setWideScreenHorizontalMargins()
    }

    private fun setAssetLabels(data: FrontContentViewModel, assetLabelsView: AssetLabelsView) {
        val isLive = data.isLive
        val isPremium = data.isPremium
        val isOpinion = data.isOpinion

        // The label view is shown only if at least one flag is true. For example, all false gives
        // GONE, and opinion alone gives VISIBLE with (false, false, true).
        if (isLive || isPremium || isOpinion) {
            assetLabelsView.visibility = VISIBLE
            assetLabelsView.setData(isLive, isPremium, isOpinion)
        } else {
            assetLabelsView.visibility = GONE
        }
    }

    private fun setPoster(data: FrontContentViewModel, cropToUse: String) {
        val binding = binding.assetCardContent
        val image = data.image
        val imageUrl = data.imageUrl

        val posterImageContainer = binding.posterImageContainer
        // The container is nullable in this binding. When it is null, only the image view below is
        // updated.
        if (posterImageContainer != null) {
            // This checks only for null, so a blank URL with no image leaves the container VISIBLE
            // while the image view is GONE.
            if (image != null || imageUrl != null) {
                posterImageContainer.visibility = VISIBLE
                posterImageContainer.clipToOutline = true
            } else {
                posterImageContainer.visibility = GONE
            }
        }

        val posterImageView = binding.posterImageView
        if (image != null) {
            posterImageView.visibility = VISIBLE
            // An image object takes precedence over the URL and is shown with the requested crop.
            posterImageView.setImageWithSpecifiedCrop(image, cropToUse)
        } else if (!imageUrl.isNullOrBlank()) {
            posterImageView.visibility = VISIBLE
            posterImageView.setImageUrl(imageUrl)
        } else {
            posterImageView.visibility = GONE
        }
    }

    private fun setMediaIcon(data: FrontContentViewModel, mediaIconView: MediaIconView) {
        val mediaIcon = data.mediaIcon
        // The icon needs both a media icon and a true hasImage(). Otherwise it is GONE.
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
                // Trimming drops surrounding whitespace, so "\n Storm warning " is shown as "Storm
                // warning".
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
        // The ad description is shown here, and setBrief hides the brief for the same items.
        if (data.isAdContent) {
            adContentTextView.visibility = VISIBLE
            adContentTextView.text = data.description
        } else {
            adContentTextView.visibility = GONE
        }
    }

    /**
     * This only delegates to the metadata view. It updates the saved indicator without running the
     * rest of setData.
     */
    fun refreshContentBySavedState(isSaved: Boolean) {
        binding.assetCardContent.metadataView.refreshContentBySavedState(isSaved)
    }

    /**
     * The timestamp arrives as an already formatted string and is handed to the metadata view as
     * is.
     */
    fun updateTimestamp(timestamp: String) {
        binding.assetCardContent.metadataView.updateTimestamp(timestamp)
    }

    fun hideDates() {
        binding.assetCardContent.metadataView.hideDates()
    }

    fun hideBrief() {
        // The safe call makes this a no-op when the brief view is absent. The next setData can
        // make the brief visible again.
        binding.assetCardContent.briefTextView?.visibility = GONE
    }

    fun hideSection() {
        binding.assetCardContent.metadataView.hideSection()
    }
}
