package com.alravik.android.utils

import android.os.SystemClock
import android.util.Log
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.euclid_repository.tracking.usertracking.RealmDb

/**
 * The app's [IParselyUtility]. A page view is recorded in the reader's tracked history
 * ([RealmDb]), which the viewed-content marks and the personalized modules read. While a page is
 * on screen its reading time is counted, and logged each time the page leaves the screen.
 */
object ParselyUtility : IParselyUtility {

    private const val TAG = "ParselyUtility"
    private const val NOT_ENGAGED = -1L

    private var current: Content? = null
    private var engagedSince: Long = NOT_ENGAGED

    @Synchronized
    override fun trackPageView(content: Content?) {
        if (content == null) return
        pause()
        RealmDb.recordPageView(content, true)
        current = content
        engagedSince = SystemClock.elapsedRealtime()
    }

    @Synchronized
    override fun pause() {
        val content = current ?: return
        if (engagedSince == NOT_ENGAGED) return
        Log.d(TAG, "engaged ${SystemClock.elapsedRealtime() - engagedSince}ms with ${content.id}")
        engagedSince = NOT_ENGAGED
    }

    @Synchronized
    override fun resume(content: Content?) {
        if (content == null) return
        if (current?.id != content.id) pause()
        current = content
        if (engagedSince == NOT_ENGAGED) engagedSince = SystemClock.elapsedRealtime()
    }
}
