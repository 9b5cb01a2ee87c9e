/*
 * Holds the topics the config suggests, an empty list when unset.
 */
package com.alravik.android.configuration.entities

data class SuggestedTopicsConfig(
    val suggestedTopics: List<SuggestedTopic> = emptyList()
)
