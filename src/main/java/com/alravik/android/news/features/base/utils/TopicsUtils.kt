package com.alravik.android.news.features.base.utils

import android.content.Context
import com.alravik.android.configuration.entities.AdditionalTopicsContentConfig
import com.alravik.android.configuration.entities.SuggestedTopic
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.Topic
import com.alravik.android.content.news.articles.impl.contentapi.SearchParameters
import com.alravik.android.content.news.articles.loadAssetSearch
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Asset search template of the content API for assets carrying given tags. */
private const val ASSET_BY_TAG_ID = "asset_by_tag_id"

/** A featured-topics list: the topics a topics module shows for [tag]. */
data class FeaturedTopicsConfig(
    val tag: String,
    val featuredTopics: List<SuggestedTopic>,
)

/** The first related topic a reader may follow, or null. */
fun getFollowableTopic(context: Context, relatedTopics: List<Topic>?): Topic? =
    relatedTopics?.firstOrNull { !it.isExcludedFromFollowing && it.id.isNotEmpty() }

/**
 * The featured-topics list for [tag]. The app config holds one list of suggested topics, which is
 * the featured list for any tag; a blank tag or an empty list gives null.
 */
fun getFeaturedTopicConfig(context: Context, tag: String?): FeaturedTopicsConfig? {
    if (tag.isNullOrBlank()) return null
    val topics = ApplicationConfiguration.getAppConfig(context).suggestedTopicsConfig?.suggestedTopics.orEmpty()
    return if (topics.isEmpty()) null else FeaturedTopicsConfig(tag, topics)
}

private fun searchByTags(
    context: Context,
    tagIds: List<String>,
    cachePolicy: ContentRetriever.CachePolicy,
    limit: Int?,
    noOlderThan: String?,
    listener: ContentRetrievalListener<Array<Content>>,
) = loadAssetSearch(
    ApiEnvironmentManager.isProduction(context),
    ApplicationConfiguration.getAppConfig(context).siteCode,
    ASSET_BY_TAG_ID,
    SearchParameters(tagIds = tagIds, limit = limit, noOlderThan = noOlderThan),
    cachePolicy,
    listener = listener,
)

/** The newest content of the followed topics, delivered to [listener]. */
fun loadTopicsContent(
    context: Context,
    followedTopics: List<FollowedTopic>,
    cachePolicy: ContentRetriever.CachePolicy,
    listener: ContentRetrievalListener<Array<Content>>,
) {
    searchByTags(context, followedTopics.map { it.id }, cachePolicy, null, null, listener)
}

/** The newest content of one suggested topic, delivered to [listener]. */
fun loadSuggestedTopicContent(
    context: Context,
    topic: SuggestedTopic,
    cachePolicy: ContentRetriever.CachePolicy,
    listener: ContentRetrievalListener<Array<Content>>,
) {
    searchByTags(context, listOf(topic.id), cachePolicy, null, null, listener)
}

/**
 * Up to [count] items from the configured additional topics (not already followed), no older than
 * [noOlderThan]. Nothing when the config is off, there is nothing to fill, or the load fails.
 */
suspend fun loadAdditionalTopicsContent(
    context: Context,
    followedTopics: List<FollowedTopic>,
    count: Int,
    cachePolicy: ContentRetriever.CachePolicy,
    config: AdditionalTopicsContentConfig,
    noOlderThan: String,
): List<Content> {
    val followedIds = followedTopics.map { it.id }.toSet()
    val tagIds = config.topics.map { it.id }.filter { it !in followedIds }
    if (!config.enabled || count <= 0 || tagIds.isEmpty()) return emptyList()
    return suspendCancellableCoroutine { continuation ->
        val request = searchByTags(context, tagIds, cachePolicy, count, noOlderThan,
            object : ContentRetrievalListener<Array<Content>> {
                override fun onResponse(response: Array<Content>) {
                    if (continuation.isActive) continuation.resume(response.take(count))
                }

                override fun onError(e: Exception) {
                    if (continuation.isActive) continuation.resume(emptyList())
                }
            })
        continuation.invokeOnCancellation { request?.cancel() }
    }
}
