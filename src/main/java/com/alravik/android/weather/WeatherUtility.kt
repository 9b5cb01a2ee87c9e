package com.alravik.android.weather

import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.content.news.weather.entities.Location
import com.alravik.android.euclid_repository.IPreferencesRepository

/** The user's weather locations. */
object WeatherUtility {
    /** At most this many saved locations, besides the live one. */
    const val MAX_WEATHER_LOCATIONS = 10

    /**
     * The saved locations, in the user's order (the live location is added by the callers); none
     * without a preferences repository.
     */
    @JvmStatic
    fun getCurrentLocations(
        applicationConfiguration: IApplicationConfiguration,
        preferencesRepository: IPreferencesRepository?
    ): List<Location> = preferencesRepository?.weatherLocations?.filter { !it.isLiveLocation }.orEmpty()

    /** Whether the two lists differ in any location id or in order. */
    @JvmStatic
    fun isLocationListChanged(previous: List<Location>?, current: List<Location>): Boolean {
        if (previous == null || previous.size != current.size) return true
        return previous.indices.any {
            previous[it].accuWeatherLocationId != current[it].accuWeatherLocationId ||
                previous[it].isLiveLocation != current[it].isLiveLocation
        }
    }
}
