package com.alravik.android.news.features.sports_scores

import android.app.Activity
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.features.SubscriptionFeature
import com.alravik.android.news.features.base.news.NewsListViewModel
import com.alravik.android.news.features.base.simple_news.SimpleNewsListViewModel
import com.alravik.android.subscriptions.SubscriptionManager

/**
 * Rows of the search results: matching sections on top (view type 100), then a "content" headline
 * (101) and the matching contents, with an ad row (3) after every [AD_FREQUENCY] contents unless the
 * user has ad-free access. Contents from later pages are appended.
 */
class SearchViewModel(context: Activity) : SimpleNewsListViewModel(context) {

    override val newsListItems: MutableList<NewsListViewModel.NewsListItem> = mutableListOf()

    /** Position of the section row; it is always the first row when present. */
    val sectionSearchPosition: Int = 0

    private var contentCount = 0
    private var adCount = 0

    class SectionSearchNewsListItem(var sections: List<NavModule>) : NewsListViewModel.NewsListItem(SECTION_VIEW_TYPE)

    class ContentHeaderNewsListItem : NewsListViewModel.NewsListItem(HEADER_VIEW_TYPE)

    fun addContent(contents: List<Content>) {
        if (contents.isEmpty()) return
        if (newsListItems.none { it is ContentHeaderNewsListItem }) {
            newsListItems.add(ContentHeaderNewsListItem())
        }
        val isAdFree = SubscriptionManager.hasFeatureAccess(context, SubscriptionFeature.AdFree.id)
        contents.forEach { content ->
            if (!isAdFree && contentCount > 0 && contentCount % AD_FREQUENCY == 0) {
                newsListItems.add(NewsListViewModel.NewsListAdItem(3, adCount++, AD_CST, AD_SSTS))
            }
            newsListItems.add(NewsListViewModel.NewsListContentItem(getContentViewType(content), content))
            contentCount++
        }
    }

    /**
     * Puts [sections] in the section row. Returns 0 when the row was removed, 1 when it was
     * updated, 2 when it was added, and -1 when nothing changed.
     */
    fun setSections(sections: List<NavModule>): Int {
        val existing = newsListItems.getOrNull(sectionSearchPosition) as? SectionSearchNewsListItem
        return when {
            existing != null && sections.isEmpty() -> {
                newsListItems.removeAt(sectionSearchPosition)
                0
            }
            existing != null -> {
                existing.sections = sections
                1
            }
            sections.isNotEmpty() -> {
                newsListItems.add(sectionSearchPosition, SectionSearchNewsListItem(sections))
                2
            }
            else -> -1
        }
    }

    companion object {
        const val SECTION_VIEW_TYPE = 100
        const val HEADER_VIEW_TYPE = 101
        const val AD_FREQUENCY = 5
        const val AD_CST = "search/main"
        const val AD_SSTS = "search"
    }
}
