/*
 * Shows and edits the weather locations kept in the preferences repository. onCreateView binds the
 * list and the live switch and sends the add button to the activity's search. onResume then takes
 * in any search result waiting in the activity's intent, redraws, and runs a live-location request
 * left pending. Without the coarse location permission, a live-location request becomes a
 * permission request to the activity. Every change writes the repository first and then calls
 * render, which rebuilds the screen from the repository.
 */
package com.alravik.android.weather

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.content.news.weather.entities.Location
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.utils.LocationUtility
import com.alravik.android.utils.StringTags
import com.alravik.android.weather.utils.IWeatherUrlProducer
import com.alravik.android.weather.utils.WeatherLocationUpdateUtility
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The user's weather locations: the live ("my location") switch, the saved locations with a
 * remove button each, and the button that searches for another one. A location picked in the
 * search screen comes back in the activity's intent under [StringTags.SEARCH_RESULTS].
 */
@AndroidEntryPoint
class FragmentWeatherLocations : Hilt_FragmentWeatherLocations() {

    /**
     * Set in onAttach by the Hilt base class, so none of them can be used before the fragment is
     * attached.
     */
    @Inject lateinit var analyticsService: IAnalyticsService
    @Inject lateinit var preferencesRepository: IPreferencesRepository
    @Inject lateinit var weatherUrlProducer: IWeatherUrlProducer

    private var listView: LinearLayout? = null
    private var liveSwitch: SwitchCompat? = null
    /**
     * A live-location request waiting for onResume, which clears it before running the request so
     * that a later onResume, such as the one after the permission dialog closes, does not ask
     * again.
     */
    private var jumpToLiveLocation = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_weather_locations, container, false)
        listView = view.findViewById(R.id.weather_locations_list)
        liveSwitch = view.findViewById(R.id.weather_live_location_switch)
        requireNotNull(view.findViewById<Button>(R.id.weather_add_location)).setOnClickListener {
            requireActivity().onSearchRequested()
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        addSearchResult()
        render()
        if (jumpToLiveLocation) {
            jumpToLiveLocation = false
            requestLiveLocation()
        }
    }

    /** Asks for the live location once the screen shows (or at once if it already does). */
    fun jumpToAddCurrentLocationWhenReady(jump: Boolean) = jumpToLiveLocationWhenReady(jump)

    fun jumpToLiveLocationWhenReady(jump: Boolean) {
        // Traced: jump=true while resumed asks now; jump=true otherwise sets the pending flag;
        // jump=false only clears a pending request, even when resumed.
        if (jump && isResumed) requestLiveLocation() else jumpToLiveLocation = jump
    }

    /**
     * Counts saved locations only, so the live location never uses up one of the
     * MAX_WEATHER_LOCATIONS slots.
     */
    fun roomForAnotherWeatherLocation(): Boolean =
        savedLocations().size < WeatherUtility.MAX_WEATHER_LOCATIONS

    /** The location permission was just granted: find the live location now. */
    fun onLocationPermissionGranted() {
        val context = context ?: return
        LocationUtility.getInstance(context, WeatherLocationUpdateUtility(context, preferencesRepository, weatherUrlProducer))
            .updateLocation()
        analyticsService.trackWeather("livelocation", context)
        render()
    }

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    private fun requestLiveLocation() {
        if (hasLocationPermission()) {
            onLocationPermissionGranted()
        } else {
            // The result goes to the activity's permission callback, not to this fragment, because
            // the activity is the one passed in.
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), LOCATION_REQUEST_CODE)
        }
    }

    /**
     * The writes in addSearchResult and removeLocation start from this filtered list, so any live
     * entry stored in weatherLocations is dropped on each save.
     */
    private fun savedLocations(): List<Location> = preferencesRepository.weatherLocations.filter { !it.isLiveLocation }

    private fun addSearchResult() {
        val intent = activity?.intent ?: return
        val packed = intent.getStringExtra(StringTags.SEARCH_RESULTS) ?: return
        // Removed before parsing, so a result is used once, even when it fails to parse or is
        // turned away below.
        intent.removeExtra(StringTags.SEARCH_RESULTS)
        val location = preferencesRepository.deserializeWeatherLoc(packed) ?: return
        val saved = savedLocations()
        // A location already saved (same accuWeatherLocationId) or a full list drops the result
        // without notice; only an actual add is tracked.
        if (saved.any { it.accuWeatherLocationId == location.accuWeatherLocationId }) return
        if (saved.size >= WeatherUtility.MAX_WEATHER_LOCATIONS) return
        preferencesRepository.weatherLocations = saved + location
        analyticsService.trackWeather("addlocation", requireContext())
    }

    private fun removeLocation(location: Location) {
        preferencesRepository.weatherLocations = savedLocations().filter { it.accuWeatherLocationId != location.accuWeatherLocationId }
        preferencesRepository.selectedWeatherLocation = 0
        render()
    }

    private fun render() {
        val list = listView ?: return
        val switch = liveSwitch ?: return
        // The listener is removed while isChecked is set from stored state, so that change does
        // not fire requestLiveLocation or clear the live location.
        switch.setOnCheckedChangeListener(null)
        val live = preferencesRepository.lastLiveWeatherLocation
        // Checked only with the permission and a stored live location; with permission but no live
        // location yet, the switch shows off with the plain label.
        switch.isChecked = hasLocationPermission() && live != null
        switch.text = if (switch.isChecked) getString(R.string.weather_live_location_named, live.toString())
        else getString(R.string.weather_live_location)
        // Turning on asks for the live location, through the permission prompt if needed; turning
        // off clears the stored live location and redraws so the label returns to the plain text.
        switch.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
            if (checked) {
                requestLiveLocation()
            } else {
                preferencesRepository.setLastLiveWeatherLocation(null)
                render()
            }
        }
        // Rows are rebuilt from scratch on each render, and each remove button keeps the Location
        // of its own row.
        list.removeAllViews()
        val inflater = LayoutInflater.from(list.context)
        savedLocations().forEach { location ->
            val row = inflater.inflate(R.layout.weather_location_row, list, false)
            requireNotNull(row.findViewById<TextView>(R.id.weather_location_row_name)).text = location.toString()
            requireNotNull(row.findViewById<ImageButton>(R.id.weather_location_row_remove)).setOnClickListener { removeLocation(location) }
            list.addView(row)
        }
    }

    private companion object {
        /** The request code ActivityWeatherLocations handles. */
        const val LOCATION_REQUEST_CODE = 3
    }
}
