/*
 * Binds a SectionNewsListViewModel's item list to a RecyclerView, reading the count and view types
 * straight from model.newsListItems. Holders come from the optional viewHolderFactory, then from
 * ContentViewHolderFactory, then from the oembed, ad and empty fallbacks. Binding lets
 * viewHolderFactory handle a holder first; otherwise it dispatches on the holder class and casts
 * the item at that position to the matching item type. Closing a CTA or newsletter row, and
 * removeSavedArticles, all remove from model.newsListItems and notify the same index, which keeps
 * list and adapter positions aligned.
 */
package com.alravik.android.news.features.base.news

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.ads.AdUtility
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.news.features.base.simple_news.SimpleNewsListAdapter
import com.alravik.android.news.features.front.modules.ad.FrontAdModule
import com.alravik.android.content.news.articles.entities.AssetGallery
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.Image
import com.alravik.android.content.news.articles.entities.Oembed
import com.alravik.android.content.news.articles.entities.Video
import com.alravik.android.content.news.articles.entities.VideoPlaylist
import com.alravik.android.content.news.articles.entities.VrVideo
import com.alravik.android.news.features.article.ArticleAdapter
import com.alravik.android.news.features.article.contributors.models.ActionTapped
import com.alravik.android.news.features.base.view.OembedView
import com.alravik.android.news.features.deeplinks.DeepLinkUtilities
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.news.modules.ui.CaughtUpViewHolder
import com.alravik.android.news.features.base.news.modules.ui.PersonalizedViewHolder
import com.alravik.android.news.features.base.news.modules.ui.SavedArticlesViewHolder
import com.alravik.android.news.features.base.news.modules.ui.ScoresViewHolder
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.news.ui.ContentViewHolderFactory
import com.alravik.android.news.features.base.news.ui.ModuleHeaderViewHolder
import com.alravik.android.news.features.base.news.ui.ViewHolderFactory
import com.alravik.android.news.features.discover.DiscoverModuleViewHolder
import com.alravik.android.news.features.base.news.listitems.DiscoverNewsListItem
import com.alravik.android.content.news.articles.entities.NewsletterPublicationResponse
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.news.features.front.modules.newsletter.NewsLetterModule
import com.alravik.android.news.features.front.modules.yoursections.FrontCTAYS
import com.alravik.android.news.features.front.modules.newsletter.NewsLetterViewModel
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.front.view.AssetCardView
import com.alravik.android.news.features.front.view.BigStoryCardView
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity

/**
 * Shows the items of a [SectionNewsListViewModel]. View holders come from the module view-holder
 * factory (which asks the content factory first); this adapter binds them.
 */
open class SectionNewsListAdapter(
    val activity: Activity,
    var model: SectionNewsListViewModel,
    var newsListClickListener: SectionNewsListFragment.SectionNewsListClickListener,
    protected val analyticsFrontName: String = ""
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by the owner; when it is null, creation and binding go straight to the adapter's own
     * handling.
     */
    var viewHolderFactory: ViewHolderFactory<RecyclerView.ViewHolder>? = null

    /** Hears whether the front's ad slots got a Paramount, another or no ad. */
    var paramountAdRequestListener: AdUtility.ParamountAdRequestListener? = null

    override fun getItemCount(): Int = model.getItemCount()

    /**
     * Indexes the list directly, so model.getItemCount must not exceed the list size.
     */
    override fun getItemViewType(position: Int): Int = model.newsListItems[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The first non-null holder wins. The listener is copied into an ad holder when the holder
        // is created, so a listener set later reaches only holders created after it. A type no
        // factory knows gets an EmptyViewHolder, which onBindViewHolder leaves untouched because
        // no branch matches it.
        return viewHolderFactory?.getViewHolder(parent, viewType)
            ?: ContentViewHolderFactory().getViewHolder(parent, viewType)
            ?: if (viewType == FrontOembedViewHolder.VIEW_TYPE) FrontOembedViewHolder(OembedView(parent.context))
            else if (viewType == FrontAdViewHolder.VIEW_TYPE) FrontAdViewHolder(parent).also { it.paramountAdRequestListener = paramountAdRequestListener }
            else EmptyViewHolder(FrameLayout(parent.context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null factory gives null, which is not true, so binding falls through to the cases
        // below.
        if (viewHolderFactory?.bindViewHolder(holder, position) == true) {
            return
        }
        val item = model.newsListItems[position]
        // Each branch casts the item with as, so an item whose class does not match its holder
        // throws ClassCastException; a holder that no branch matches is left as it was created.
        when (holder) {
            is ContentViewHolderFactory.AssetCardViewHolder -> bindContent(holder.card, item as NewsListViewModel.NewsListContentItem, position)
            is ContentViewHolderFactory.BigStoryViewHolder -> bindBigStory(holder.card, item as SectionNewsListViewModel.BigStoryItem, position)
            is ContentViewHolderFactory.FrontModuleViewHolder -> (item as SectionNewsListViewModel.FrontModuleItem).module.getView(holder.frame).let { view ->
                (view.parent as? ViewGroup)?.removeView(view)
                // The module may return a view it has already handed out, so that view is first
                // detached from any earlier parent, and the frame is cleared of whatever a
                // previous bind put there.
                holder.frame.removeAllViews()
                holder.frame.addView(view)
            }
            is ContentViewHolderFactory.YourSectionsCtaViewHolder -> holder.cta.bind((item as SectionNewsListViewModel.YourSectionsCtaItem).section, object : FrontCTAYS.InteractionListener {
                override fun onClose() {
                    // Looks the item up again rather than using the bound position, which earlier
                    // removals may have shifted; -1 means the item is already gone, e.g. on a
                    // second close.
                    val index = model.newsListItems.indexOf(item)
                    if (index >= 0) { model.newsListItems.removeAt(index); notifyItemRemoved(index) }
                }
            })
            is ContentViewHolderFactory.NewsLetterViewHolder -> bindNewsletter(holder.module, item as NewsListViewModel.NewsListNewsLetterItem)
            is ModuleHeaderViewHolder -> holder.bindHeaderItem(item as SectionNewsListViewModel.NewsListHeaderItem)
            is PersonalizedViewHolder -> (activity as? ManageFollowTopicsActivity.OnTopicFollowListener)?.let {
                // Binds only when the activity implements the follow listener; otherwise the
                // holder is not bound.
                holder.bind(item as NewsListViewModel.NewsListPersonalizedContentItem, it)
            }
            is SavedArticlesViewHolder -> if (this is PhoneSectionNewsListAdapter) holder.bind(item.itemsSize, this)
            is CaughtUpViewHolder -> holder.bind(item as SectionNewsListViewModel.CaughtUpItem, newsListClickListener) {}
            is ScoresViewHolder -> holder.bind()
            is DiscoverModuleViewHolder -> holder.bindData(item as DiscoverNewsListItem)
            is FrontAdViewHolder -> holder.bind(item as NewsListViewModel.NewsListAdItem, this, position)
            is FrontOembedViewHolder -> holder.bind((item as NewsListViewModel.NewsListContentItem).content.oembed!!, newsListClickListener)
        }
    }

    private fun bindContent(card: AssetCardView, item: NewsListViewModel.NewsListContentItem, position: Int) {
        val content = item.content
        // This local model shadows the adapter's model property for the rest of the method. The
        // item's promo image, when set, takes precedence over the content's.
        val model = FrontContentViewModel.Mapper.map(
            content, item.frontHeadline, item.promoImage ?: content.promoImage, activity,
            FrontContentViewModel.Theme.THEME_LIGHT, FrontContentViewModel.FrontType.HOME, CROP
        )
        card.setData(model, CROP, null)
        card.setContentClickListener { v ->
            newsListClickListener.onContentClicked(content, v, position, item.sectionType)
            // Analytics get a one-based position, so the first row reports 1.
            AnalyticsUtility.gaModuleArticleTap(v.context, analyticsFrontName, content, position + 1)
        }
        card.setSaveClickListener { v -> newsListClickListener.onSaveClicked(content, v) }
    }

    private fun bindBigStory(card: BigStoryCardView, item: SectionNewsListViewModel.BigStoryItem, position: Int) {
        // The lead and the supporting stories are mapped the same way, each with a null front
        // headline.
        fun map(content: Content) = FrontContentViewModel.Mapper.map(
            content, null, content.promoImage, activity,
            FrontContentViewModel.Theme.THEME_LIGHT, FrontContentViewModel.FrontType.HOME, CROP
        )
        // Supporting stories are passed as pairs of content and mapped model, together with the
        // click listener and the row position, so the card has the content behind each mapped
        // story.
        card.setData(map(item.lead), item.supporting.map { it to map(it) }, newsListClickListener, position)
        // A tap on the card opens the lead with the adapter model's sectionType, unlike
        // bindContent, which uses the item's sectionType.
        card.setContentClickListener { v ->
            newsListClickListener.onContentClicked(item.lead, v, position, model.sectionType)
            AnalyticsUtility.gaModuleArticleTap(v.context, analyticsFrontName, item.lead, position + 1)
        }
    }

    /**
     * A newsletter sign-up: after a sign-up it offers the next newsletter of the item (or the
     * final thank-you); a close counts towards the configs' closing threshold and drops the row.
     */
    private fun bindNewsletter(module: NewsLetterModule, item: NewsListViewModel.NewsListNewsLetterItem) {
        val listener = object : ContentRetrievalListener<NewsletterPublicationResponse> {
            override fun onResponse(data: NewsletterPublicationResponse) {
                // A response that is not subscribed is treated as an error.
                if (!data.subscribed) return module.error()
                // removeFirstOrNull consumes the item's upsell list: with two upsells, the first
                // success shows upsell one, the second shows upsell two, and the third gets null.
                // The e-mail from the response is carried into the next model.
                val next = NewsLetterViewModel(item.upsellNewsletters.removeFirstOrNull(), data.email)
                // The same listener is passed again, so each later sign-up on this module
                // continues the chain.
                module.setupUi(next.apply { justSubscribed = true }, this)
            }
            override fun onError(e: Exception) = module.error()
        }
        module.setupUi(NewsLetterViewModel(item.config), listener)
        module.closeAction {
            // The close counter is incremented before the removal, and even when the row is
            // already gone.
            PreferencesManager.incrementUserClosedNewsletterModuleCounter(activity)
            val index = model.newsListItems.indexOf(item)
            if (index >= 0) {
                model.newsListItems.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    /** Removes the saved-articles module rows, e.g. once nothing is saved any more. */
    fun removeSavedArticles() {
        // Walks from the end so that a removal does not shift an index still to be visited, and
        // each notifyItemRemoved uses the index as it stands; e.g. matches at 1 and 3 are removed
        // as 3, then 1.
        var i = model.newsListItems.size - 1
        while (i >= 0) {
            val type = model.newsListItems[i].viewType
            // Either of these two view types marks a saved-articles row.
            if (type == -31 || type == SectionNewsListFragment.SAVED_VIEW_TYPE) {
                model.newsListItems.removeAt(i)
                notifyItemRemoved(i)
            }
            i--
        }
    }

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** An ad slot of the front: the front's ad module in its configured position. */
    class FrontAdViewHolder(parent: ViewGroup) : SimpleNewsListAdapter.AdViewHolder(parent) {
        /**
         * The module is built from the item's ad count, cst and ssts, plus the holder's current ad
         * listeners.
         */
        override fun getNewAdModule(data: NewsListViewModel.NewsListAdItem) = FrontAdModule(itemView.context, data.adCount, data.cst, data.ssts,
            paramountAdRequestListener = paramountAdRequestListener, adInteractionListener = adInteractionListener)

        /**
         * Label handed to the base ad holder for its hide-ad dialog.
         */
        override fun getHideAdDialogString(): String = "front"

        companion object {
            /**
             * Reached in onCreateViewHolder only when both factories return null for this type.
             */
            const val VIEW_TYPE = 3
        }
    }

    /**
     * Holder of a web-embed card: the post in an [OembedView]. A tapped link on the app's own site
     * is a deep link, resolved to its screen; any other is opened as a web link.
     */
    open class FrontOembedViewHolder(private val oembedView: OembedView) : RecyclerView.ViewHolder(oembedView) {
        /**
         * Carries the parsed URI for whichever of the two opening paths open chooses.
         */
        sealed class OembedViewType {
            data class DeepLink(val url: Uri) : OembedViewType()
            data class Web(val url: Uri) : OembedViewType()
        }

        fun bind(oembed: Oembed, listener: SectionNewsListFragment.SectionNewsListClickListener) {
            oembedView.setData(oembed)
            oembedView.setArticleViewListener(object : ArticleAdapter.ArticleViewListener {
                // Embed link taps and spike taps both go to open. The spike tap uses the embed's
                // own URL and is ignored when there is none, and every other callback does
                // nothing.
                override fun onOembedClicked(v: View, oembed: Oembed, url: String) = open(url, listener)
                override fun onSpikeClicked(v: View, oembed: Oembed, creativeId: String) { oembed.url?.let { open(it, listener) } }
                override fun onImageClicked(v: View, image: Image) {}
                override fun onVideoClicked(v: View, video: Video, article: Article) {}
                override fun onVrVideoClicked(v: View, video: VrVideo) {}
                override fun onVideoPlaylistClicked(v: View, playlist: VideoPlaylist, exclusions: List<String>) {}
                override fun onGalleryClicked(v: View, gallery: AssetGallery, cst: String?, verticalGallery: Boolean, content: Content) {}
                override fun onShareClicked(v: View, article: Article) {}
                override fun onExternalLinkClicked(url: String, actionTapped: ActionTapped) {}
                override fun onEmailClicked(email: String) {}
                override fun onNativeAdClicked(vendorHasEnd: Boolean, noEndUrl: String, vendorURL: String) {}
                override fun onAdCollapse() {}
            })
        }

        private fun open(url: String, listener: SectionNewsListFragment.SectionNewsListClickListener) {
            val uri = Uri.parse(url)
            // isOwnSite alone chooses the path. The deep-link response listener is tied to the
            // fragment that holds this item view, and FragmentManager.findFragment throws if the
            // view is in no fragment.
            when (val type = if (DeepLinkUtilities.isOwnSite(uri)) OembedViewType.DeepLink(uri) else OembedViewType.Web(uri)) {
                is OembedViewType.DeepLink -> DeepLinkUtilities.determineIntent(itemView.context, url,
                    FrontOembedResponseListener(FragmentManager.findFragment(itemView), listener, type))
                is OembedViewType.Web -> listener.launchOembedIntent(null, url, ActivityNavigation.getCurrentSection().name)
            }
        }

        companion object {
            const val VIEW_TYPE = 57
        }
    }

    companion object {
        /**
         * Crop name passed both to the mapper and to card.setData, so the two agree.
         */
        const val CROP = "16_9"
    }
}
