package com.alravik.android.news.features.notifications

/** How a followed-topic push is shown. */
enum class TopicNotificationState {
    /** Several topic pushes are waiting: one aggregated notification that opens My Topics. */
    MULTI_TOPIC,

    /** The story matches one followed topic: tapping opens that topic. */
    SINGLE_TOPIC,

    /** The story matches several followed topics: tapping opens the story. */
    CONTENT
}
