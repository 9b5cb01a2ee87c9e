package com.alravik.android.usat_content

import com.alravik.android.content.CancelableRequest
import com.alravik.android.content.json.ContentGson
import com.alravik.android.content.news.weather.entities.Location
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever

/** Calls of the weather service that are not tied to one location. */
object UsatContent {

    /** The locations the weather service finds at [url] (a location search URL), uncached. */
    @JvmStatic
    fun loadWeatherSearchResults(url: String, listener: ContentRetrievalListener<Array<Location>>): CancelableRequest =
        ContentRetriever.load(url, ContentRetriever.CachePolicy.UNCACHED, 0L, { body ->
            ContentGson.gson.fromJson(String(body, Charsets.UTF_8), Array<Location>::class.java) ?: emptyArray()
        }, listener)
}
