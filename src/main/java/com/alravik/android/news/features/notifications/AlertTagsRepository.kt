package com.alravik.android.news.features.notifications

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.content.utils.prefs.PreferencesManager
import com.alravik.android.news.features.base.utils.AlertsHelper

/**
 * The push alert tags the user subscribed to (kept in the default preferences under
 * [PREF_ALERT_TAGS]) and the topics they follow, as LiveData for the screens that list them.
 * [refresh] reloads both; every change made here refreshes them too.
 */
class AlertTagsRepository {
    private val alertTags = MutableLiveData<List<String>>(emptyList())
    private val followedTopics = MutableLiveData<List<FollowedTopic>>(emptyList())

    val activeAlertTags: LiveData<List<String>> = alertTags
    val activeFollowedTopics: LiveData<List<FollowedTopic>> = followedTopics

    fun refresh(context: Context) {
        alertTags.postValue(getAlertTags(context).sorted())
        followedTopics.postValue(PreferencesManager.getFollowedTopicsList(context))
    }

    fun addAlertTag(context: Context, tag: String) {
        setAlertTags(context, getAlertTags(context) + tag)
        refresh(context)
    }

    fun removeAlertTag(context: Context, tag: String) {
        setAlertTags(context, getAlertTags(context) - tag)
        refresh(context)
    }

    /** Unfollows the topic, which also drops its alert tag. */
    fun removeFollowedTopic(context: Context, topic: FollowedTopic) {
        PreferencesManager.removeFollowedTopic(context, topic.id)
        AlertsHelper.toggleFollowTopic(topic, false, context)
        refresh(context)
    }

    companion object {
        const val PREF_ALERT_TAGS = "push_alert_tags"

        @JvmStatic
        fun getAlertTags(context: Context): Set<String> =
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
                .getStringSet(PREF_ALERT_TAGS, emptySet())!!.toSet()

        @JvmStatic
        fun setAlertTags(context: Context, tags: Set<String>) {
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
                .edit().putStringSet(PREF_ALERT_TAGS, HashSet(tags)).apply()
        }
    }
}
