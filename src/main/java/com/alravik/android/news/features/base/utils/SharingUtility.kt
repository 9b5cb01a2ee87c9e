package com.alravik.android.news.features.base.utils

import android.content.Context
import android.content.Intent
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.Video
import com.alravik.android.news.features.base.ActivityShare

/** Intents that share a story through [ActivityShare]. */
object SharingUtility {

    @JvmStatic
    fun createShareArticleIntent(context: Context, article: Article, from: ActivityShare.ShareFrom): Intent =
        createShareContentIntent(context, article, from)

    @JvmStatic
    fun createShareContentIntent(context: Context, content: Content, from: ActivityShare.ShareFrom): Intent =
        ActivityShare.getLaunchIntent(context, content.headline ?: content.title, content.url, content.contentType.canonicalName, from)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** Shares a video; [fromPlaylist] marks a video shared from a playlist screen. */
    @JvmStatic
    fun createVideoShareIntent(context: Context, video: Video, from: ActivityShare.ShareFrom, fromPlaylist: Boolean): Intent =
        ActivityShare.getLaunchIntent(
            context, video.headline ?: video.title, video.url,
            if (fromPlaylist) "videoplaylist" else video.contentType.canonicalName, from
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
