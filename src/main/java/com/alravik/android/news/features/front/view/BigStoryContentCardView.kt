/*
 * Shows one supporting story row inside the big story card: asset labels, an optional poster and a
 * headline. setData runs these three setters. The poster step controls two layers: the container
 * and its spacer are hidden only when both image and imageUrl are null, while the image view
 * itself is also hidden when the URL is blank.
 */
package com.alravik.android.news.features.front.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.alravik.android.content.news.articles.entities.Image
import com.alravik.android.news.core.ui.components.assetlabels.AssetLabelsView
import com.alravik.android.news.databinding.BigStoryContentCardViewBinding
import com.alravik.android.news.features.base.front.FrontContentViewModel

class BigStoryContentCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attach set to true, so the layout's root becomes a child of this FrameLayout.
     */
    private val binding: BigStoryContentCardViewBinding = BigStoryContentCardViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setData(model: FrontContentViewModel) {
        setAssetLabels(model, binding.assetLabelsView)
        setPoster(model)
        setHeadline(model, binding.headlineTextView)
    }

    fun setContentClickListener(onClickListener: OnClickListener?) {
        setOnClickListener(onClickListener)
    }

    private fun setAssetLabels(
        model: FrontContentViewModel,
        assetLabelsView: AssetLabelsView
    ) {
        val isLive = model.isLive
        val isPremium = model.isPremium
        val isOpinion = model.isOpinion
        // Any one true flag shows the labels, and all three flags are passed on. If none is true,
        // the labels view is hidden.
        if ((isLive || isPremium || isOpinion)) {
            assetLabelsView.visibility = View.VISIBLE
            assetLabelsView.setData(isLive, isPremium, isOpinion)
        } else {
            assetLabelsView.visibility = View.GONE
        }
    }

    private fun setPoster(model: FrontContentViewModel) {
        val image: Image? = model.image
        val imageUrl = model.imageUrl
        // A non-null but blank URL keeps the container and spacer visible, while the image view
        // inside them becomes GONE.
        if (image == null && imageUrl == null) {
            binding.posterImageContainer.visibility = View.GONE
            binding.posterImageContainerSpace.visibility = View.GONE
        } else {
            binding.posterImageContainer.visibility = View.VISIBLE
            // The container clips its children to its own outline, so the image takes the
            // container's shape.
            binding.posterImageContainer.clipToOutline = true
            binding.posterImageContainerSpace.visibility = View.VISIBLE
        }
        binding.posterImageView.apply {
            visibility = View.VISIBLE
            // A full Image object takes priority over imageUrl.
            if (image != null) {
                setImage(image)
            } else if (imageUrl != null && imageUrl.isNotBlank()) {
                setImageUrl(imageUrl)
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun setHeadline(
        model: FrontContentViewModel,
        headlineTextView: AppCompatTextView
    ) {
        headlineTextView.text = model.title
    }
}
