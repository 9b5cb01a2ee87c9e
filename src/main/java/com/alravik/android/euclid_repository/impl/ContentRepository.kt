/*
 * Chains two GETs through ContentRetriever: the recommendations query first, then a /contents
 * lookup for the ids it returns, both under PREFER_FRESH with a five-minute max age. The caller
 * gets a ChainedRequest that always points at the running step, so one cancel stops either step.
 * Its canceled flag also keeps a late first answer from starting the second request. Results reach
 * the listener on the main thread, where ContentRetriever posts them.
 */
package com.alravik.android.euclid_repository.impl

import android.content.Context
import com.alravik.android.content.CancelableRequest
import com.alravik.android.content.json.ContentGson
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.data_rec_ai.models.RecAiFront
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.google.gson.reflect.TypeToken
import java.net.URLEncoder

/** Content that needs more than one request: the recommendations service's "recommended for you" front. */
object ContentRepository {

    private const val REC_AI_MAX_AGE_MILLIS = 5 * 60 * 1000L

    /**
     * Asks the recommendations service at [recAiBaseUrl] (the backend base URL when null or blank)
     * for the reader's recommended ids, then loads those contents; the listener gets them in the
     * recommended order.
     */
    @JvmStatic
    fun getFrontRecommendedForYou(
        context: Context,
        request: RecAiFront.Request,
        listener: ContentRetrievalListener<List<Content>>,
        isProduction: Boolean,
        recAiBaseUrl: String?
    ): CancelableRequest {
        // A trailing slash is trimmed so the path joins with one slash; for example "svc/" gives
        // "svc/recai/front?...".
        val base = recAiBaseUrl?.takeIf { it.isNotBlank() }?.trimEnd('/') ?: ApiEnvironmentManager.getBaseUrl(context)
        val url = base + "/recai/front?" + query(request.toQueryParameters())
        val chain = ChainedRequest()
        // The first step's parser reduces the JSON answer to its ids list, so only ids reach the
        // inner listener.
        chain.current = ContentRetriever.load(url, ContentRetriever.CachePolicy.PREFER_FRESH, REC_AI_MAX_AGE_MILLIS,
            { body -> ContentGson.gson.fromJson(String(body, Charsets.UTF_8), RecAiFront.Response::class.java).ids },
            object : ContentRetrievalListener<List<String>> {
                override fun onResponse(ids: List<String>) {
                    // Stops a cancel that lands between the first answer and this callback from
                    // starting the second request.
                    if (chain.canceled) return
                    // With no ids there is nothing to look up, so the second request is skipped
                    // and the caller gets an empty list.
                    if (ids.isEmpty()) {
                        listener.onResponse(emptyList())
                        return
                    }
                    // The ids go in one comma-joined parameter, which query encodes; ids a and b
                    // become "ids=a%2Cb".
                    val contentsUrl = ApiEnvironmentManager.getBaseUrl(context) + "/contents?" + query(mapOf("ids" to ids.joinToString(",")))
                    // Replacing current moves cancel onto the second request; its result and
                    // errors go straight to the caller's listener.
                    chain.current = ContentRetriever.load(contentsUrl, ContentRetriever.CachePolicy.PREFER_FRESH, REC_AI_MAX_AGE_MILLIS,
                        { body ->
                            val contents: List<Content> = ContentGson.gson.fromJson(String(body, Charsets.UTF_8), object : TypeToken<List<Content>>() {}.type)
                            val byId = contents.associateBy { it.id }
                            // Restores the recommended order and drops ids the answer lacks; ids
                            // [b, a, c] with contents [a, b] give [b, a].
                            ids.mapNotNull { byId[it] }
                        }, listener)
                }

                override fun onError(e: Exception) {
                    if (!chain.canceled) listener.onError(e)
                }
            })
        return chain
    }

    /**
     * Form-encodes each key and value in UTF-8, so a space becomes "+", and keeps the map's order.
     */
    private fun query(params: Map<String, String>): String =
        params.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }

    /** Cancels whichever step of a two-step load is running. */
    private class ChainedRequest : CancelableRequest {
        @Volatile var canceled = false
        @Volatile var current: CancelableRequest? = null

        /**
         * The flag is set before cancelling current, so a step that finishes in between is still
         * dropped by the checks above.
         */
        override fun cancel() {
            canceled = true
            current?.cancel()
        }
    }
}
