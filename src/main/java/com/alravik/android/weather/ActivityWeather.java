/*
 * Shows weather for the user's saved locations, with an optional live location placed first, as a
 * swipeable list beside or in place of a radar map. onCreate restores pager positions, reads the
 * temperature unit, wires the toolbars and, on first use, either selects index 0 or opens the
 * locations screen. Each onResume shows progress and calls retrieveWeather, which rebuilds the
 * location list and reuses or replaces the loader. Loader results are merged into cachedWeatherMap
 * and handed to the presenter, and displayWeather pushes that cache into the list and radar views.
 * The radar is always visible when the screen is at least 800dp wide; on narrower screens the
 * toolbar or back button toggles between list and radar.
 */
package com.alravik.android.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alravik.android.common.ui.view.ErrorHandlingView;
import com.alravik.android.configuration.IApplicationConfiguration;
import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.news.weather.entities.Location;
import com.alravik.android.content.news.weather.entities.Weather;
import com.alravik.android.core_networking.ContentRetriever;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.utils.IDeeplinking;
import com.alravik.android.utils.INavModuleService;
import com.alravik.android.utils.ISectionEnum;
import com.alravik.android.utils.PermissionsUtility;
import com.alravik.android.weather.adapter.WeatherLocationPagerAdapter;
import com.alravik.android.weather.presenter.ActivityWeatherPresenter;
import com.alravik.android.weather.utils.IWeatherUrlProducer;
import com.alravik.android.weather.utils.WeatherLoaderMultiLocation;
import com.alravik.android.weather.views.WeatherMultiLocationView;
import com.alravik.android.weather.views.WeatherRadarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Injected fields are populated by the generated base class and can be used once super.onCreate
 * has returned.
 */
@AndroidEntryPoint
public class ActivityWeather extends Hilt_ActivityWeather implements ActivityWeatherPresenter.ViewInterface,
                                                                     WeatherMultiLocationView.LocationChangeListener,
                                                                     WeatherLoaderMultiLocation.WeatherLoaderMultiLocationListener,
                                                                     WeatherLocationPagerAdapter.OnTempClickListener {

    /**
     * Bundle key under which onSaveInstanceState stores the location pager position, read back in
     * onCreate with 0 as default.
     */
    public static final String PARAM_LOCATION_POSITION    = "weather_location_position";
    /**
     * Bundle key for the ten-days-to-hourly pager position, saved and restored like the location
     * position.
     */
    public static final String PARAM_TEN_DAYS_TO_HOURLY_POSITION = "weather_ten_days_to_hourly_position";

    public static final String CST = "weather/main";

    public static final String AD_POSITION_WEATHER_BANNER = "section_front_top_banner";
    public static final String AD_POSITION_WEATHER_POSTER = "section_front_top_poster";

    private WeatherMultiLocationView weatherMultiLocationView;
    private WeatherRadarView weatherRadarView;
    private WeatherLoaderMultiLocation loader;
    private ActivityWeatherPresenter activityWeatherPresenter;

    /**
     * Stays null until onCreate reads the stored unit; after that it changes only through
     * uiToggleTempPreference, which also persists it.
     */
    private Weather.TempPreference tempPreference = null;
    private Toolbar toolbar;
    private Toolbar toolbarUnderlay;
    private Toolbar toolbarMap;
    private ImageView logo;
    private ImageView logoUnderlay;
    private MenuItem temperatureMenuItem;
    private MenuItem temperatureUnderlayMenuItem;
    private View weatherToolbarMapWrapper;
    private View progressBar;
    private ErrorHandlingView errorHandlingView;
    private String moduleName;
    /**
     * Keyed by location id and accumulated across loader callbacks; cleared only when the location
     * list changes or when setWeather replaces it.
     */
    private Map<String, Weather> cachedWeatherMap = new HashMap<>();
    /**
     * Rebuilt on every retrieveWeather call; the previous list is compared with the new one to
     * decide whether the cache and loader can be kept.
     */
    private List<Location> locations;
    /**
     * Restored from saved state, but displayWeather and presentNewWeather overwrite it with the
     * selected index stored in preferences.
     */
    private int locationPosition;
    /**
     * Set only from saved state; it is passed to the list view on each displayWeather call.
     */
    private int tenDaysToHourlyPosition;

    @Inject
    IApplicationConfiguration applicationConfiguration;
    @Inject
    IPreferencesRepository    preferencesRepository;
    @Inject
    ISectionEnum              sectionEnum;
    @Inject
    INavModuleService         navigationModuleService;
    @Inject
    IAnalyticsService         analytics;
    @Inject
    IWeatherUrlProducer weatherUrlProducer;
    @Inject
    IDeeplinking deeplinking;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view and every later step need the injected services, which are only ready
        // after this call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);

        // The presenter is given this activity as its view, so data passed to setData can come
        // back through the view interface methods.
        activityWeatherPresenter = new ActivityWeatherPresenter(this);

        // On a fresh launch there is no bundle and both pager positions keep their default of 0.
        if (savedInstanceState != null) {
            locationPosition = savedInstanceState.getInt(PARAM_LOCATION_POSITION, 0);
            tenDaysToHourlyPosition = savedInstanceState.getInt(PARAM_TEN_DAYS_TO_HOURLY_POSITION, 0);
        }

        // track the conditions page
        trackOmniture();
        // to track on the multi-column devices, that are always displaying the map
        if (isInMultiColumn()) {
            trackOmnitureMap();
        }

        // user preference for temperature
        tempPreference = preferencesRepository.getTempPreference();

        // Must run before uiSetActionBar, which reads the toolbar, logo and underlay fields that
        // this call assigns.
        uiInitViews();
        uiSetActionBar(toolbar, toolbarUnderlay, toolbarMap, tempPreference);

        // First use, with no selected location stored: with location permission, index 0 is
        // chosen, which retrieveWeather fills with the live location when one is stored; otherwise
        // the locations screen opens in live-location mode.
        if (!preferencesRepository.containsSelectedWeatherLocation()) {
            if (PermissionsUtility.hasLocationPermissions(getApplicationContext())) {
                preferencesRepository.setSelectedWeatherLocation(0);
            } else {
                launchActivityWeatherLocationsActivity(ActivityWeatherLocations.JUMP_TO_LIVE_LOCATION);
            }
        }
        // The status bar color comes from the section lookup for "WEATHER", so it matches the
        // other screens of that section.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, sectionEnum
                .getStatusBarColorForSection(this, "WEATHER")));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so edits made on the locations screen are picked up when the user
        // returns.
        uiDisplayProgress();
        retrieveWeather();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the loader keeps its callbacks from reaching views that are being destroyed.
        if (loader != null) {
            loader.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Positions are read from the view, not from the fields, because the user may have swiped
        // since the last displayWeather call.
        outState.putInt(PARAM_LOCATION_POSITION, weatherMultiLocationView.getLocationPagerPosition());
        outState.putInt(PARAM_TEN_DAYS_TO_HOURLY_POSITION, weatherMultiLocationView.getTenDaysToHourlyPagerPosition());
    }

    @Override
    public void onBackPressed() {
        // The map gets the first chance to consume back; the activity finishes only if it did not.
        final boolean backButtonHandled = onBackPressedAndHandled();
        if (!backButtonHandled) {
            analytics.trackAction("backbutton", getApplicationContext());
            deeplinking.setFromDeepLink(false);
            super.onBackPressed();
        }
    }

    private boolean onBackPressedAndHandled() {
        deeplinking.setFromDeepLink(false);
        // Only on narrow screens with the radar open does back return to the list; on wide screens
        // the radar is always shown, so back leaves the activity.
        if (!isInMultiColumn() && weatherRadarView != null &&
            weatherRadarView.getVisibility() == View.VISIBLE && weatherToolbarMapWrapper != null) {
            // if coming out of the map back to the locations list
            uiToggleWeatherMapVisibility();
            return true;
        }
        return false;
    }

    @Override
    public void onLocationChanged(String locationId) {
        // The radar shows the cached weather for the new id, which can be null if that location
        // has not loaded yet; the new pager index is then stored as the selected location.
        weatherRadarView.setData(cachedWeatherMap.get(locationId));
        preferencesRepository
                .setSelectedWeatherLocation(weatherMultiLocationView.getLocationPagerPosition());
    }

    @Override
    public void displayWeather(Map<String, WeatherLocationViewModel> weatherLocationMap) {

        // The stored selection wins over any locally held position, so the pager opens on the
        // location chosen last.
        locationPosition = preferencesRepository.getSelectedWeatherLocation();

        NavModule weatherNavModule = navigationModuleService.getModule("weather");
        boolean isMultiColumn = isInMultiColumn();

        // The view receives the location list, the raw weather cache and the presenter's view
        // models together, so it can build one page per location.
        weatherMultiLocationView.setData(locationPosition,
                                         tenDaysToHourlyPosition,
                                         tempPreference,
                                         locations,
                                         cachedWeatherMap, weatherLocationMap, isMultiColumn, weatherNavModule);

        // The radar is synced to whatever location the view ended up showing, which may differ
        // from locationPosition if that index was out of range.
        String locationId = weatherMultiLocationView.getCurrentLocationId();
        weatherRadarView.setData(cachedWeatherMap.get(locationId));

        uiDisplayWeather();
    }

    private void uiInitViews() {
        weatherMultiLocationView = findViewById(R.id.weather_multi_location_view);
        weatherMultiLocationView.setLocationChangeListener(this);
        weatherMultiLocationView.setOnTempClickListener(this);

        weatherRadarView = findViewById(R.id.weather_radar_view);

        weatherToolbarMapWrapper = findViewById(R.id.weather_toolbar_map_wrapper);
        // By default both toolbars belong to the list view; on wide layouts the main toolbar is
        // replaced by the activity-level one below.
        toolbar = weatherMultiLocationView.getToolbar();
        toolbarUnderlay = weatherMultiLocationView.getToolbarUnderlay();
        toolbarMap = findViewById(R.id.weather_toolbar_map);
        progressBar = findViewById(R.id.weather_progress_bar);
        errorHandlingView = findViewById(R.id.faiure_view);

        if (isInMultiColumn()) {
            toolbar = findViewById(R.id.weather_toolbar);
        }

        // The logo is looked up only when a toolbar exists; uiSetActionBar relies on it being
        // found whenever toolbar is non-null.
        if (toolbar != null) {
            logo = (ImageView) toolbar.findViewById(R.id.toolbar_logo);
        }
        if (toolbarUnderlay != null) {
            logoUnderlay = (ImageView) toolbarUnderlay.findViewById(R.id.toolbar_underlay_logo);
        }
    }

    /**
     * Each toolbar can be null depending on the layout, so each one is wired only if present; all
     * of them share one back listener and one menu listener.
     */
    private void uiSetActionBar(Toolbar toolbar,
                                Toolbar toolbarUnderlay,
                                Toolbar toolbarMap,
                                Weather.TempPreference tempPreference) {

        BackClickListener backClickListener = new BackClickListener();
        ToolbarMenuClickListener toolbarMenuClickListener = new ToolbarMenuClickListener();

        if (toolbar != null) {
            // Assumes the toolbar layout contains toolbar_logo, since logo is used here without a
            // null check.
            logo.setImageResource(R.drawable.logo_weather);
            toolbar.inflateMenu(R.menu.activity_weather);
            temperatureMenuItem = toolbar.getMenu().findItem(R.id.weather_toolbar_menu_item_temperature);
            uiUpdateTempPreferenceMenuItem(temperatureMenuItem, tempPreference);
            toolbar.setNavigationOnClickListener(backClickListener);
            toolbar.setOnMenuItemClickListener(toolbarMenuClickListener);
        }
        if (toolbarUnderlay != null) {
            if (logoUnderlay != null) {
                logoUnderlay.setImageResource(R.drawable.logo_weather_trans);
            }
            toolbarUnderlay.inflateMenu(R.menu.activity_weather_underlay);
            temperatureUnderlayMenuItem = toolbarUnderlay.getMenu().findItem(R.id.weather_toolbar_underlay_menu_item_temperature);
            uiUpdateTempPreferenceMenuItem(temperatureUnderlayMenuItem, tempPreference);
            toolbarUnderlay.setNavigationOnClickListener(backClickListener);
            toolbarUnderlay.setOnMenuItemClickListener(toolbarMenuClickListener);
        }
        if (toolbarMap != null) {
            toolbarMap.setNavigationOnClickListener(backClickListener);
        }
    }

    private void uiUpdateTempPreferenceMenuItem(MenuItem tempPreferenceMenuItem,
                                                Weather.TempPreference tempPreference) {
        // Celsius is the default for any value other than FAHRENHEIT, including null.
        String tempPreferenceName = getString(R.string.settings_temperature_unit_celsius);
        int iconId = R.drawable.ic_menu_temp_unit_c;
        if(tempPreference == Weather.TempPreference.FAHRENHEIT) {
            tempPreferenceName = getString(R.string.settings_temperature_unit_fahrenheit);
            iconId = R.drawable.ic_menu_temp_unit_f;
        }

        // The menu item is null when its toolbar was not present, so only the label and icon
        // choice above run.
        if (tempPreferenceMenuItem != null) {
            tempPreferenceMenuItem.setTitle(tempPreferenceName);
            tempPreferenceMenuItem.setIcon(iconId);
        }
    }

    private void uiToggleTempPreference() {
        // FAHRENHEIT becomes CELSIUS and any other value, including null, becomes FAHRENHEIT; the
        // new unit is persisted, then pushed to the list view and to both menu items.
        tempPreference = tempPreference == Weather.TempPreference.FAHRENHEIT ?
                Weather.TempPreference.CELSIUS : Weather.TempPreference.FAHRENHEIT;
        preferencesRepository.setTempPreference(tempPreference);
        weatherMultiLocationView.updateTempPreference(tempPreference);
        uiUpdateTempPreferenceMenuItem(temperatureMenuItem, tempPreference);
        uiUpdateTempPreferenceMenuItem(temperatureUnderlayMenuItem, tempPreference);
    }

    private void uiDisplayWeather() {
        // The map toolbar wrapper is hidden in the list state; on wide screens the radar stays
        // visible beside the list.
        if (weatherToolbarMapWrapper != null) {
            weatherToolbarMapWrapper.setVisibility(View.GONE);
        }
        weatherMultiLocationView.setVisibility(View.VISIBLE);

        if (isInMultiColumn()) {
            weatherRadarView.setVisibility(View.VISIBLE);
        }

        progressBar.setVisibility(View.GONE);
        errorHandlingView.setVisibility(View.GONE);
    }

    private void uiDisplayProgress() {
        // Progress hides both content views but shows the map toolbar wrapper, which carries a
        // back button while loading.
        if (weatherToolbarMapWrapper != null) {
            weatherToolbarMapWrapper.setVisibility(View.VISIBLE);
        }
        weatherMultiLocationView.setVisibility(View.GONE);
        weatherRadarView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        errorHandlingView.setVisibility(View.GONE);
    }

    private void uiDisplayError() {
        if (weatherToolbarMapWrapper != null) {
            weatherToolbarMapWrapper.setVisibility(View.VISIBLE);
        }
        weatherMultiLocationView.setVisibility(View.GONE);
        // An empty list gets a message whose OK button opens the locations screen; otherwise a
        // connectivity message is shown whose click retries loading.
        if (locations == null || locations.isEmpty()) {
            errorHandlingView.setData(getResources().getString(R.string.no_weather_locations_title),
                                      getResources().getString(R.string.error_message_weather_no_locations),
                                      true,
                                      new NoLocationsErrorClickListener(),
                                      getResources().getString(R.string.okay_button));
        } else {
            errorHandlingView.setData(getResources().getString(R.string.connectivity_title),
                                      getResources().getString(R.string.connectivity_error_message),
                                      true,
                                      new ErrorClickListener());
        }

        errorHandlingView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void uiToggleWeatherMapVisibility() {
        // Needs weatherToolbarMapWrapper to exist in the layout; map tracking is sent only when
        // the radar is being opened, not when it is closed.
        if (weatherRadarView.getVisibility() != View.VISIBLE) {
            weatherToolbarMapWrapper.setVisibility(View.VISIBLE);
            weatherRadarView.setVisibility(View.VISIBLE);
            weatherMultiLocationView.setVisibility(View.GONE);
            trackOmnitureMap();
        } else {
            weatherToolbarMapWrapper.setVisibility(View.GONE);
            weatherRadarView.setVisibility(View.GONE);
            weatherMultiLocationView.setVisibility(View.VISIBLE);
        }
    }

    private void launchActivityWeatherLocationsActivity(int jumpToMode) {
        Intent intent = new Intent(this, ActivityWeatherLocations.class);
        // The jump mode tells the locations screen which mode to open in, such as live location on
        // first use or nothing from the menu.
        intent.putExtra(ActivityWeatherLocations.JUMP_TO_MODE_TAG, jumpToMode);
        startActivity(intent);
    }

    private void trackOmniture() {
        analytics.trackWeather("conditions", getApplicationContext());
    }

    private void trackOmnitureMap() {
        analytics.trackWeather("maps", getApplicationContext());
    }

    private boolean isInMultiColumn() {
        // Width in density-independent pixels: a 411dp phone gives false and a 1024dp tablet in
        // landscape gives true.
        return getResources().getConfiguration().screenWidthDp >= 800;
    }

    private void retrieveWeather() {
        // The old list is kept only to compare against the new one below.
        List<Location> previousLocations = locations;
        locations = WeatherUtility.getCurrentLocations(applicationConfiguration, preferencesRepository);
        boolean hasLocationPermissions = PermissionsUtility.hasLocationPermissions(getApplicationContext());
        if (hasLocationPermissions) {
            Location liveLocation = preferencesRepository.getLastLiveWeatherLocation();
            if (liveLocation != null) {
                // With saved locations [A, B] and a stored live location L, the list becomes [L,
                // A, B]; the capacity of size + 1 fits exactly.
                List<Location> mergedLocations = new ArrayList<>(locations.size() + 1);
                mergedLocations.add(liveLocation);
                mergedLocations.addAll(locations);
                locations = mergedLocations;
            }
        }

        // With no locations there is nothing to load, so the error screen is shown and the
        // existing loader and cache are left as they are.
        if (locations.isEmpty()) {
            uiDisplayError();
            return;
        }

        // A changed list clears the cache and drops the loader, so weather for removed locations
        // is not shown and the new loader requests the new set.
        if (WeatherUtility.isLocationListChanged(previousLocations, locations)) {
            cachedWeatherMap.clear();
            // force a new loader to be built for the changed locations list
            if (loader != null) {
                loader.cancel();
            }
            loader = null;
        }

        // An unchanged list reuses the existing loader, keeping it across resumes.
        if (loader == null) {
            loader = new WeatherLoaderMultiLocation.Builder(getApplicationContext())
                    .withLocations(locations, weatherUrlProducer)
                    .build();
        }

        // Results arrive through updateWeather and failures through onWeatherError, both on this
        // activity.
        loader.load(ContentRetriever.CachePolicy.PREFER_FRESH, this);
    }

    @Override
    public void updateWeather(Map<String, Weather> weatherMap) {
        // Loader results are merged into the cache without clearing it, so locations missing from
        // this batch keep their earlier weather.
        presentNewWeather(weatherMap);
    }

    public void setWeather(Map<String, Weather> weatherMap) {
        // Unlike updateWeather, this drops all cached weather first, so the map given here
        // replaces the cache.
        cachedWeatherMap.clear();
        presentNewWeather(weatherMap);
    }

    /**
     * Returns the cache field itself, so callers see later merges and any change they make reaches
     * this activity.
     */
    public Map<String, Weather> getWeather() {
        return cachedWeatherMap;
    }

    public List<Location> getLocations() {
        return locations;
    }

    private void presentNewWeather(Map<String, Weather> weatherMap) {
        // Keys present in the new map overwrite cached entries; all other entries stay.
        for (String key : weatherMap.keySet()) {
            cachedWeatherMap.put(key, weatherMap.get(key));
        }

        locationPosition = preferencesRepository.getSelectedWeatherLocation();

        // The presenter always receives the full location list and the whole cache, not only the
        // new batch.
        activityWeatherPresenter.setData(locations, cachedWeatherMap);
    }

    @Override
    public void onWeatherError(Exception e) {
        // Any loader error switches to the error screen, even if weather for some locations is
        // already cached.
        uiDisplayError();
    }

    @Override
    public void onTempClicked() {
        uiToggleTempPreference();
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The toolbar navigation button behaves exactly like the system back button, including
            // closing the map first.
            onBackPressed();
        }
    }

    private class ErrorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Retry shows progress and runs the same load path as onResume.
            uiDisplayProgress();
            retrieveWeather();
        }
    }

    private class NoLocationsErrorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Opens the locations screen in its plain mode so the user can add a location.
            launchActivityWeatherLocationsActivity(ActivityWeatherLocations.JUMP_TO_NOTHING);
        }
    }

    private class ToolbarMenuClickListener implements Toolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int itemId = item.getItemId();

            if (itemId == R.id.weather_toolbar_menu_item_radar) {
                uiToggleWeatherMapVisibility();
                return true;
            } else if (itemId == R.id.weather_toolbar_underlay_menu_item_radar) {
                uiToggleWeatherMapVisibility();
                return true;
            } else if (itemId == R.id.weather_toolbar_menu_item_location) {
                launchActivityWeatherLocationsActivity(ActivityWeatherLocations.JUMP_TO_NOTHING);
                return true;
            } else if (itemId == R.id.weather_toolbar_menu_item_temperature || itemId == R.id.weather_toolbar_underlay_menu_item_temperature) {
                uiToggleTempPreference();
            }
            return true;
        }
    }
}
