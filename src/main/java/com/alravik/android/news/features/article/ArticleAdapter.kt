/*
 * Renders one story as a RecyclerView of rows. The row list is fixed once, at construction, from
 * the content and the blocked flag. Each row kind has its own view type and view, and binding
 * fills that view from the content and the adapter's settings. Two pieces of state change later:
 * related stories arrive through setRelated, and the tooltip request through
 * showArticlePlusTopicTooltip, each refreshing only its own row. Paragraph links are rebuilt as
 * ClickableSpans, so email and web taps reach the listener.
 */
package com.alravik.android.news.features.article

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.content.news.articles.entities.AssetGallery
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.Image
import com.alravik.android.content.news.articles.entities.Oembed
import com.alravik.android.content.news.articles.entities.Video
import com.alravik.android.content.news.articles.entities.VideoPlaylist
import com.alravik.android.content.news.articles.entities.VrVideo
import com.alravik.android.news.R
import com.alravik.android.news.databinding.NativearticleHeaderBinding
import com.alravik.android.news.features.article.contributors.models.ActionTapped
import com.alravik.android.news.features.article.utils.DeLinker
import com.alravik.android.news.features.base.asset_landing.AssetLandingPageAdapter
import com.alravik.android.news.features.base.asset_landing.AssetLandingPageViewModel
import com.alravik.android.news.features.base.tool_tip.SimpleTooltip
import com.alravik.android.news.features.base.view.FollowTopicButton
import com.alravik.android.news.features.base.view.PaywallView
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity
import com.bumptech.glide.Glide
import java.text.DateFormat

/**
 * The blocks of a story's asset landing page: header (section, title, summary, byline, date,
 * LIVE), the lead asset (photo, video, gallery or playlist), the body paragraphs with their
 * links, the follow-topic button, a "more like this" list and a share button. Taps go to
 * [listener]. A [blocked] story (no access) shows only its first paragraph and a subscribe block
 * that goes to [paywallHandler].
 */
class ArticleAdapter(
    viewModel: AssetLandingPageViewModel,
    private val content: Content,
    private val listener: ArticleViewListener,
    private val textSizeSp: Int,
    private val byline: String?,
    private val preConditionClickListener: FollowTopicButton.PreConditionClickListener?,
    private val onTopicFollowListener: ManageFollowTopicsActivity.OnTopicFollowListener?,
    private val blocked: Boolean,
    private val paywallHandler: PaywallView.InteractionHandler?,
    private val onRelatedClicked: (Content) -> Unit
) : AssetLandingPageAdapter(viewModel, null) {

    /**
     * The lead asset's type picks which media callback a tap reaches. Paragraph links go to
     * onEmailClicked or onExternalLinkClicked, and the share row goes to onShareClicked.
     */
    interface ArticleViewListener {
        fun onImageClicked(v: View, image: Image)
        fun onVideoClicked(v: View, video: Video, article: Article)
        fun onVrVideoClicked(v: View, video: VrVideo)
        fun onVideoPlaylistClicked(v: View, playlist: VideoPlaylist, exclusions: List<String>)
        fun onGalleryClicked(v: View, gallery: AssetGallery, cst: String?, verticalGallery: Boolean, content: Content)
        fun onOembedClicked(v: View, oembed: Oembed, url: String)
        fun onSpikeClicked(v: View, oembed: Oembed, creativeId: String)
        fun onShareClicked(v: View, article: Article)
        fun onExternalLinkClicked(url: String, actionTapped: ActionTapped)
        fun onEmailClicked(email: String)
        fun onNativeAdClicked(vendorHasEnd: Boolean, noEndUrl: String, vendorURL: String)
        fun onAdCollapse()
    }

    /**
     * One entry per row. Header, FollowTopic, Related, Share and Paywall are objects, so each
     * appears at most once and indexOf finds it by identity.
     */
    private sealed class Block {
        object Header : Block()
        class Lead(val asset: Content) : Block()
        class Paragraph(val html: String) : Block()
        object FollowTopic : Block()
        object Related : Block()
        object Share : Block()
        object Paywall : Block()
    }

    /**
     * Row order follows the order of adds. Body HTML is split at each </p> or double <br>, opening
     * <p> tags are stripped and blank pieces are dropped. For example, "<p>A</p><p>B</p>" yields
     * paragraphs "A" and "B". An open Article with a lead, those two paragraphs and a followable
     * tag gives seven rows: Header, Lead, 2 Paragraphs, FollowTopic, Related, Share.
     */
    private val blocks: List<Block> = buildList {
        add(Block.Header)
        // An Article contributes its leadAsset, or no Lead row when that is null. Any other
        // content, such as a video or gallery, is itself the lead asset.
        val lead = (content as? Article)?.leadAsset ?: content.takeIf { it !is Article }
        lead?.let { add(Block.Lead(it)) }
        (content as? Article)?.body?.let { body ->
            body.split(Regex("(?i)</p>|<br\\s*/?>\\s*<br\\s*/?>"))
                .map { it.replace(Regex("(?i)<p[^>]*>"), "").trim() }
                .filter { it.isNotEmpty() }
                .let { if (blocked) it.take(1) else it }
                .forEach { add(Block.Paragraph(it)) }
        }
        // A blocked story keeps only its first paragraph and ends with the paywall, so follow,
        // related and share rows are not added.
        if (blocked) {
            add(Block.Paywall)
            return@buildList
        }
        // The comparison with false also skips the row when there is no primary tag, since null is
        // not false.
        if (content.primaryTag?.isExcludedFromFollowing == false) add(Block.FollowTopic)
        // Present for every unblocked story, even before related stories exist; bindRelated leaves
        // it empty until setRelated fills it.
        add(Block.Related)
        // Added only for an Article, because the share binding casts content to Article.
        if (content is Article) add(Block.Share)
    }

    /**
     * Empty until setRelated is called; read each time the Related row binds.
     */
    private var related: List<Content> = emptyList()
    /**
     * One-shot flag: showArticlePlusTopicTooltip sets it, and bindFollow clears it when it
     * schedules the tooltip, so a later rebind does not show the tooltip again.
     */
    private var showTopicTooltip = false

    /** Fills the "more like this" block. */
    fun setRelated(contents: List<Content>) {
        related = contents
        // Only the Related row is rebound; the other rows keep their current views.
        notifyItemChanged(blocks.indexOf(Block.Related))
    }

    /** Shows (once bound) the tooltip that invites the reader to follow the story's topic. */
    fun showArticlePlusTopicTooltip(show: Boolean) {
        showTopicTooltip = show
        val index = blocks.indexOf(Block.FollowTopic)
        // The guard is needed because the FollowTopic row is absent for blocked stories and for
        // untagged or excluded topics.
        if (index >= 0) notifyItemChanged(index)
    }

    override fun getItemCount(): Int = blocks.size

    /**
     * Each block kind maps to one view type, so RecyclerView only recycles a view into a row of
     * the same kind.
     */
    override fun getItemViewType(position: Int): Int = when (blocks[position]) {
        Block.Header -> TYPE_HEADER
        is Block.Lead -> TYPE_LEAD
        is Block.Paragraph -> TYPE_PARAGRAPH
        Block.FollowTopic -> TYPE_FOLLOW
        Block.Related -> TYPE_RELATED
        Block.Share -> TYPE_SHARE
        Block.Paywall -> TYPE_PAYWALL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view: View = when (viewType) {
            TYPE_HEADER -> NativearticleHeaderBinding.inflate(LayoutInflater.from(context), parent, false).root
            TYPE_LEAD -> LayoutInflater.from(context).inflate(R.layout.article_lead_asset, parent, false)
            TYPE_FOLLOW -> FollowTopicButton(context)
            TYPE_SHARE -> Button(context).apply { setText(R.string.article_share) }
            TYPE_PAYWALL -> LayoutInflater.from(context).inflate(R.layout.article_paywall_block, parent, false)
            TYPE_RELATED -> LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            else -> TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
                // LinkMovementMethod makes the ClickableSpans from paragraphText respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
                setLineSpacing(0f, 1.3f)
            }
        }
        // Views built in code have no layout params; inflated views got them from the parent, so
        // only code-built views are set to full width and wrapped height.
        if (view.layoutParams == null) {
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // 16 dp converted to pixels; at density 2.0 that is 32 px, which gives 32 px at the sides
        // and 16 px at top and bottom.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        // Header and lead rows keep the padding from their own layouts.
        if (viewType != TYPE_HEADER && viewType != TYPE_LEAD) view.setPadding(padding, padding / 2, padding, padding / 2)
        // A plain holder: all view lookups happen in onBindViewHolder, so nothing is cached per
        // holder.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val block = blocks[position]) {
            // bind() attaches a header binding to the recycled view on every bind rather than
            // keeping one in the holder.
            Block.Header -> bindHeader(NativearticleHeaderBinding.bind(view))
            is Block.Lead -> bindLead(view, block.asset)
            is Block.Paragraph -> (view as TextView).text = paragraphText(block.html)
            // The casts hold because onCreateViewHolder built exactly these view classes for the
            // matching view types.
            Block.FollowTopic -> bindFollow(view as FollowTopicButton)
            Block.Related -> bindRelated(view as LinearLayout)
            Block.Share -> view.setOnClickListener { listener.onShareClicked(it, content as Article) }
            Block.Paywall -> {
                // requireViewById throws if the paywall layout lacks these ids. With a null
                // paywallHandler, both buttons do nothing.
                view.requireViewById<View>(R.id.article_paywall_subscribe).setOnClickListener {
                    paywallHandler?.onSubscribeClicked("article-block", false, "", "", "")
                }
                view.requireViewById<View>(R.id.article_paywall_sign_in).setOnClickListener {
                    paywallHandler?.onSignInClicked("article-block", "")
                }
            }
        }
    }

    private fun bindHeader(binding: NativearticleHeaderBinding) {
        binding.articleTitle.text = content.headline
        // uppercase() uses the root locale, so the section label does not change with the device's
        // locale casing rules.
        binding.articleHatTextView.text = content.classification.section.uppercase()
        binding.articleSubhead.text = content.shortDescription
        binding.articleSubhead.visibility = if (content.shortDescription.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.articleContributorName.text = byline
        binding.articleContributorName.visibility = if (byline == null) View.GONE else View.VISIBLE
        // Prefers publishDate, then dateModified, then dateCreated. The result is shown as a
        // medium date with a short time in the device's default locale and time zone.
        val date = content.publishDate ?: content.dateModified ?: content.dateCreated
        binding.articleBylineTimestamp.text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date.time)
        binding.liveLabel.isLiveArticle(content.isLive)
        binding.premiumLabel.visibility = if (content.isPremiumContent) View.VISIBLE else View.GONE
        // The title is 1.5 times the body size; for example, textSizeSp 18 gives a 27 sp title.
        binding.articleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp * 1.5f)
        // Passing the current typeface keeps its family while forcing bold.
        binding.articleTitle.setTypeface(binding.articleTitle.typeface, Typeface.BOLD)
    }

    private fun bindLead(view: View, asset: Content) {
        val image: ImageView = view.requireViewById(R.id.article_lead_image)
        val caption: TextView = view.requireViewById(R.id.article_lead_caption)
        val badge: TextView = view.requireViewById(R.id.article_lead_badge)
        // An Image lead is its own picture. Other leads show their promo image, and without one
        // Glide is given null.
        val picture = (asset as? Image) ?: asset.promoImage
        Glide.with(image).load(picture?.getCrop("16_9")).into(image)
        // Image captions are HTML and rendered as such. Other assets, or images without a caption,
        // show their headline as plain text.
        caption.text = (asset as? Image)?.caption?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) } ?: asset.headline
        // Only non-image leads show the badge; any lead that is not a playlist or gallery is
        // labeled as video.
        badge.visibility = if (asset is Image) View.GONE else View.VISIBLE
        badge.setText(
            when (asset) {
                is VideoPlaylist -> R.string.article_lead_playlist
                is AssetGallery -> R.string.article_lead_gallery
                else -> R.string.article_lead_video
            }
        )
        // VrVideo is tested before Video, so a VrVideo goes to onVrVideoClicked even if it also
        // matches Video. Leads of any other type ignore the tap.
        image.setOnClickListener { v ->
            when {
                asset is Image -> listener.onImageClicked(v, asset)
                asset is VrVideo -> listener.onVrVideoClicked(v, asset)
                // The video callback needs the Article. When content is not an Article, as with a
                // standalone Video, the tap is ignored.
                asset is Video -> listener.onVideoClicked(v, asset, content as? Article ?: return@setOnClickListener)
                asset is VideoPlaylist -> listener.onVideoPlaylistClicked(v, asset, content.exclusions)
                // Galleries open with verticalGallery set to true and carry the story's cst and
                // content.
                asset is AssetGallery -> listener.onGalleryClicked(v, asset, content.cst, true, content)
            }
        }
    }

    private fun paragraphText(html: String): CharSequence {
        // Legacy mode turns <a href> into URLSpans. Copying into a SpannableStringBuilder lets
        // them be removed and replaced.
        val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val text = SpannableStringBuilder(spanned)
        // Each URLSpan is removed. It is replaced by a ClickableSpan over the same range, unless
        // DeLinker says to drop the link, in which case its text stays as plain text.
        text.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            val url = span.url
            if (DeLinker.shouldRemoveLink(url)) return@forEach
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The prefix check ignores case. For example, "mailto:X" reaches
                    // onEmailClicked as "X", and every other URL goes to onExternalLinkClicked as
                    // WEBSITE.
                    if (url.startsWith("mailto:", ignoreCase = true)) {
                        listener.onEmailClicked(url.substring("mailto:".length))
                    } else {
                        listener.onExternalLinkClicked(url, ActionTapped.WEBSITE)
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    private fun bindFollow(button: FollowTopicButton) {
        // Guard only: this row exists only when a primary tag is present.
        val topic = content.primaryTag ?: return
        // A fixed id lets this button be found with findViewById.
        button.id = R.id.follow_topic_button
        button.setTopic(topic.id, topic.displayName, "article", false, preConditionClickListener)
        onTopicFollowListener?.let { button.setOnTopicFollowListener(it) }
        if (showTopicTooltip) {
            // Cleared before posting, so the tooltip is shown once even if the row is bound again.
            showTopicTooltip = false
            // Posting defers the tooltip until the button has been handled by the view's message
            // queue, after the current bind.
            button.post {
                try {
                    SimpleTooltip.Builder(button.context).anchorView(button)
                        .text(button.context.getString(R.string.cm_article_description, topic.displayName))
                        .gravity(Gravity.TOP).build().show()
                } catch (e: IllegalArgumentException) {
                    // The button left the window before the tooltip could attach to it.
                }
            }
        }
    }

    private fun bindRelated(container: LinearLayout) {
        // Cleared first because the same container is rebound after each setRelated.
        container.removeAllViews()
        // With no related stories, the row stays empty apart from its padding.
        if (related.isEmpty()) return
        container.addView(TextView(container.context).apply {
            setText(R.string.article_more_like_this)
            setTypeface(typeface, Typeface.BOLD)
        })
        related.forEach { story ->
            container.addView(TextView(container.context).apply {
                text = story.headline
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
                // These paddings are raw pixels (12 px), unlike the dp-based padding of the rows.
                setPadding(0, 12, 0, 12)
                setOnClickListener { onRelatedClicked(story) }
            })
        }
    }

    companion object {
        /**
         * View-type ids; only their distinctness matters. TYPE_PARAGRAPH is created through the
         * else branch of onCreateViewHolder.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_LEAD = 1
        private const val TYPE_PARAGRAPH = 2
        private const val TYPE_FOLLOW = 3
        private const val TYPE_RELATED = 4
        private const val TYPE_SHARE = 5
        private const val TYPE_PAYWALL = 6
    }
}
