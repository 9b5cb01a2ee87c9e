/*
 * Shows a front-page big story: a full-width poster with asset labels, an optional big headline, a
 * headline and a brief, plus a card below it that lists the supporting stories. setData is the
 * only entry point and runs the setters in a fixed order. setViewParams first gives the content
 * card a top margin worked out from the screen width, and setPoster may then set that margin to
 * zero when there is no image. setContentItems rebuilds the supporting list on each call, logs an
 * impression for each item, and connects each item's tap to the listener and to tap analytics.
 */
package com.alravik.android.news.features.front.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.alravik.android.common.utils.ScreenSizes
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.Image
import com.alravik.android.news.R
import com.alravik.android.news.core.ui.components.assetlabels.AssetLabelsView
import com.alravik.android.news.databinding.BigStoryCardViewBinding
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.news.NewsListFragment
import com.alravik.android.news.features.base.view.setWideScreenMargins
import com.alravik.android.news.utils.toHtml

class BigStoryCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attach set to true, so the layout's root becomes a child of this FrameLayout.
     */
    private val binding: BigStoryCardViewBinding =
        BigStoryCardViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Asks for full width and wrap-content height by default, though a parent that adds the
        // view may replace these params.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * A null or empty bigStoryContentItems hides the supporting card, and modulePosition reaches
     * analytics plus one.
     */
    fun setData(
        model: FrontContentViewModel,
        bigStoryContentItems: List<Pair<Content, FrontContentViewModel>>?,
        newsListClickListener: NewsListFragment.NewsListClickListener?,
        modulePosition: Int
    ) {
        // This has to run before setPoster, which may reset the same top margin to 0. In the
        // reverse order, a card with no poster would keep the large margin over empty space.
        setViewParams()
        setAssetLabels(model, binding.assetLabelsView)
        setBigHeadline(model, binding.bigHeadlineTextView)
        setHeadline(model, binding.headlineTextView)
        setBrief(model, binding.briefTextView)
        setPoster(model)
        setContentItems(bigStoryContentItems, newsListClickListener, modulePosition)
    }

    /**
     * The listener covers the whole view, but the supporting card swallows its own taps, so only
     * taps outside that card reach it.
     */
    fun setContentClickListener(onClickListener: OnClickListener?) {
        setOnClickListener(onClickListener)
    }

    private fun setViewParams() {
        // 16:9 poster height minus the content card's top margin
        val cardHeight = (ScreenSizes.getScreenWidth(context) / 16 * 9 -
                context.resources.getDimension(R.dimen.big_story_card_content_top_margin).toInt())
        // For a 1280 px wide screen, the poster height is 1280 / 16 * 9 = 720 px. With a 32 px
        // margin dimension, the card's top margin becomes 688 px.
        binding.contentCardView.setWideScreenMargins(topMargin = cardHeight)
    }

    private fun setBigHeadline(
        model: FrontContentViewModel,
        bigHeadlineTextView: AppCompatTextView
    ) {
        // Visibility is set in both branches, so a repeat call with a different model does not
        // keep the previous state.
        if (model.bigHeadline == null) {
            bigHeadlineTextView.visibility = View.GONE
        } else {
            bigHeadlineTextView.visibility = View.VISIBLE
            bigHeadlineTextView.text = model.bigHeadline
        }
    }

    private fun setHeadline(
        model: FrontContentViewModel,
        headlineTextView: AppCompatTextView
    ) {
        // The title is always assigned and is never hidden, even when it is null.
        headlineTextView.text = model.title
    }

    private fun setBrief(
        model: FrontContentViewModel,
        briefTextView: AppCompatTextView
    ) {
        if (model.shortDescription == null) {
            briefTextView.visibility = View.GONE
        } else {
            // The trimmed description fills the string resource's format argument, and toHtml then
            // converts the whole result.
            val text = briefTextView.context.getString(
                R.string.section_big_story_read_full_story,
                model.shortDescription!!.trim()
            )
            briefTextView.visibility = View.VISIBLE
            briefTextView.text = text.toHtml()
        }
    }

    private fun setAssetLabels(
        model: FrontContentViewModel,
        assetLabelsView: AssetLabelsView
    ) {
        val isLive = model.isLive
        val isPremium = model.isPremium
        val isOpinion = model.isOpinion
        // Any one true flag shows the labels, and all three flags are passed on so the labels view
        // can pick which to draw. If all three are false, the labels view is hidden.
        if ((isLive || isPremium || isOpinion)) {
            assetLabelsView.visibility = View.VISIBLE
            assetLabelsView.setData(isLive, isPremium, isOpinion)
        } else {
            assetLabelsView.visibility = View.GONE
        }
    }

    /**
     * A full Image object takes priority over imageUrl, and a blank URL counts as no image.
     */
    private fun setPoster(model: FrontContentViewModel) {
        val image: Image? = model.image
        val imageUrl = model.imageUrl
        // Visibility is reset to visible first, so a poster hidden by an earlier call shows again.
        binding.posterImageView.visibility = View.VISIBLE
        if (image != null) {
            binding.posterImageView.setImage(image)
        } else if (imageUrl != null && imageUrl.isNotBlank()) {
            binding.posterImageView.setImageUrl(imageUrl)
        } else {
            binding.posterImageView.visibility = View.GONE
            // With no poster, the card's top margin is set to 0 so the card moves to the top. The
            // cast requires the card's parent to give it margin layout params.
            val params: ViewGroup.LayoutParams? = binding.contentCardView.layoutParams
            val marginLayoutParams = params as ViewGroup.MarginLayoutParams
            marginLayoutParams.topMargin = 0
            // The params are assigned back so the view picks up the margin change and lays out
            // again.
            binding.contentCardView.layoutParams = marginLayoutParams
        }
    }

    private fun setContentItems(
        bigStoryContentItems: List<Pair<Content, FrontContentViewModel>>?,
        newsListClickListener: NewsListFragment.NewsListClickListener?,
        modulePosition: Int
    ) {
        // The item container is cleared only on the non-empty path.
        if (bigStoryContentItems.isNullOrEmpty()) {
            binding.contentCardView.visibility = View.GONE
        } else {
            binding.contentCardView.visibility = View.VISIBLE
            // Consume taps on the card background so they don't reach the parent view
            binding.contentCardView.setOnClickListener { }
            // Clearing first stops repeat setData calls from adding duplicate rows.
            binding.itemsContainer.removeAllViews()
            // One impression is logged per item as it is bound, using the one-based module
            // position, so module 0 reports 1.
            bigStoryContentItems.forEachIndexed { index, pair ->
                AnalyticsUtility.gaModuleImpressionInformation(
                    context,
                    "big story supporting",
                    modulePosition + 1,
                    pair.first
                )

                // Separators go only between items. For example, three items give the order item,
                // separator, item, separator, item.
                if (index > 0) {
                    val separatorView = BigStoryContentSeparatorView(context)
                    separatorView.layoutParams =
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    binding.itemsContainer.addView(separatorView)
                }
                val itemView = BigStoryContentCardView(context)
                itemView.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                itemView.setData(pair.second)
                // On a tap, the originating context is recorded first, with the flag true for
                // non-text content. The tap then goes to the listener, if there is one, and is
                // logged last.
                itemView.setContentClickListener {
                    AnalyticsUtility.setOriginatingFrontCardContext(
                        pair.first.contentType != Content.ContentType.TEXT,
                        false,
                        false
                    )
                    // The row view and its one-based index are passed on, so the first item
                    // reports 1.
                    newsListClickListener?.onContentClicked(pair.first, itemView, index + 1)
                    AnalyticsUtility.gaModuleArticleTap(
                        itemView.context,
                        "big story supporting",
                        pair.first,
                        index + 1
                    )
                }
                binding.itemsContainer.addView(itemView)
            }
        }
    }
}
