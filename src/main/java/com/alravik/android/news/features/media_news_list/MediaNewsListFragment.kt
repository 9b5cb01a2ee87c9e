/*
 * Shows a section front of the given feed through SectionNewsListFragment. It supplies its own
 * view model, whose accepts check keeps only video, VR video, video playlist and photo content.
 */
package com.alravik.android.news.features.media_news_list

import android.app.Activity
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.ContentFeed
import com.alravik.android.news.features.base.news.SectionNewsListFragment
import com.alravik.android.news.features.base.news.SectionNewsListViewModel

/**
 * A section front of media only (video and photo index modules): the module's feed filtered to
 * videos, playlists and galleries.
 */
class MediaNewsListFragment : SectionNewsListFragment() {

    interface MediaNewsListFragmentInteractionListener {
        fun onSettingsIconClicked()
    }

    override fun createViewModel(activity: Activity, feed: ContentFeed?): SectionNewsListViewModel =
        MediaNewsListViewModel(activity, feed)

    private class MediaNewsListViewModel(activity: Activity, feed: ContentFeed?) : SectionNewsListViewModel(activity, feed) {
        // Every other content type falls through to false, so a new media type has to be added to
        // this list before it shows up.
        override fun accepts(content: Content): Boolean = when (content.contentType) {
            Content.ContentType.VIDEO, Content.ContentType.VRVIDEO, Content.ContentType.VIDEO_PLAYLIST,
            Content.ContentType.PHOTOS -> true
            else -> false
        }
    }
}
