/*
 * Keeps both Fahrenheit and Celsius values, so a change of unit preference needs no new mapping;
 * the temperature, high and low methods pick one at read time.
 */
package com.alravik.android.weather

import androidx.annotation.DrawableRes
import com.alravik.android.content.news.weather.entities.Weather

/** What the weather screen shows for one location, in both temperature units. */
data class WeatherLocationViewModel(
    val locationId: String,
    val name: String,
    val isLiveLocation: Boolean,
    val current: Conditions?,
    val days: List<Day>
) {
    data class Conditions(
        val temperatureF: Int,
        val temperatureC: Int,
        val description: String,
        @DrawableRes val iconId: Int
    ) {
        /**
         * CELSIUS picks the Celsius field and every other preference picks Fahrenheit; Day.high
         * and Day.low follow the same rule.
         */
        fun temperature(preference: Weather.TempPreference): Int =
            if (preference == Weather.TempPreference.CELSIUS) temperatureC else temperatureF
    }

    data class Day(
        val label: String,
        val highF: Int,
        val lowF: Int,
        val highC: Int,
        val lowC: Int,
        val description: String,
        @DrawableRes val iconId: Int
    ) {
        fun high(preference: Weather.TempPreference): Int =
            if (preference == Weather.TempPreference.CELSIUS) highC else highF

        fun low(preference: Weather.TempPreference): Int =
            if (preference == Weather.TempPreference.CELSIUS) lowC else lowF
    }
}
