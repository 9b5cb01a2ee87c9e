package com.alravik.android.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.weather.utils.WeatherLocationUpdateUtility

/**
 * Finds the device's coarse position, stores it as the last known latitude and longitude, and
 * hands it to the weather updater, which turns it into the live weather location. After
 * [dontUpdateLocation] (the QA location picker) the stored position is used instead of the
 * device's.
 */
class LocationUtility private constructor(
    context: Context,
    private val weatherLocationUpdateUtility: WeatherLocationUpdateUtility
) {
    private val context: Context = context.applicationContext

    /** Reads the position (at once when the system knows one, else on its next network fix) and passes it on. */
    fun updateLocation() {
        if (!updateFromDevice) {
            val stored = PreferencesManager.getLastKnownLatLongDecoded(context) ?: return
            weatherLocationUpdateUtility.onLocationUpdated(stored[0], stored[1])
            return
        }
        if (!PermissionsUtility.hasLocationPermissions(context)) return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val last = lastKnownLocation(manager)
        if (last != null) {
            onLocation(last)
        } else {
            requestSingleUpdate(manager)
        }
    }

    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(manager: LocationManager): Location? =
        manager.getProviders(true)
            .mapNotNull { provider -> runCatching { manager.getLastKnownLocation(provider) }.getOrNull() }
            .maxByOrNull { it.time }

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    private fun requestSingleUpdate(manager: LocationManager) {
        val provider = when {
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
            manager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER) -> LocationManager.PASSIVE_PROVIDER
            else -> return
        }
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) = onLocation(location)
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            override fun onProviderEnabled(provider: String) {}
            override fun onProviderDisabled(provider: String) {}
        }
        runCatching { manager.requestSingleUpdate(provider, listener, Looper.getMainLooper()) }
    }

    private fun onLocation(location: Location) {
        PreferencesManager.setLastKnownLatLong(context, doubleArrayOf(location.latitude, location.longitude))
        weatherLocationUpdateUtility.onLocationUpdated(location.latitude, location.longitude)
    }

    companion object {
        @Volatile
        private var updateFromDevice = true

        @JvmStatic
        fun getInstance(context: Context, weatherLocationUpdateUtility: WeatherLocationUpdateUtility): LocationUtility =
            LocationUtility(context, weatherLocationUpdateUtility)

        /** From now on the stored position (set by the QA picker) stands in for the device's. */
        @JvmStatic
        fun dontUpdateLocation() {
            updateFromDevice = false
        }
    }
}
