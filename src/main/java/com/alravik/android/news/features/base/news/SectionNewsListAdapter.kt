package com.alravik.android.news.features.base.news

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.news.modules.ui.CaughtUpViewHolder
import com.alravik.android.news.features.base.news.modules.ui.PersonalizedViewHolder
import com.alravik.android.news.features.base.news.modules.ui.SavedArticlesViewHolder
import com.alravik.android.news.features.base.news.modules.ui.ScoresViewHolder
import com.alravik.android.news.features.base.news.ui.ContentViewHolderFactory
import com.alravik.android.news.features.base.news.ui.ModuleHeaderViewHolder
import com.alravik.android.news.features.base.news.ui.ViewHolderFactory
import com.alravik.android.news.features.discover.DiscoverModuleViewHolder
import com.alravik.android.news.features.base.news.listitems.DiscoverNewsListItem
import com.alravik.android.content.news.articles.entities.NewsletterPublicationResponse
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.news.features.front.modules.newsletter.NewsLetterModule
import com.alravik.android.news.features.front.modules.newsletter.NewsLetterViewModel
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.front.view.AssetCardView
import com.alravik.android.news.features.front.view.BigStoryCardView
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity

/**
 * Shows the items of a [SectionNewsListViewModel]. View holders come from the module view-holder
 * factory (which asks the content factory first); this adapter binds them.
 */
open class SectionNewsListAdapter(
    val activity: Activity,
    var model: SectionNewsListViewModel,
    var newsListClickListener: SectionNewsListFragment.SectionNewsListClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var viewHolderFactory: ViewHolderFactory<RecyclerView.ViewHolder>? = null

    override fun getItemCount(): Int = model.getItemCount()

    override fun getItemViewType(position: Int): Int = model.newsListItems[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return viewHolderFactory?.getViewHolder(parent, viewType)
            ?: ContentViewHolderFactory().getViewHolder(parent, viewType)
            ?: EmptyViewHolder(FrameLayout(parent.context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolderFactory?.bindViewHolder(holder, position) == true) {
            return
        }
        val item = model.newsListItems[position]
        when (holder) {
            is ContentViewHolderFactory.AssetCardViewHolder -> bindContent(holder.card, item as NewsListViewModel.NewsListContentItem, position)
            is ContentViewHolderFactory.BigStoryViewHolder -> bindBigStory(holder.card, item as SectionNewsListViewModel.BigStoryItem, position)
            is ContentViewHolderFactory.NewsLetterViewHolder -> bindNewsletter(holder.module, item as NewsListViewModel.NewsListNewsLetterItem)
            is ModuleHeaderViewHolder -> holder.bindHeaderItem(item as SectionNewsListViewModel.NewsListHeaderItem)
            is PersonalizedViewHolder -> (activity as? ManageFollowTopicsActivity.OnTopicFollowListener)?.let {
                holder.bind(item as NewsListViewModel.NewsListPersonalizedContentItem, it)
            }
            is SavedArticlesViewHolder -> if (this is PhoneSectionNewsListAdapter) holder.bind(item.itemsSize, this)
            is CaughtUpViewHolder -> holder.bind(item as SectionNewsListViewModel.CaughtUpItem, newsListClickListener) {}
            is ScoresViewHolder -> holder.bind()
            is DiscoverModuleViewHolder -> holder.bindData(item as DiscoverNewsListItem)
        }
    }

    private fun bindContent(card: AssetCardView, item: NewsListViewModel.NewsListContentItem, position: Int) {
        val content = item.content
        val model = FrontContentViewModel.Mapper.map(
            content, item.frontHeadline, item.promoImage ?: content.promoImage, activity,
            FrontContentViewModel.Theme.THEME_LIGHT, FrontContentViewModel.FrontType.HOME, CROP
        )
        card.setData(model, CROP, null)
        card.setContentClickListener { v -> newsListClickListener.onContentClicked(content, v, position, item.sectionType) }
        card.setSaveClickListener { v -> newsListClickListener.onSaveClicked(content, v) }
    }

    private fun bindBigStory(card: BigStoryCardView, item: SectionNewsListViewModel.BigStoryItem, position: Int) {
        fun map(content: Content) = FrontContentViewModel.Mapper.map(
            content, null, content.promoImage, activity,
            FrontContentViewModel.Theme.THEME_LIGHT, FrontContentViewModel.FrontType.HOME, CROP
        )
        card.setData(map(item.lead), item.supporting.map { it to map(it) }, newsListClickListener, position)
        card.setContentClickListener { v -> newsListClickListener.onContentClicked(item.lead, v, position, model.sectionType) }
    }

    /**
     * A newsletter sign-up: after a sign-up it offers the next newsletter of the item (or the
     * final thank-you); a close counts towards the configs' closing threshold and drops the row.
     */
    private fun bindNewsletter(module: NewsLetterModule, item: NewsListViewModel.NewsListNewsLetterItem) {
        val listener = object : ContentRetrievalListener<NewsletterPublicationResponse> {
            override fun onResponse(data: NewsletterPublicationResponse) {
                if (!data.subscribed) return module.error()
                val next = NewsLetterViewModel(item.upsellNewsletters.removeFirstOrNull(), data.email)
                module.setupUi(next.apply { justSubscribed = true }, this)
            }
            override fun onError(e: Exception) = module.error()
        }
        module.setupUi(NewsLetterViewModel(item.config), listener)
        module.closeAction {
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
        var i = model.newsListItems.size - 1
        while (i >= 0) {
            val type = model.newsListItems[i].viewType
            if (type == -31 || type == 50) {
                model.newsListItems.removeAt(i)
                notifyItemRemoved(i)
            }
            i--
        }
    }

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** Holder of a web-embed card; its type tells how a tap on it is resolved. */
    open class FrontOembedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        sealed class OembedViewType {
            data class DeepLink(val url: Uri) : OembedViewType()
            data class Web(val url: Uri) : OembedViewType()
        }
    }

    companion object {
        const val CROP = "16_9"
    }
}
