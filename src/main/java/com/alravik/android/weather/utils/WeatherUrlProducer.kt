/*
 * Builds the search and detail addresses by appending fixed paths to the base URL from
 * ApiEnvironmentManager.
 */
package com.alravik.android.weather.utils

import android.content.Context
import android.net.Uri
import com.alravik.android.news.features.configuration.ApiEnvironmentManager

/** Weather addresses under the app's backend base URL. */
class WeatherUrlProducer : IWeatherUrlProducer {
    /**
     * The query is trimmed and then percent-encoded. For example, "40.7128,-74.0060" becomes
     * "40.7128%2C-74.0060".
     */
    override fun produceWeatherSearchUrl(context: Context, query: String): String =
        ApiEnvironmentManager.getBaseUrl(context) + "/weather/locations/search?q=" + Uri.encode(query.trim())

    override fun produceWeatherUrl(context: Context, locationId: String): String =
        ApiEnvironmentManager.getBaseUrl(context) + "/weather/" + Uri.encode(locationId)
}
