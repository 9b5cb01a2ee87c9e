package com.alravik.android.euclid_repository.tracking.usertracking

import android.content.Context
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.Topic
import com.alravik.android.euclid_repository.tracking.models.PageView
import com.alravik.android.euclid_repository.tracking.models.PerSessionTracking
import com.alravik.android.euclid_repository.tracking.models.Session
import io.realm.Realm

/**
 * The reader's tracked history in the local Realm: sessions, content views and per-session
 * counts, and the questions the app asks of it (was this viewed, how often a topic was read).
 */
object RealmDb {

    /** Whether fronts mark content the reader already viewed. */
    @JvmStatic
    var identifyViewedContentEnabled: Boolean = true

    /** Starts a new session (at app start); returns its id. */
    @JvmStatic
    fun startSession(): Long {
        var id = 0L
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                id = (it.where(Session::class.java).findAll().maxOfOrNull { s -> s.id } ?: 0L) + 1
                it.insert(Session(id, System.currentTimeMillis()))
            }
        }
        return id
    }

    /** Records a view of [content] in the current session, and counts it in the session's tracking. */
    @JvmStatic
    fun recordPageView(content: Content, consumed: Boolean) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val session = (currentSession(it)?.id ?: 0L).toInt()
                val type = content.contentType.canonicalName
                it.insert(
                    PageView(
                        session, content.id.orEmpty(), type, consumed,
                        content.primaryTag?.id.orEmpty(), content.primaryTag?.displayName.orEmpty(), System.currentTimeMillis()
                    )
                )
                val tracking = it.where(PerSessionTracking::class.java).between("session", session, session).findAll().firstOrNull()
                    ?: it.copyToRealm(PerSessionTracking(session))
                when (content.contentType) {
                    Content.ContentType.VIDEO, Content.ContentType.VRVIDEO, Content.ContentType.VIDEO_PLAYLIST -> tracking.videoViews++
                    Content.ContentType.PHOTOS -> tracking.galleryViews++
                    else -> tracking.textViews++
                }
            }
        }
    }

    @JvmStatic
    fun isViewed(contentId: String?): Boolean {
        if (contentId == null) return false
        return Realm.getDefaultInstance().use { it.where(PageView::class.java).equalTo("contentId", contentId).count() > 0 }
    }

    /** True when content with [topic] as primary tag was viewed at least [count] times. */
    @JvmStatic
    fun isViewedN(count: Int, topic: Topic?): Boolean {
        if (topic == null) return false
        return Realm.getDefaultInstance().use { it.where(PageView::class.java).equalTo("primaryTagId", topic.id).count() >= count }
    }

    /** Ids of all content viewed, oldest view first, each once. */
    @JvmStatic
    fun viewedContentIdStrings(): List<String>? =
        Realm.getDefaultInstance().use { realm -> realm.where(PageView::class.java).distinct("contentId").findAll().map { it.contentId } }

    @JvmStatic
    fun isFollowTopicPromptedForCurrentSession(context: Context): Boolean =
        Realm.getDefaultInstance().use { currentSession(it)?.followTopicPrompted ?: false }

    @JvmStatic
    fun setFollowTopicPromptedForCurrentSession() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { currentSession(it)?.followTopicPrompted = true }
        }
    }

    /** Deletes the whole tracked history. */
    @JvmStatic
    fun deleteRealm() {
        Realm.deleteRealm(Realm.getDefaultConfiguration())
    }

    private fun currentSession(realm: Realm): Session? = realm.where(Session::class.java).findAll().lastOrNull()
}
