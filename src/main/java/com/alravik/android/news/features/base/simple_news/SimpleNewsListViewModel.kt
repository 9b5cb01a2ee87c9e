package com.alravik.android.news.features.base.simple_news

import android.app.Activity
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.features.base.news.NewsListViewModel

/**
 * Items of a plain news list (saved stories, search results). View type 1 is a standard row and
 * view type 2 a gloss card for visual content (video, VR video, playlists and galleries).
 */
abstract class SimpleNewsListViewModel(context: Activity) : NewsListViewModel(context) {

    abstract override val newsListItems: MutableList<NewsListItem>

    open fun getContentViewType(content: Content): Int =
        when (content.contentType) {
            Content.ContentType.VIDEO,
            Content.ContentType.VRVIDEO,
            Content.ContentType.VIDEO_PLAYLIST,
            Content.ContentType.PHOTOS -> GLOSS_VIEW_TYPE
            else -> STANDARD_VIEW_TYPE
        }

    companion object {
        const val STANDARD_VIEW_TYPE = 1
        const val GLOSS_VIEW_TYPE = 2
    }
}
