/*
 * Keeps reader settings in the SharedPreferences that PreferencesManager.prefs returns. Simple
 * keys are read and written here. Location, zip, section profile, weather selection and home
 * selection are passed through to PreferencesManager's static methods. Writes use apply(), so
 * later reads see them at once while the disk write happens in the background. The sync flag is
 * also mirrored in a LiveData loaded at construction. Lists and locations are stored as Gson JSON,
 * and the temperature unit as its enum name.
 */
package com.alravik.android.euclid_repository.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alravik.android.content.news.weather.entities.Location;
import com.alravik.android.content.news.weather.entities.Weather;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.news.features.local_storage.PreferencesManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** IPreferencesRepository over the default SharedPreferences, sharing keys with PreferencesManager. */
public class PreferencesRepository implements IPreferencesRepository {
    /**
     * These strings are the stored key names; renaming one orphans values already saved under it.
     */
    private static final String SELECTED_REMOTE_CONFIG_URL = "selected_remote_config_url";
    private static final String SAVED_REMOTE_CONFIG_URLS = "saved_remote_config_urls";
    private static final String DEBUG_SETTINGS = "debug_settings_enabled";
    private static final String OFFLINE_ON_LAUNCH = "offline_reading_on_launch";
    private static final String LAST_DOWNLOAD_ALL = "last_download_all_time";
    /**
     * Prefixes are joined with an id; permission "CAMERA" is stored under
     * "permission_blocked_CAMERA".
     */
    private static final String PERMISSION_BLOCKED_PREFIX = "permission_blocked_";
    private static final String LAST_SECTION_READ = "last_section_read";
    private static final String GUP_BUCKETS_SYNCED = "gup_buckets_synced";
    private static final String MODULE_COLLAPSED_PREFIX = "module_collapsed_";
    private static final String TEMP_PREFERENCE = "temp_preference";
    private static final String WEATHER_LOCATIONS = "weather_locations";

    private final Context context;
    /**
     * One Gson instance serves both the location list and single packed locations.
     */
    private final Gson gson = new Gson();
    /**
     * Seeded from the stored flag at construction; after that only setGupBucketsSynced updates it.
     */
    private final MutableLiveData<Boolean> gupBucketsSynced;

    public PreferencesRepository(Context context) {
        // Holds the application context when there is one, otherwise the context given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        gupBucketsSynced = new MutableLiveData<>(prefs().getBoolean(GUP_BUCKETS_SYNCED, false));
    }

    /**
     * Looked up on every call rather than kept in a field.
     */
    private SharedPreferences prefs() {
        return PreferencesManager.prefs(context);
    }

    @Override
    public String getSelectedRemoteConfigURL() {
        // Returns "" rather than null when nothing was selected.
        return prefs().getString(SELECTED_REMOTE_CONFIG_URL, "");
    }

    @Override
    public void setSelectedRemoteConfigURL(String url) {
        prefs().edit().putString(SELECTED_REMOTE_CONFIG_URL, url).apply();
    }

    @Override
    public String[] getSavedRemoteConfigURLs() {
        String joined = prefs().getString(SAVED_REMOTE_CONFIG_URLS, null);
        // The -1 limit keeps empty names: "a,," splits into ["a", "", ""], where the default split
        // would give ["a"].
        return joined == null ? null : joined.split(",", -1);
    }

    @Override
    public void setSavedRemoteConfigURLs(String commaJoined) {
        prefs().edit().putString(SAVED_REMOTE_CONFIG_URLS, commaJoined).apply();
    }

    @Override
    public void setDebugSettingsEnabled() {
        // There is no matching call here that turns the flag back off.
        prefs().edit().putBoolean(DEBUG_SETTINGS, true).apply();
    }

    @Override
    public boolean isDebugSettingsEnabled() {
        return prefs().getBoolean(DEBUG_SETTINGS, false);
    }

    @Override
    public boolean getOfflineReadingOnLaunch() {
        return prefs().getBoolean(OFFLINE_ON_LAUNCH, false);
    }

    @Override
    public void setOfflineReadingOnLaunch(boolean enabled) {
        prefs().edit().putBoolean(OFFLINE_ON_LAUNCH, enabled).apply();
    }

    @Override
    public String getLastDownloadAllTime() {
        // Null until a download-all time has been stored.
        return prefs().getString(LAST_DOWNLOAD_ALL, null);
    }

    @Override
    public void setLastDownloadAllTime(String time) {
        prefs().edit().putString(LAST_DOWNLOAD_ALL, time).apply();
    }

    @Override
    public void setLastKnownLatLong(double[] latLong) {
        PreferencesManager.setLastKnownLatLong(context, latLong);
    }

    @Override
    public double[] getLastKnownLatLong() {
        return PreferencesManager.getLastKnownLatLongDecoded(context);
    }

    @Override
    public String getLastKnownZip() {
        return PreferencesManager.getLastKnownZip(context);
    }

    @Override
    public void setLastKnownZip(String zip) {
        PreferencesManager.setLastKnownZip(context, zip);
    }

    @Override
    public boolean getPermissionBlocked(String permission) {
        // A permission never recorded reads as not blocked.
        return prefs().getBoolean(PERMISSION_BLOCKED_PREFIX + permission, false);
    }

    @Override
    public void setPermissionBlocked(String permission, boolean blocked) {
        prefs().edit().putBoolean(PERMISSION_BLOCKED_PREFIX + permission, blocked).apply();
    }

    @Override
    public String getSectionEngagementProfile() {
        return PreferencesManager.getSectionEngagementProfile(context);
    }

    @Override
    public void setSectionEngagementProfile(String profile) {
        PreferencesManager.setSectionEngagementProfile(context, profile);
    }

    @Override
    public String getSuggestedSectionChannels() {
        return PreferencesManager.getSuggestedSectionChannels(context);
    }

    @Override
    public void setSuggestedSectionChannels(String channels) {
        PreferencesManager.setSuggestedSectionChannels(context, channels);
    }

    @Override
    public String getLastSectionRead() {
        // Defaults to "", the same value that clears the last section.
        return prefs().getString(LAST_SECTION_READ, "");
    }

    @Override
    public void setLastSectionRead(String section) {
        prefs().edit().putString(LAST_SECTION_READ, section).apply();
    }

    @Override
    public LiveData<Boolean> getGupBucketsSyncedLiveData() {
        return gupBucketsSynced;
    }

    @Override
    public void setGupBucketsSynced(boolean synced) {
        prefs().edit().putBoolean(GUP_BUCKETS_SYNCED, synced).apply();
        // postValue may be called from any thread, but observers get the new value later on the
        // main thread; the stored flag is already written.
        gupBucketsSynced.postValue(synced);
    }

    @Override
    public boolean isModuleCollapsed(String moduleId) {
        // Modules never toggled read as expanded.
        return prefs().getBoolean(MODULE_COLLAPSED_PREFIX + moduleId, false);
    }

    @Override
    public void setModuleCollapsed(String moduleId, boolean collapsed) {
        prefs().edit().putBoolean(MODULE_COLLAPSED_PREFIX + moduleId, collapsed).apply();
    }

    @Override
    public boolean containsSelectedWeatherLocation() {
        return PreferencesManager.containsSelectedWeatherLocation(context);
    }

    @Override
    public int getSelectedWeatherLocation() {
        return PreferencesManager.getSelectedWeatherLocation(context);
    }

    @Override
    public void setSelectedWeatherLocation(int position) {
        PreferencesManager.setSelectedWeatherLocation(context, position);
    }

    @Override
    public Location getLastLiveWeatherLocation() {
        return PreferencesManager.getLastLiveWeatherLocation(context);
    }

    @Override
    public void setLastLiveWeatherLocation(Location location) {
        PreferencesManager.setLastLiveWeatherLocation(context, location);
    }

    @Override
    public List<Location> getWeatherLocations() {
        String json = prefs().getString(WEATHER_LOCATIONS, null);
        // A missing or empty string skips Gson; a stored "null" parses to null and is caught
        // below, so callers always get a list.
        List<Location> locations = TextUtils.isEmpty(json) ? null : gson.fromJson(json, new TypeToken<List<Location>>() { }.getType());
        return locations != null ? locations : new ArrayList<>();
    }

    @Override
    public void setWeatherLocations(List<Location> locations) {
        // SharedPreferences treats a null string as removing the key, so a null list later reads
        // back as empty.
        prefs().edit().putString(WEATHER_LOCATIONS, locations == null ? null : gson.toJson(locations)).apply();
    }

    @Override
    public String getDefaultHomeSelection() {
        return PreferencesManager.getDefaultHomeSelection(context);
    }

    @Override
    public void setDefaultHomeSelection(String moduleName) {
        PreferencesManager.setDefaultHomeSelection(context, moduleName);
    }

    @Override
    public Weather.TempPreference getTempPreference() {
        // A missing, empty or unknown name falls through to FAHRENHEIT; "CELSIUS" would return
        // only if the enum has that constant.
        String name = prefs().getString(TEMP_PREFERENCE, null);
        if (!TextUtils.isEmpty(name)) {
            try {
                return Weather.TempPreference.valueOf(name);
            } catch (IllegalArgumentException ignored) {
                // An unknown stored name falls back to the default below.
            }
        }
        return Weather.TempPreference.FAHRENHEIT;
    }

    @Override
    public void setTempPreference(Weather.TempPreference preference) {
        // Storing null removes the key, so the getter returns FAHRENHEIT again.
        prefs().edit().putString(TEMP_PREFERENCE, preference == null ? null : preference.name()).apply();
    }

    @Override
    public String semiserializeWeatherLoc(Location location) {
        // Gson writes a null location as "null", which deserializeWeatherLoc turns back into null.
        return gson.toJson(location);
    }

    @Override
    public Location deserializeWeatherLoc(String packed) {
        // Null or "" returns null without parsing; malformed JSON makes Gson throw.
        return TextUtils.isEmpty(packed) ? null : gson.fromJson(packed, Location.class);
    }
}
