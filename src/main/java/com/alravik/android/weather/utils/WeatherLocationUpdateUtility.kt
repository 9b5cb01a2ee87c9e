package com.alravik.android.weather.utils

import android.content.Context
import com.alravik.android.content.news.weather.entities.Location
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.usat_content.UsatContent
import java.util.Locale

/**
 * Turns a device position into the live weather location: the weather service's location nearest
 * to it, stored as the last live weather location.
 */
class WeatherLocationUpdateUtility(
    context: Context,
    private val preferencesRepository: IPreferencesRepository,
    private val weatherUrlProducer: IWeatherUrlProducer
) {
    private val context: Context = context.applicationContext

    fun onLocationUpdated(latitude: Double, longitude: Double) {
        val query = String.format(Locale.US, "%.4f,%.4f", latitude, longitude)
        UsatContent.loadWeatherSearchResults(
            weatherUrlProducer.produceWeatherSearchUrl(context, query),
            object : ContentRetrievalListener<Array<Location>> {
                override fun onResponse(response: Array<Location>?) {
                    val nearest = response?.firstOrNull() ?: return
                    preferencesRepository.setLastLiveWeatherLocation(
                        nearest.copy(isLiveLocation = true, latitude = latitude, longitude = longitude)
                    )
                }

                override fun onError(e: Exception) {
                    // The previous live location stays until a position can be resolved.
                }
            }
        )
    }
}
