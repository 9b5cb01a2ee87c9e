package com.alravik.android.content.news.weather.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The weather service's report for one location: [current] conditions and the [daily] forecast. */
data class Weather(
    @SerializedName("locationId") val locationId: String = "",
    @SerializedName("current") val current: Current? = null,
    @SerializedName("daily") val daily: List<Day> = emptyList(),
) : Serializable {

    /** Conditions now, as served in °F; [iconCode] is the weather service's icon number. */
    data class Current(
        @SerializedName("temperature") val temperatureF: Int = 0,
        @SerializedName("phrase") val description: String = "",
        @SerializedName("icon") val iconCode: Int = 0,
    ) : Serializable {
        val temperatureC: Int get() = toCelsius(temperatureF)

        fun temperature(preference: TempPreference): Int =
            if (preference == TempPreference.CELSIUS) temperatureC else temperatureF
    }

    /** The forecast of one day, as served in °F; [date] starts with "yyyy-MM-dd". */
    data class Day(
        @SerializedName("date") val date: String = "",
        @SerializedName("high") val highF: Int = 0,
        @SerializedName("low") val lowF: Int = 0,
        @SerializedName("phrase") val description: String = "",
        @SerializedName("icon") val iconCode: Int = 0,
    ) : Serializable {
        val highC: Int get() = toCelsius(highF)
        val lowC: Int get() = toCelsius(lowF)

        fun high(preference: TempPreference): Int = if (preference == TempPreference.CELSIUS) highC else highF

        fun low(preference: TempPreference): Int = if (preference == TempPreference.CELSIUS) lowC else lowF
    }

    enum class TempPreference {
        FAHRENHEIT,
        CELSIUS
    }

    companion object {
        /** °F to whole °C, rounded half up: 28°F is -2°C, 64°F is 18°C. */
        @JvmStatic
        fun toCelsius(fahrenheit: Int): Int = Math.round((fahrenheit - 32) * 5 / 9.0).toInt()
    }
}
