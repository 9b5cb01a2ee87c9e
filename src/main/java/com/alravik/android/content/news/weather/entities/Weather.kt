package com.alravik.android.content.news.weather.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The weather service's report for one location: [current] conditions and the [daily] forecast. */
data class Weather(
    @SerializedName("locationId") val locationId: String = "",
    @SerializedName("current") val current: Current? = null,
    @SerializedName("daily") val daily: List<Day> = emptyList(),
) : Serializable {

    /** Conditions now; [iconCode] is the weather service's icon number. */
    data class Current(
        @SerializedName("temperatureF") val temperatureF: Int = 0,
        @SerializedName("temperatureC") val temperatureC: Int = 0,
        @SerializedName("description") val description: String = "",
        @SerializedName("iconCode") val iconCode: Int = 0,
    ) : Serializable {
        fun temperature(preference: TempPreference): Int =
            if (preference == TempPreference.CELSIUS) temperatureC else temperatureF
    }

    /** The forecast of one day; [date] is "yyyy-MM-dd". */
    data class Day(
        @SerializedName("date") val date: String = "",
        @SerializedName("highF") val highF: Int = 0,
        @SerializedName("lowF") val lowF: Int = 0,
        @SerializedName("highC") val highC: Int = 0,
        @SerializedName("lowC") val lowC: Int = 0,
        @SerializedName("description") val description: String = "",
        @SerializedName("iconCode") val iconCode: Int = 0,
    ) : Serializable {
        fun high(preference: TempPreference): Int = if (preference == TempPreference.CELSIUS) highC else highF

        fun low(preference: TempPreference): Int = if (preference == TempPreference.CELSIUS) lowC else lowF
    }

    enum class TempPreference {
        FAHRENHEIT,
        CELSIUS
    }
}
