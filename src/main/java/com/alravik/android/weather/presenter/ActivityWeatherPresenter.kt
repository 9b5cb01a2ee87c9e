/*
 * Maps each location, together with its loaded weather if any, to a WeatherLocationViewModel and
 * hands the view one ordered map keyed by location id. A LinkedHashMap keeps the map in the order
 * of the locations list, which the view can rely on for page order. toViewModel converts the
 * current conditions and the daily forecast, picking icons through WeatherIcons.forCode.
 */
package com.alravik.android.weather.presenter

import com.alravik.android.content.news.weather.entities.Location
import com.alravik.android.content.news.weather.entities.Weather
import com.alravik.android.weather.WeatherCellViewModel
import com.alravik.android.weather.WeatherIcons
import com.alravik.android.weather.WeatherLocationViewModel

/** Turns the loaded weather of the screen's locations into what the weather screen shows. */
class ActivityWeatherPresenter(private val view: ViewInterface) {

    interface ViewInterface {
        fun displayWeather(weatherLocationMap: Map<String, WeatherLocationViewModel>)
    }

    /** Locations without loaded weather are shown by name only. */
    fun setData(locations: List<Location>, weatherMap: Map<String, Weather>) {
        // If two locations share an id, the later one's model replaces the earlier one's value but
        // keeps the first one's place in the order.
        val models = LinkedHashMap<String, WeatherLocationViewModel>()
        for (location in locations) {
            val id = location.accuWeatherLocationId
            models[id] = toViewModel(location, weatherMap[id])
        }
        view.displayWeather(models)
    }

    companion object {
        @JvmStatic
        fun toViewModel(location: Location, weather: Weather?): WeatherLocationViewModel {
            // No weather, or weather without current conditions, gives null. The pager adapter
            // shows that as not available.
            val current = weather?.current?.let {
                WeatherLocationViewModel.Conditions(it.temperatureF, it.temperatureC, it.description, WeatherIcons.forCode(it.iconCode))
            }
            // With no weather the list of days is empty, so the page shows no rows.
            val days = weather?.daily.orEmpty().map {
                WeatherLocationViewModel.Day(
                    WeatherCellViewModel.Mapper.dayLabel(it.date),
                    it.highF, it.lowF, it.highC, it.lowC, it.description, WeatherIcons.forCode(it.iconCode)
                )
            }
            // The displayed name is the location's toString().
            return WeatherLocationViewModel(location.accuWeatherLocationId, location.toString(), location.isLiveLocation, current, days)
        }
    }
}
