package com.alravik.android.euclid_repository;

import androidx.lifecycle.LiveData;

import java.util.List;

import com.alravik.android.content.news.weather.entities.Location;
import com.alravik.android.content.news.weather.entities.Weather;

/** The reader's stored settings and state, for injection; kept in the app's default preferences. */
public interface IPreferencesRepository {

    // QA: remote config
    String getSelectedRemoteConfigURL();

    void setSelectedRemoteConfigURL(String url);

    /** The three saved QA config names, or null when none were saved. */
    String[] getSavedRemoteConfigURLs();

    /** Stores the saved QA config names as one comma-joined string. */
    void setSavedRemoteConfigURLs(String commaJoined);

    void setDebugSettingsEnabled();

    boolean isDebugSettingsEnabled();

    // Offline reading
    boolean getOfflineReadingOnLaunch();

    void setOfflineReadingOnLaunch(boolean enabled);

    String getLastDownloadAllTime();

    void setLastDownloadAllTime(String time);

    // Location
    void setLastKnownLatLong(double[] latLong);

    double[] getLastKnownLatLong();

    String getLastKnownZip();

    void setLastKnownZip(String zip);

    boolean getPermissionBlocked(String permission);

    void setPermissionBlocked(String permission, boolean blocked);

    // Reader profile
    String getSectionEngagementProfile();

    void setSectionEngagementProfile(String profile);

    String getSuggestedSectionChannels();

    void setSuggestedSectionChannels(String channels);

    String getLastSectionRead();

    void setLastSectionRead(String section);

    // Sign-in sync
    LiveData<Boolean> getGupBucketsSyncedLiveData();

    void setGupBucketsSynced(boolean synced);

    // Home front
    /** Name of the nav module the reader chose as home, or null for the default. */
    String getDefaultHomeSelection();

    void setDefaultHomeSelection(String moduleName);

    // Front modules
    boolean isModuleCollapsed(String moduleId);

    void setModuleCollapsed(String moduleId, boolean collapsed);

    // Weather
    boolean containsSelectedWeatherLocation();

    int getSelectedWeatherLocation();

    void setSelectedWeatherLocation(int position);

    Location getLastLiveWeatherLocation();

    void setLastLiveWeatherLocation(Location location);

    /** The reader's saved weather locations, in order. */
    List<Location> getWeatherLocations();

    void setWeatherLocations(List<Location> locations);

    Weather.TempPreference getTempPreference();

    void setTempPreference(Weather.TempPreference preference);

    /** Packs a location into a string that {@link #deserializeWeatherLoc} reads back. */
    String semiserializeWeatherLoc(Location location);

    Location deserializeWeatherLoc(String packed);
}
