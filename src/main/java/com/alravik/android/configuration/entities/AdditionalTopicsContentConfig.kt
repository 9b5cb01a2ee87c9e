package com.alravik.android.configuration.entities

/**
 * Topics whose content tops up a "your topics" list that came back short.
 */
data class AdditionalTopicsContentConfig(
    val enabled: Boolean = false,
    val topics: List<SuggestedTopic> = emptyList()
)
