package com.alravik.android.news.features.base.news.modules.model

import com.alravik.android.configuration.entities.SuggestedTopic
import com.alravik.android.content.news.articles.entities.Content

/** The trending-topics module's topics and the tag of the featured topics list it came from. */
data class TrendingTopicsData(
    val displayName: String,
    val topicList: List<SuggestedTopic>,
    val featuredTopicsListTag: String?
) {
    val topics: List<SuggestedTopic> get() = topicList
    val tag: String? get() = featuredTopicsListTag
}

/** The lead story of one trending topic, at its position in the module. */
data class TrendingTopicContent(
    val position: Int,
    val suggestedTopic: SuggestedTopic,
    val content: Content
)
