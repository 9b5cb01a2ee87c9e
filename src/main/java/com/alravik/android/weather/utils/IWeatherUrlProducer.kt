package com.alravik.android.weather.utils

import android.content.Context

/** The addresses of the weather service. */
interface IWeatherUrlProducer {
    /** Locations whose name matches [query]. */
    fun produceWeatherSearchUrl(context: Context, query: String): String

    /** Current conditions and forecast of one location. */
    fun produceWeatherUrl(context: Context, locationId: String): String
}
