package com.alravik.android.content.news.weather.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A place the reader gets weather for. [accuWeatherLocationId] is the weather service's key for
 * it; [isLiveLocation] marks the one found from the device's position.
 */
data class Location(
    @SerializedName("city") val city: String = "",
    @SerializedName("state") val state: String? = null,
    @SerializedName(value = "accuWeatherLocationId", alternate = ["id"]) val accuWeatherLocationId: String = "",
    @SerializedName("isLiveLocation") val isLiveLocation: Boolean = false,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null,
) : Serializable {

    /** "City, ST" as search results and location lists show it. */
    override fun toString(): String = if (state.isNullOrBlank()) city else "$city, $state"
}
