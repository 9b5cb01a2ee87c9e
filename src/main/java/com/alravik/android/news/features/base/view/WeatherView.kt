package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.content.news.articles.NewsContent
import com.alravik.android.content.news.weather.entities.Location
import com.alravik.android.content.news.weather.entities.Weather
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.R
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.news.SectionNewsListFragment.SectionNewsListClickListener
import com.alravik.android.news.features.base.news.modules.model.SectionData
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.front.view.WeatherContentView
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.utils.NavigationTransformer
import com.alravik.android.utils.PermissionsUtility
import com.alravik.android.weather.WeatherUtility
import com.alravik.android.weather.utils.IWeatherUrlProducer
import com.alravik.android.weather.utils.WeatherLoaderMultiLocation
import com.alravik.android.weather.utils.WeatherLoaderMultiLocation.WeatherLoaderMultiLocationListener
import java.util.ArrayList
import java.util.HashMap

/**
 * Shows the weather for the configured locations, plus the last live location. It receives the
 * loader results as a WeatherLoaderMultiLocationListener.
 */
class WeatherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), WeatherLoaderMultiLocationListener {

    private var sectionNewsListClickListener: SectionNewsListClickListener? = null
    /**
     * This is set only by setData. displayWeather checks isInitialized, so it skips any display
     * before setData.
     */
    private lateinit var onUpdateSectionHeader: (data: SectionData) -> Unit
    private var weatherUrlProducer: IWeatherUrlProducer? = null
    private var preferencesRepository: IPreferencesRepository? = null
    private var modulePosition: Int? = null
    /**
     * Loader results are merged into this map and it is never cleared, so entries for removed
     * locations stay.
     */
    private val weatherDataMap: MutableMap<String, Weather?> = HashMap()
    private var weatherForced = false

    /**
     * The current list of locations
     */
    private var locations: List<Location>? = null
    private var weatherContentView: WeatherContentView? = null
    private var selectedPage = 0

    init {
        val weatherContentView = WeatherContentView(context)
        this.weatherContentView = weatherContentView
        addView(weatherContentView)

        // The analytics event is always sent. The click is forwarded only when the navigation
        // config has a "weather" module.
        weatherContentView.setOnClickListener {
            AnalyticsUtility.gaWeatherLocationModule(it.context)
            // Only forward the click when the navigation has a weather module
            NewsContent
                .getNavigation(context, R.raw.nav_config, NavigationTransformer())
                .getModuleByName(WEATHER)?.let {
                    sectionNewsListClickListener?.onWeatherClicked()
                }
        }
    }

    fun setData(
        sectionNewsListClickListener: SectionNewsListClickListener?,
        weatherUrlProducer: IWeatherUrlProducer?,
        preferencesRepository: IPreferencesRepository?,
        modulePosition: Int?,
        onUpdateSectionHeader : (data: SectionData) -> Unit
    ) {
        this.sectionNewsListClickListener = sectionNewsListClickListener
        this.weatherUrlProducer = weatherUrlProducer
        this.preferencesRepository = preferencesRepository
        this.modulePosition = modulePosition
        this.onUpdateSectionHeader = onUpdateSectionHeader

        // Every setData call re-runs the update, but a fetch starts only if the location list
        // changed.
        updateWeather()
    }

    /**
     * Updates the weather.
     */
    private fun updateWeather() {
        // If the user has granted the location permission and we do not have a value
        // for the selected location start at position 0
        if (PermissionsUtility.hasLocationPermissions(context) &&
            !PreferencesManager.containsSelectedWeatherLocation(
                context
            )
        ) {
            // With location permission and no stored choice, the first page becomes the default
            // selection.
            PreferencesManager.setSelectedWeatherLocation(context, 0)
        }
        selectedPage = PreferencesManager.getSelectedWeatherLocation(context)

        // Display the last data we have while we load the data.
        displayWeather()

        // Get the current list of locations
        val config: IApplicationConfiguration = ApplicationConfiguration.getAppConfig(context)
        var currentLocations = WeatherUtility.getCurrentLocations(config, preferencesRepository)

        // If the user has granted the location permission and we have a last live weather
        // location then make it the first location
        if (PermissionsUtility.hasLocationPermissions(context)) {
            // The live location is put first, so page 0 is the live location whenever one is
            // stored.
            PreferencesManager.getLastLiveWeatherLocation(context)?.also { liveWeatherLocation ->
                currentLocations = ArrayList<Location>(currentLocations.size + 1).also {
                    it.add(liveWeatherLocation)
                    it.addAll(currentLocations)
                }
            }
        }

        // If there has been no change in the list of locations then nothing to do
        if (!WeatherUtility.isLocationListChanged(locations, currentLocations)) {
            // Returning here keeps the earlier display and starts no new fetch.
            return
        }

        // We have a new list of locations to use
        this.locations = currentLocations

        // When forced, nothing is fetched and the code falls through to display the cached data.
        if (weatherForced) {

            // Note that in this case, we will not fetch the weather data
        } else if (!currentLocations.isEmpty()) {

            // Fetch the live weather for the new list of locations. When the data has
            // been fetched the updateWeather method will be called
            WeatherLoaderMultiLocation
                .Builder(context)
                .withLocations(currentLocations, weatherUrlProducer)
                .build()
                .load(ContentRetriever.CachePolicy.PREFER_FRESH, this)
            // The display is refreshed later through updateWeather(weatherData) or onWeatherError.
            return
        }

        // We did not fetch the latest weather so display what we already have
        displayWeather()
    }

    /**
     * Updates the weather module to display the data or the appropriate empty state.
     */
    private fun displayWeather() {
        // Nothing to display until the view and the header callback are set up
        if (null == this.weatherContentView || !::onUpdateSectionHeader.isInitialized) {
            return
        }

        // We are not going to show any weather if there are no locations to display
        val currentLocations = locations

        // The location permission is considered granted if the preference to record that exists or
        // if the location permission has been requested
        val permissionGranted = PreferencesManager.containsSelectedWeatherLocation(context) ||
            com.alravik.android.content.utils.prefs.PreferencesManager.getLocationPermissionRequested(context)

        // Display the empty state if there is no location data or if the user has not
        // given us permission to access the location data
        if (currentLocations.isNullOrEmpty() || !permissionGranted) {
            // The empty state is shown when there are no locations, or when neither a selected
            // location nor a permission request is recorded.
            weatherContentView?.showEmptyState(onUpdateSectionHeader)
        } else {
            // Passing in a copy of the weather data map
            weatherContentView?.setData(
                currentLocations,
                modulePosition ?: 0,
                selectedPage,
                weatherDataMap.toMap(),
                sectionNewsListClickListener,
                onUpdateSectionHeader
            )
        }
    }

    /**
     * build weather data map from weather data map from weather loader
     * @param weatherData Weather data map from weather loader multi location
     */
    private fun buildWeatherDataMap(weatherData: Map<String, Weather>) {
        // Keys from the new result overwrite existing ones, and keys missing from it keep their
        // old values.
        weatherData.keys.forEach {
            weatherDataMap[it] = weatherData[it]
        }
    }

    override fun updateWeather(weatherData: Map<String, Weather>) {
        buildWeatherDataMap(weatherData)
        displayWeather()
    }

    override fun onWeatherError(e: Exception) {
        // On error the cached data, or the empty state, is shown again.
        displayWeather()
    }

    companion object {
        const val WEATHER = "weather"
    }
}
