@file:JvmName("ContentApiKt")

package com.alravik.android.content.news.articles

import android.content.Context
import android.net.Uri
import com.alravik.android.content.CancelableRequest
import com.alravik.android.content.json.ContentGson
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.ContentFeed
import com.alravik.android.content.news.articles.impl.contentapi.SearchParameters
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.base.utils.NavModuleContentLoader

/*
 * The content API calls: assets by id, asset searches, fronts and text search. Each is an HTTP GET
 * to the backend's base URL (ApiEnvironmentManager), answered through ContentRetriever's cache and
 * parsed with ContentGson.
 */

/** The content types a topic or tag search asks for when the caller names none. */
val defaultContentTypes: List<String>
    get() = listOf(
        Content.ContentType.TEXT.canonicalName,
        Content.ContentType.VIDEO.canonicalName,
        Content.ContentType.PHOTOS.canonicalName,
    )

/** Function form of [defaultContentTypes] for callers that use it. */
@JvmName("defaultContentTypesList")
fun getDefaultContentTypes(): List<String> = defaultContentTypes

/** The app's own site code, from the app config. */
val defaultSiteCode: String
    get() = ApplicationConfiguration.getAppConfig().siteCode

/** Function form of [defaultSiteCode] for callers that use it. */
@JvmName("defaultSiteCodeValue")
fun getDefaultSiteCode(): String = defaultSiteCode

/** The site code a search is made in: [siteCode] trimmed, or the app's own when it is blank. */
fun determineSiteCode(siteCode: String?): String = siteCode?.trim()?.takeIf { it.isNotEmpty() } ?: defaultSiteCode

/** The cursor of the paged For You feed; null starts again at its first page. */
@Volatile
private var forYouCursor: String? = null

/** Starts the paged (For You) feed again from its first page when [pagedFeed] is true. */
fun resetCursor(pagedFeed: Boolean) {
    if (pagedFeed) forYouCursor = null
}

/**
 * The absolute URL of the front named [frontName] (a NavModule's url), the same one the section
 * loader fetches, so both share cache entries.
 */
fun frontUrl(context: Context, frontName: String): String = NavModuleContentLoader.frontUrl(frontName)

/** One asset by [id]. */
fun loadContent(
    isProduction: Boolean,
    id: String,
    cachePolicy: ContentRetriever.CachePolicy,
    listener: ContentRetrievalListener<Content>,
): CancelableRequest = ContentRetriever.load(
    baseUrl(isProduction) + "/content/" + Uri.encode(id), cachePolicy, ContentRetriever.DEFAULT_MAX_AGE_MILLIS,
    { body -> parse(body, Content::class.java) }, listener,
)

/**
 * Loads the full form of [content] (body, videos, images), which fronts and searches give only in
 * summary, and reports it to [listener].
 */
fun populateContent(
    isProduction: Boolean,
    content: Content,
    siteCode: String?,
    cachePolicy: ContentRetriever.CachePolicy,
    listener: ContentRetrievalListener<Content>,
): CancelableRequest {
    val url = Uri.parse(baseUrl(isProduction) + "/content/" + Uri.encode(content.id)).buildUpon()
        .appendQueryParameter("site", determineSiteCode(siteCode ?: content.siteCode)).build().toString()
    return ContentRetriever.load(
        url, cachePolicy, ContentRetriever.DEFAULT_MAX_AGE_MILLIS,
        { body -> parse(body, Content::class.java).also { it.isPopulated = true } }, listener,
    )
}

/**
 * The assets with [ids], in the order of [ids] (ids the API does not know are left out).
 * [bypassCache] neither reads nor stores the cache; otherwise [useCache] answers from the cache
 * while younger than [maxAgeMillis] (0: the default age) and false always asks the network.
 */
fun loadContentsList(
    isProduction: Boolean,
    ids: List<String>,
    siteCode: String?,
    cst: String?,
    maxAgeMillis: Long,
    bypassCache: Boolean,
    useCache: Boolean,
    listener: ContentRetrievalListener<List<Content>>,
): CancelableRequest {
    val builder = Uri.parse(baseUrl(isProduction) + "/contents").buildUpon()
        .appendQueryParameter("ids", ids.joinToString(","))
    siteCode?.let { builder.appendQueryParameter("site", it) }
    cst?.let { builder.appendQueryParameter("cst", it) }
    val policy = when {
        bypassCache -> ContentRetriever.CachePolicy.UNCACHED
        useCache -> ContentRetriever.CachePolicy.PREFER_FRESH
        else -> ContentRetriever.CachePolicy.REFRESH
    }
    val age = if (maxAgeMillis > 0) maxAgeMillis else ContentRetriever.DEFAULT_MAX_AGE_MILLIS
    return ContentRetriever.load(builder.build().toString(), policy, age, { body ->
        val byId = parse(body, Array<Content>::class.java).associateBy { it.id }
        ids.mapNotNull { byId[it] }
    }, listener)
}

/**
 * An asset search: [searchParameters] filter the assets, [searchTemplate] names the API's search
 * ("asset_by_tag_id", "asset_by_ssts", "asset_recent_by_site"), newest first.
 */
@JvmOverloads
fun loadAssetSearch(
    isProduction: Boolean,
    siteCode: String,
    searchTemplate: String,
    searchParameters: SearchParameters,
    cachePolicy: ContentRetriever.CachePolicy,
    maxAgeMillis: Long = ContentRetriever.DEFAULT_MAX_AGE_MILLIS,
    listener: ContentRetrievalListener<Array<Content>>,
): CancelableRequest? {
    val builder = Uri.parse(baseUrl(isProduction) + "/assets/search").buildUpon()
    searchParameters.toQueryParameters().forEach { (key, value) -> builder.appendQueryParameter(key, value) }
    builder.appendQueryParameter("template", searchTemplate)
    builder.appendQueryParameter("site", determineSiteCode(siteCode))
    return ContentRetriever.load(
        builder.build().toString(), cachePolicy, maxAgeMillis,
        { body -> parse(body, Array<Content>::class.java) }, listener,
    )
}

/**
 * The front [frontName]. A [paged] feed (For You) asks for the page after the last one loaded,
 * from [cursor] when given; resetCursor starts it again.
 */
fun loadFront(
    isProduction: Boolean,
    frontName: String,
    listener: ContentRetrievalListener<ContentFeed>,
    siteCode: String?,
    cachePolicy: ContentRetriever.CachePolicy,
    maxAgeMillis: Long,
    cursor: String?,
    paged: Boolean,
): CancelableRequest {
    // The same URL as NavModuleContentLoader.frontUrl in the current environment.
    val builder = Uri.parse(baseUrl(isProduction) + "/fronts/" + Uri.encode(frontName)).buildUpon()
    siteCode?.let { builder.appendQueryParameter("site", it) }
    if (paged) {
        (cursor ?: forYouCursor)?.let { builder.appendQueryParameter("cursor", it) }
    }
    return ContentRetriever.load(builder.build().toString(), cachePolicy, maxAgeMillis, { body ->
        parse(body, ContentFeed::class.java).also { feed -> if (paged) forYouCursor = feed.nextCursor }
    }, listener)
}

/** Full-text search of the assets, [page] 1-based, best match first. */
fun loadSearch(
    isProduction: Boolean,
    query: String,
    page: Int,
    listener: ContentRetrievalListener<List<Content>>,
): CancelableRequest {
    val url = Uri.parse(baseUrl(isProduction) + "/search").buildUpon()
        .appendQueryParameter("q", query)
        .appendQueryParameter("page", page.coerceAtLeast(1).toString())
        .build().toString()
    return ContentRetriever.load(url, ContentRetriever.CachePolicy.UNCACHED, 0L, { body ->
        parse(body, Array<Content>::class.java).toList()
    }, listener)
}

/**
 * The base URL of the production or staging content API. The environment chosen in the app uses
 * ApiEnvironmentManager's URL (which a test or the start command may point at the stand-in); the
 * other one comes from the app config's environments, falling back to the same URL.
 */
private fun baseUrl(isProduction: Boolean): String {
    val current = ApiEnvironmentManager.currentBaseUrl()
    val context = ContentRetriever.getContext() ?: return current
    if (isProduction == ApiEnvironmentManager.isProduction(context) ||
        System.getProperty(ApiEnvironmentManager.BASE_URL_PROPERTY) != null
    ) {
        return current
    }
    val other = ApplicationConfiguration.getAppConfig(context).getEnvironments()[if (isProduction) "production" else "staging"]
    return other?.apiBaseUrl?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() } ?: current
}

private fun <T> parse(body: ByteArray, type: Class<T>): T =
    ContentGson.gson.fromJson(String(body, Charsets.UTF_8), type)
        ?: throw IllegalStateException("empty content API answer")
