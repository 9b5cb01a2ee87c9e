package com.alravik.android.news.features.notifications

import android.content.Context

/**
 * Counts the followed-topic pushes shown under the single topic notification (id
 * [TOPIC_NOTIFICATION_ID]) since the user last dismissed it.
 */
object CurrentTopicNotification {
    const val TOPIC_NOTIFICATION_ID = 42

    private var count = 0
    private val headlines = mutableListOf<String>()

    /** Records one more topic push and returns how many are now waiting. */
    @Synchronized
    fun add(headline: String?): Int {
        count++
        headline?.takeIf { it.isNotBlank() }?.let { headlines.add(it) }
        return count
    }

    @Synchronized
    fun count(): Int = count

    @Synchronized
    fun headlines(): List<String> = headlines.toList()

    /** Starts counting afresh, once the topic notification is gone. */
    @Synchronized
    fun reset(context: Context) {
        count = 0
        headlines.clear()
    }
}
