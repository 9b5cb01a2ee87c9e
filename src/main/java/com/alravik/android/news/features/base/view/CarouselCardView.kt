/*
 * Renders one carousel card from a FrontContentViewModel and its Content, and the adapter's view
 * type decides how each part looks. setData is the only entry point and runs five steps in a fixed
 * order: labels, poster, media icon, headline, footer. Each step reads the view model and writes
 * only its own views from the inflated binding. Trending cards tint the poster, show a rank number
 * and use the time footer, while the topic types replace that footer with a follow control or a
 * topic link. The label step and the headline step share shouldShowAssetLabels, so they always
 * agree on whether labels are shown.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.alravik.android.configuration.entities.SuggestedTopic
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.Topic
import com.alravik.android.news.R
import com.alravik.android.news.core.ui.components.assetlabels.AssetLabelsView
import com.alravik.android.news.core.ui.components.mediaicon.MediaIconView
import com.alravik.android.news.databinding.CarouselCardViewBinding
import com.alravik.android.news.features.base.PersonalizeContentAdapter
import com.alravik.android.news.features.base.SectionEnum
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity
import com.alravik.android.news.features.topic_front.ActivityTopic
import com.alravik.android.news.utils.toHtml

class CarouselCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the card layout and attaches it to this FrameLayout at construction, so each setter
     * below can rely on its views already existing.
     */
    private val binding: CarouselCardViewBinding = CarouselCardViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Turns off clipping on this view and on its direct parent, so children drawn past the bounds
     * are not cut off. The parent is read here because it is known once the view is attached, and
     * a parent that is not a ViewGroup is skipped by the safe cast.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        clipChildren = false
        clipToPadding = false
        (parent as? ViewGroup)?.clipChildren = false
        (parent as? ViewGroup)?.clipToPadding = false
    }

    /**
     * Binds every part of the card for one item. Position is used only for the trending rank and
     * topic only by the topics footer; with a null contentClickListener, taps on the save view do
     * nothing.
     */
    fun setData(
        viewType: Int,
        model: FrontContentViewModel,
        content: Content,
        position: Int,
        topic: SuggestedTopic? = null,
        contentClickListener: PersonalizeContentAdapter.ContentClickListener? = null,
        onTopicFollowListener: ManageFollowTopicsActivity.OnTopicFollowListener? = null,
    ) {
        // Asset labels
        val assetLabelsView = binding.assetLabelsView
        setAssetLabels(model, assetLabelsView)

        // Poster
        setPoster(viewType, model, content)

        // MediaIcon
        val mediaIconView = binding.mediaIconView
        setMediaIcon(viewType, model, position, mediaIconView)

        // Headline
        val headlineTextView = binding.headlineTextView
        setHeadline(viewType, model, headlineTextView)

        // InfoView and SaveView
        setFooter(viewType, model, content, topic, contentClickListener, onTopicFollowListener)
    }

    /**
     * Shows the label strip only when at least one of live, premium or opinion is set, and passes
     * all three flags to it; otherwise it is GONE and takes no space.
     */
    private fun setAssetLabels(viewModel: FrontContentViewModel, assetLabelsView: AssetLabelsView) {
        if (shouldShowAssetLabels(viewModel)) {
            assetLabelsView.visibility = View.VISIBLE
            assetLabelsView.setData(viewModel.isLive, viewModel.isPremium, viewModel.isOpinion)
        } else {
            assetLabelsView.visibility = View.GONE
        }
    }

    /**
     * A ready image takes priority over the URL; with no image and a null or blank URL the poster
     * view is left as it was.
     */
    private fun setPoster(viewType: Int, viewModel: FrontContentViewModel, content: Content) {
        val posterImageView = binding.posterImageView
        val image = viewModel.image
        val imageUrl = viewModel.imageUrl
        if (image != null) {
            posterImageView.setImage(image)
        } else if (!imageUrl.isNullOrBlank()) {
            posterImageView.setImageUrl(imageUrl)
        }

        // Overlay tinted with the section color
        val posterFilterView = binding.posterFilterView
        // Trending cards get a colored overlay: the content's section is mapped to a color
        // resource through SectionEnum, and that resource is resolved to a color int for this
        // context.
        if (viewType == PersonalizeContentAdapter.VIEW_TYPE_TRENDING) {
            val color = SectionEnum.toUpperCaseValueOf(content.classification.section, posterFilterView.context).navHighlightColor
            val colorValue = ContextCompat.getColor(posterFilterView.context, color)
            posterFilterView.visibility = View.VISIBLE
            posterFilterView.setBackgroundColor(colorValue)
            // The alpha goes on the drawable that setBackgroundColor just installed, so it must
            // come after that call; 255 × 0.3 = 76.5, truncated to 76.
            posterFilterView.background.alpha = (255 * POSTER_ALPHA).toInt()
        } else {
            posterFilterView.visibility = View.GONE
        }
    }

    /**
     * Trending cards show a 1-based rank instead of an icon: position 0 shows "1" and position 4
     * shows "5". Other types show the model's media icon, or hide the view when there is none.
     */
    private fun setMediaIcon(viewType: Int, viewModel: FrontContentViewModel, position: Int, mediaIconView: MediaIconView) {
        if (viewType == PersonalizeContentAdapter.VIEW_TYPE_TRENDING) {
            val galleryNumber = (position + 1).toString()
            mediaIconView.visibility = View.VISIBLE
            mediaIconView.setText(galleryNumber)
        } else {
            val mediaIcon = viewModel.mediaIcon
            if (mediaIcon == null) {
                mediaIconView.visibility = View.GONE
            } else {
                mediaIconView.visibility = View.VISIBLE
                mediaIconView.setIcon(mediaIcon)
            }
        }
    }

    /**
     * Topics cards that show labels get 3 lines, one fewer than usual; every other case, including
     * topics cards without labels, gets 4.
     */
    private fun setHeadline(viewType: Int, viewModel: FrontContentViewModel, headlineTextView: AppCompatTextView) {
        headlineTextView.text = viewModel.title
        headlineTextView.maxLines = if (viewType == PersonalizeContentAdapter.VIEW_TYPE_TOPICS && shouldShowAssetLabels(viewModel)) {
            HEADLINE_MAX_LINES_ASSETS_LABELS
        } else {
            HEADLINE_MAX_LINES_GENERAL
        }
    }

    private fun setFooter(
        viewType: Int,
        viewModel: FrontContentViewModel,
        content: Content,
        topic: SuggestedTopic?,
        listener: PersonalizeContentAdapter.ContentClickListener?,
        onTopicFollowListener: ManageFollowTopicsActivity.OnTopicFollowListener?
    ) {
        // Routes each view type to a footer; standard, news-for-you, popular, recommended and
        // trending all get the time-and-save footer. A view type not listed here leaves the footer
        // views unchanged.
        when (viewType) {
            PersonalizeContentAdapter.VIEW_TYPE_STANDARD, PersonalizeContentAdapter.VIEW_TYPE_LIST_NEWS_FOR_YOU
            -> setFooterDefault(
                content = content,
                time = viewModel.time,
                listener = listener
            )

            PersonalizeContentAdapter.VIEW_TYPE_TOPICS
            -> {
                // A topics card with a null topic gets no footer change at all.
                topic?.let {
                    setFooterTopics(binding.followTopicView, it, onTopicFollowListener)
                }
            }

            PersonalizeContentAdapter.VIEW_TYPE_YOUR_TOPICS
            -> setFooterYourTopics(content, viewModel.topic, listener)

            PersonalizeContentAdapter.VIEW_TYPE_POPULAR_CONTENT, PersonalizeContentAdapter.VIEW_TYPE_RECOMMENDED_FOR_YOU -> setFooterDefault(content, time = viewModel.time, listener = listener)

            PersonalizeContentAdapter.VIEW_TYPE_TRENDING -> setFooterDefault(content, time = viewModel.time, listener = listener)
        }
    }

    /**
     * Shows the follow control for a suggested topic and passes it the name of the current
     * navigation section, read from ActivityNavigation at bind time.
     */
    private fun setFooterTopics(
        followTopicView: FollowTopicView,
        topic: SuggestedTopic,
        onTopicFollowListener: ManageFollowTopicsActivity.OnTopicFollowListener?
    ) {
        followTopicView.visibility = View.VISIBLE
        val section = ActivityNavigation.getCurrentSection().name
        followTopicView.setData(topic, onTopicFollowListener, section, true)
    }

    private fun setFooterYourTopics(
        content: Content,
        topic: Topic?,
        listener: PersonalizeContentAdapter.ContentClickListener?,
    ) {
        // Topic text view
        topic?.let {
            with(binding.footerInfoTextView) {
                visibility = View.VISIBLE
                text = context.resources
                    .getString(R.string.personalize_following_topic, topic.displayName)
                    .toHtml()
                setOnClickListener {
                    context.startActivity(
                        ActivityTopic.getTopicTagIntent(context, topic.id, topic.displayName)
                    )
                }
            }
        }

        // Saved view
        with(binding.saveView) {
            visibility = View.VISIBLE
            // The save control is keyed by the content id and switches between the filled and
            // unfilled icons. Taps pass the content and the tapped view to the listener, and do
            // nothing when the listener is null.
            init(
                sourceId = content.id,
                savedIcon = R.drawable.saved_filled,
                unsavedIcon = R.drawable.save_unfilled,
                title = content.title,
            )
            setOnClickListener {
                listener?.onSaveClicked(content, it)
            }
        }
    }

    /**
     * Shows the view model's time string on the info line, then sets up the save control the same
     * way as the your-topics footer.
     */
    private fun setFooterDefault(
        content: Content,
        time: String,
        listener: PersonalizeContentAdapter.ContentClickListener?,
    ) {
        // Info relative time view
        with(binding.footerInfoTextView) {
            visibility = View.VISIBLE
            text = time
        }

        // Saved view
        with(binding.saveView) {
            visibility = View.VISIBLE
            init(
                sourceId = content.id,
                savedIcon = R.drawable.saved_filled,
                unsavedIcon = R.drawable.save_unfilled,
                title = content.title,
            )
            setOnClickListener {
                listener?.onSaveClicked(content, it)
            }
        }
    }

    /**
     * True when any of the three flags is set.
     */
    private fun shouldShowAssetLabels(viewModel: FrontContentViewModel): Boolean {
        return viewModel.isLive || viewModel.isPremium || viewModel.isOpinion
    }

    companion object {
        private const val HEADLINE_MAX_LINES_ASSETS_LABELS = 3
        private const val HEADLINE_MAX_LINES_GENERAL = 4
        private const val POSTER_ALPHA = 0.3
    }
}
