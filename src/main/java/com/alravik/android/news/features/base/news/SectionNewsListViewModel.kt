package com.alravik.android.news.features.base.news

import android.app.Activity
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.ContentFeed
import com.alravik.android.content.news.articles.entities.SectionType
import com.alravik.android.news.features.base.news.ui.ContentViewHolderFactory
import com.alravik.android.news.features.base.view.Front

/**
 * The items of one section front, in the order of the feed: one card item per content. The list
 * is mutable so modules can remove themselves (dismiss) and the adapter can drop saved-article
 * rows.
 */
open class SectionNewsListViewModel(
    context: Activity,
    feed: ContentFeed?,
    val sectionType: SectionType? = null,
    val frontConfig: FrontConfig? = null
) : NewsListViewModel(context) {

    override val newsListItems: MutableList<NewsListItem> = buildItems(feed)

    /** Ids of the feed's contents, in order; used to page through the front from an article. */
    val contentIds: List<String>
        get() = newsListItems.filterIsInstance<NewsListContentItem>().map { it.content.id }

    private var lastFeed: ContentFeed? = feed

    fun update(feed: ContentFeed?) {
        lastFeed = feed
        rebuild()
    }

    override fun rebuild() {
        newsListItems.clear()
        newsListItems.addAll(buildItems(lastFeed))
    }

    private fun buildItems(feed: ContentFeed?): MutableList<NewsListItem> {
        val items = mutableListOf<NewsListItem>()
        feed?.contents?.forEach { content: Content? ->
            if (content != null && accepts(content)) {
                val viewType = if (content.oembed != null) SectionNewsListAdapter.FrontOembedViewHolder.VIEW_TYPE
                    else ContentViewHolderFactory.VIEW_TYPE_ASSET_CARD
                items.add(NewsListContentItem(viewType, content, sectionType = sectionType))
            }
        }
        items.forEach { it.itemsSize = items.size }
        return items
    }

    /** Whether the list shows [content]; all contents by default. */
    protected open fun accepts(content: Content): Boolean = true

    /** Settings of the front that modules read (the scores module's league). */
    data class FrontConfig(val scoresLeague: String?)

    /** A "you're caught up" row; a count of -1 shows it collapsed. */
    class CaughtUpItem(val caughtUpCount: Int) : NewsListItem(30) {
        var viewed: Boolean = false
    }

    /** The feed's big story: the lead story and its supporting stories. */
    class BigStoryItem(val lead: Content, val supporting: List<Content>) : NewsListItem(ContentViewHolderFactory.VIEW_TYPE_BIG_STORY)

    /** A module that makes its own view, such as the day in pictures. */
    class FrontModuleItem(val module: Front.FrontModule) : NewsListItem(ContentViewHolderFactory.VIEW_TYPE_FRONT_MODULE)

    /** The promo that invites the reader to make [section] one of their sections. */
    class YourSectionsCtaItem(val section: String) : NewsListItem(ContentViewHolderFactory.VIEW_TYPE_YOUR_SECTIONS_CTA)

    /** A module header row with its label. */
    class NewsListHeaderItem(val label: String, viewType: Int = -21) : NewsListItem(viewType)

    /** A hero item with the extra hero stories shown in its pager. */
    class NewsListHeroContentItem(
        viewType: Int,
        content: Content,
        val extraHeroContent: List<Content>?,
        val analyticsModuleName: String,
        sectionType: SectionType? = null
    ) : NewsListContentItem(viewType, content, sectionType = sectionType)
}
