/*
 * Mapper.map turns a Weather into the cells of the weather module. It returns null when there is
 * no weather or no current conditions; otherwise it returns one cell for now followed by at most
 * DAYS cells taken from daily[1] on. All temperatures use one unit, picked once from the
 * repository's preference. The day cells use the fields differently: currentTemp holds the day's
 * high and forecast holds a weekday label from dayLabel.
 */
package com.alravik.android.weather

import android.content.Context
import androidx.annotation.DrawableRes
import com.alravik.android.content.news.weather.entities.Weather
import com.alravik.android.euclid_repository.IPreferencesRepository
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One cell of the front's weather module, in the user's temperature unit. The first cell of a
 * mapped list is now (with today's high and low); the others are the next days.
 */
data class WeatherCellViewModel(
    val currentTemp: String,
    val currentTempUnit: String,
    val highTemp: String,
    val lowTemp: String,
    val forecast: String,
    @DrawableRes val currentIconId: Int
) {
    object Mapper {
        /**
         * Examples: seven daily entries give 1 + 4 = 5 cells; one entry gives only the current
         * cell; no entries give a current cell with blank high and low.
         */
        private const val DAYS = 4

        @JvmStatic
        fun map(weather: Weather?, context: Context, preferencesRepository: IPreferencesRepository): List<WeatherCellViewModel>? {
            val current = weather?.current ?: return null
            // Any preference other than CELSIUS falls back to Fahrenheit.
            val celsius = preferencesRepository.tempPreference == Weather.TempPreference.CELSIUS
            val unit = context.getString(if (celsius) R.string.weather_unit_celsius else R.string.weather_unit_fahrenheit)
            val today = weather.daily.firstOrNull()
            val cells = mutableListOf(
                WeatherCellViewModel(
                    currentTemp = degrees(if (celsius) current.temperatureC else current.temperatureF),
                    currentTempUnit = unit,
                    highTemp = today?.let { degrees(if (celsius) it.highC else it.highF) } ?: "",
                    lowTemp = today?.let { degrees(if (celsius) it.lowC else it.lowF) } ?: "",
                    forecast = current.description,
                    currentIconId = WeatherIcons.forCode(current.iconCode)
                )
            )
            // daily[0] already fed the first cell's high and low, so it is skipped here.
            weather.daily.drop(1).take(DAYS).forEach { day ->
                cells.add(
                    WeatherCellViewModel(
                        currentTemp = degrees(if (celsius) day.highC else day.highF),
                        currentTempUnit = unit,
                        highTemp = degrees(if (celsius) day.highC else day.highF),
                        lowTemp = degrees(if (celsius) day.lowC else day.lowF),
                        forecast = dayLabel(day.date),
                        currentIconId = WeatherIcons.forCode(day.iconCode)
                    )
                )
            }
            return cells
        }

        /**
         * Only the number and the degree sign, e.g. 21 becomes "21°"; the unit string is a
         * separate field.
         */
        private fun degrees(value: Int) = "$value°"

        /** "yyyy-MM-dd" as a short weekday ("Mon"); the date itself when it does not parse. */
        @JvmStatic
        fun dayLabel(date: String): String = try {
            // The input is parsed with a fixed US locale, so device settings cannot change how it
            // is read; only the output weekday follows the device locale.
            val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)
            if (parsed == null) date else SimpleDateFormat("EEE", Locale.getDefault()).format(parsed)
        } catch (e: java.text.ParseException) {
            date
        }
    }
}
