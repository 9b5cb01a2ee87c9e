/*
 * Renders one numbered trending entry: setData fills the asset labels, the poster with a
 * section-coloured overlay, the rank number and the headline from a FrontContentViewModel plus the
 * article content. Flags, image and title come from the view model, while the overlay colour
 * depends on the content's section. Clicks on the whole view go to the listener given through
 * setContentClickListener.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.core.ui.components.assetlabels.AssetLabelsView
import com.alravik.android.news.databinding.TrendingItemViewBinding
import com.alravik.android.news.features.base.SectionEnum
import com.alravik.android.news.features.base.front.FrontContentViewModel

class TrendingItemView : FrameLayout {
    private val binding: TrendingItemViewBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding =
            TrendingItemViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Gives the view full width and wrapped height before any parent adds it.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    fun setData(model: FrontContentViewModel, content: Content, position: Int) {
        binding.apply {
            setAssetLabels(model, assetLabelsView)
            setPoster(model, content, position)
            setHeadline(model, headlineTextView)
        }
    }

    fun setContentClickListener(listener: OnClickListener?) = setOnClickListener(listener)

    private fun setAssetLabels(viewModel: FrontContentViewModel, view: AssetLabelsView) {
        val isLive = viewModel.isLive
        val isPremium = viewModel.isPremium
        val isOpinion = viewModel.isOpinion
        // The label view is hidden only when none of the three flags is set; otherwise all three
        // flags are passed so it can show each one that applies.
        if (!isLive && !isPremium && !isOpinion) {
            view.visibility = GONE
        } else {
            view.visibility = VISIBLE
            view.setData(isLive, isPremium, isOpinion)
        }
    }

    private fun setPoster(
        viewModel: FrontContentViewModel,
        content: Content,
        position: Int
    ) {
        binding.apply {
            // Clips the poster to the container's outline so the image follows its shape.
            posterImageContainer.clipToOutline = true
            posterImageView.apply {
                val image = viewModel.image
                val imageUrl = viewModel.imageUrl
                // An image object wins over a URL; a blank URL with no image leaves the poster
                // view unchanged.
                when {
                    image != null -> setImage(image)
                    imageUrl.isNullOrBlank().not() -> setImageUrl(imageUrl)
                }
            }
            posterFilterView.apply {
                val section = SectionEnum.toUpperCaseValueOf(
                    content.classification.section, context
                )
                val color = ContextCompat.getColor(context, section.navHighlightColor)
                visibility = VISIBLE
                setBackgroundColor(color)
                // This sets the alpha of the colour drawable just set, 0.3 × 255 = 76.5, which
                // truncates to 76.
                background.alpha = (POSTER_ALPHA * 255).toInt()
            }
            // position is zero-based, so position 0 is shown as "1".
            positionTextView.text = (position + 1).toString()
        }
    }

    private fun setHeadline(viewModel: FrontContentViewModel, view: AppCompatTextView) {
        view.text = viewModel.title
    }

    companion object {
        const val POSTER_ALPHA = 0.3
    }
}
