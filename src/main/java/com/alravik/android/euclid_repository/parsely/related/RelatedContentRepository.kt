package com.alravik.android.euclid_repository.parsely.related

import com.alravik.android.content.json.ContentGson
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.euclid_repository.IApiEnvironment
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URLEncoder

/**
 * Related and recommended stories: ids from the recommendations API, then the contents from the
 * content API of [apiEnvironment], in the recommended order.
 */
class RelatedContentRepository(
    private val remoteSource: RelatedIdsRemoteSource,
    private val apiEnvironment: IApiEnvironment
) {

    /** Stories related to the story at [url]. */
    suspend fun getByUrl(url: String): List<Content> = contentsFor(remoteSource.getRelatedIdsByUrl(url))

    /** Stories recommended for the reader [uuid] from what they read. */
    suspend fun getByUuid(uuid: String): List<Content> = contentsFor(remoteSource.getRecommendedIdsByUuid(uuid))

    /** Records that the reader [uuid] read the story at [url]. */
    suspend fun train(uuid: String, url: String) = remoteSource.train(uuid, url)

    private suspend fun contentsFor(ids: List<String>): List<Content> {
        if (ids.isEmpty()) return emptyList()
        return withContext(Dispatchers.IO) {
            val url = apiEnvironment.getBaseUrl() + "/contents?ids=" + URLEncoder.encode(ids.joinToString(","), "UTF-8")
            val body = ContentRetriever.fetch(url, ContentRetriever.CachePolicy.PREFER_FRESH, ContentRetriever.DEFAULT_MAX_AGE_MILLIS)
            val contents: List<Content> = ContentGson.gson.fromJson(String(body, Charsets.UTF_8), object : TypeToken<List<Content>>() {}.type)
            val byId = contents.associateBy { it.id }
            ids.mapNotNull { byId[it] }
        }
    }
}
