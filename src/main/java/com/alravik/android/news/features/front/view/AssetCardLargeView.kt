/*
 * Binds one front item from a FrontContentViewModel into a full-width card made of an asset-label
 * row, poster, media icon, headline, brief and metadata row. setData runs a fixed sequence of
 * helpers. Each helper both shows and hides its own view, so the same instance can be bound again
 * with a different model. Taps on the whole card and on the metadata save button are wired
 * separately through the two listener setters.
 */
package com.alravik.android.news.features.front.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.alravik.android.news.core.ui.SizeClass
import com.alravik.android.news.core.ui.getSizeClass
import com.alravik.android.news.core.ui.components.assetlabels.AssetLabelsView
import com.alravik.android.news.core.ui.components.mediaicon.MediaIconView
import com.alravik.android.news.databinding.AssetCardLargeViewBinding
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.utils.IconStatusUpdateRegistrationListener
import com.alravik.android.news.features.base.view.MetadataView
import com.alravik.android.news.features.base.view.setWideScreenHorizontalMargins

class AssetCardLargeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToParent true makes the layout's views children of this FrameLayout, so
     * no addView call is needed.
     */
    private val binding = AssetCardLargeViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Sets full width and content height for the card itself; a parent that adds the view with
        // its own params replaces these.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setData(model: FrontContentViewModel,
                cropToUse: String,
                iconStatusListener: IconStatusUpdateRegistrationListener?) {
        // The order has no data dependency between steps, since each helper reads only the model
        // and writes only its own view.
        with (binding) {
            setViewParams()
            setAssetLabels(model, assetLabelsView)
            setPoster(model, cropToUse)
            setMediaIcon(model, mediaIconView)
            setHeadline(model, headlineTextView)
            setBrief(model, briefTextView)
            setMetadata(model, iconStatusListener, metadataView)
        }
    }

    fun setContentClickListener(l: OnClickListener?) {
        setOnClickListener(l)
    }

    fun setSaveClickListener(l: OnClickListener?) {
        binding.metadataView.setSaveClickListener(l)
    }

    private fun setViewParams() {
        binding.assetCardView.setWideScreenHorizontalMargins()
    }

    private fun setAssetLabels(model: FrontContentViewModel, assetLabelsView: AssetLabelsView) {
        assetLabelsView.run {
            with(model) {
                // The row shows when at least one flag is set; for example, a premium-only item is
                // shown with setData(false, true, false).
                if (isLive || isPremium || isOpinion) {
                    visibility = View.VISIBLE
                    setData(isLive, isPremium, isOpinion)
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    private fun setPoster(model: FrontContentViewModel, cropToUse: String) {
        binding.posterImageView.run {
            with(model) {
                // A loaded image object wins over the URL and is passed with false and the given
                // crop; a null or blank URL, such as "  ", hides the poster.
                if (image != null) {
                    visibility = View.VISIBLE
                    setImage(image!!, false, cropToUse)
                } else if (imageUrl == null || imageUrl!!.isBlank()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    setImageUrl(imageUrl)
                }
            }
        }
    }

    private fun setMediaIcon(model: FrontContentViewModel, mediaIconView: MediaIconView) {
        mediaIconView.run {
            with (model) {
                // The icon is hidden when mediaIcon is null or hasImage() returns false, even if
                // the other condition holds.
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
        val shortDescription = model.shortDescription
        val context = briefTextView.context
        // The brief needs all three: a Wide size class, non-ad content and a non-null short
        // description. A description of only spaces still makes the view visible, with empty text
        // after trim.
        if (context.getSizeClass() == SizeClass.Wide && !model.isAdContent && shortDescription != null) {
            briefTextView.run {
                visibility = View.VISIBLE
                text = shortDescription.trim()
            }
        } else {
            briefTextView.visibility = View.GONE
        }
    }

    private fun setMetadata(
        model: FrontContentViewModel,
        iconStatusUpdateRegistrationListener: IconStatusUpdateRegistrationListener?,
        metadataView: MetadataView
    ) {
        // The listener may be null and is passed on unchanged.
        metadataView.setData(model, iconStatusUpdateRegistrationListener)
    }
}
