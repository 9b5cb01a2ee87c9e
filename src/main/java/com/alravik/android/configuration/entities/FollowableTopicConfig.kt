package com.alravik.android.configuration.entities

/** Topics a module offers to follow. */
data class FollowableTopicConfig(
    val topics: List<SuggestedTopic> = emptyList()
)
