/*
 * Reads and writes the app's reader state as typed values in one default SharedPreferences file,
 * reached through prefs(). Simple values are stored directly. The publication and section lists,
 * the followed topics and the weather location are stored as Gson JSON, so lists keep their order.
 * Prompted topics and the meter use string sets, and newsletter codes and the last latitude and
 * longitude use comma-joined text. Each write ends in apply(), so the in-memory value changes at
 * once, the disk write follows in the background, and a get right after a set sees the new value.
 * Helpers such as setPromptedTopicId, addFollowedTopic and registerMeteredContentView read the
 * stored value, change a copy and write it back; the only state kept outside the file is the
 * process-lifetime front-toast flag.
 */
package com.alravik.android.news.features.local_storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.content.news.FollowedTopic;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.content.news.weather.entities.Location;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

/**
 * The app's stored reader state, kept in the default SharedPreferences: display choices, followed
 * topics, selected publications and sections, weather locations, the paywall meter, prompts seen
 * and campaign values. Every member is static and takes a Context.
 */
public class PreferencesManager {

    /**
     * Each constant is a key in the default preferences file, so changing a value strands whatever
     * readers already stored under the old text; SECTION_COLLAPSED_PREFIX is only the start of a
     * key and is completed with a caller's section key.
     */
    static final String NIGHT_MODE = "night_mode_enabled";
    static final String THEME = "theme";
    static final String DEFAULT_HOME = "default_home_selection";
    static final String RATED_OR_FEEDBACK = "rated_or_left_feedback";
    static final String RETARGET_SESSION = "retarget_session_number";
    static final String COACHMARK_ARTICLE_SEEN = "coachmark_article_seen";
    static final String COACHMARK_HOME_SEEN = "coachmark_home_seen";
    static final String PROMPTED_TOPIC_IDS = "prompted_topic_ids";
    static final String METERED_VIEW_IDS = "metered_view_ids";
    static final String METERED_PERIOD = "metered_period";
    static final String STICKY_PAYWALL_DISMISSED = "sticky_paywall_message_dismissed";
    static final String STORE_CAMPAIGN = "store_campaign";
    static final String SELECTED_PUBLICATIONS = "selected_publications";
    static final String PUBLICATION_SELECTED_APP_ID = "publication_selected_app_id";
    static final String SELECTED_SECTIONS = "selected_sections";
    static final String SELECTED_WEATHER_LOCATION = "selected_weather_location";
    static final String LAST_LIVE_WEATHER_LOCATION = "last_live_weather_location";
    static final String LOCATION_PERMISSION_REQUESTED = "location_permission_requested";
    static final String FOLLOWED_TOPICS = "followed_topics";
    static final String SECTION_COLLAPSED_PREFIX = "section_collapsed_";
    static final String LAST_ACTIVITY_TIMESTAMP = "last_activity_timestamp";
    static final String TEST_USER_TRAIT = "test_user_trait_enabled";
    static final String YOUR_SECTION_PROMO_CLOSED = "your_section_promo_closed";
    static final String NEWSLETTER_SUBSCRIPTIONS = "newsletter_subscriptions";
    static final String NEWSLETTER_CLOSED_COUNTER = "newsletter_closed_counter";
    static final String ADJUST_CAMPAIGN_ID = "adjust_campaign_id";
    static final String ONETRUST_AUTH_STATUS = "onetrust_auth_status";
    static final String TOPICS_VISIT_TIME = "most_recent_topics_visit_time";
    static final String FRONT_TOAST_SEEN = "front_toast_seen_time";
    static final String NOTIFICATIONS_MODAL_SEEN = "notifications_modal_seen";
    static final String CAUGHT_UP_FROZEN_TIME = "caught_up_frozen_time";
    static final String DISPLAY_AD_FREE_MODAL = "display_ad_free_modal";
    static final String PERSONALIZE_VIDEO = "personalize_video";
    static final String PERSONALIZE_PHOTO = "personalize_photo";
    static final String PERSONALIZE_TEXT = "personalize_text";
    static final String LAST_KNOWN_LAT_LONG = "last_known_lat_long";
    static final String LAST_KNOWN_ZIP = "last_known_zip";
    static final String SECTION_ENGAGEMENT_PROFILE = "section_engagement_profile";
    static final String SUGGESTED_SECTION_CHANNELS = "suggested_section_channels";

    /** The targeting key and value sent with ad requests while the test-user trait is on. */
    public static final String TEST_USER_TRAIT_KEY = "testuser";
    public static final String TEST_USER_TRAIT_VALUE = "true";

    /**
     * One Gson instance serves every JSON read and write in this class; Gson instances are
     * thread-safe, so concurrent callers can share it.
     */
    static final Gson GSON = new Gson();
    /**
     * Held only in memory: it starts false in each new process, and volatile makes a write on one
     * thread visible to readers on other threads.
     */
    private static volatile boolean frontToastSeenThisSession;

    /**
     * Uses the application context when there is one and falls back to the passed context; every
     * accessor goes through here, so all keys live in the same file.
     */
    public static SharedPreferences prefs(@NonNull Context context) {
        return androidx.preference.PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    // Display

    public static boolean getNightModeEnabled(Context context) {
        return prefs(context).getBoolean(NIGHT_MODE, false);
    }

    public static void setNightModeEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(NIGHT_MODE, enabled).apply();
    }

    @Nullable
    public static String getThemeString(Context context) {
        return prefs(context).getString(THEME, null);
    }

    public static void setThemeString(Context context, String theme) {
        prefs(context).edit().putString(THEME, theme).apply();
    }

    /** Name of the nav module the reader chose as home, or null for the default. */
    @Nullable
    public static String getDefaultHomeSelection(Context context) {
        return prefs(context).getString(DEFAULT_HOME, null);
    }

    public static void setDefaultHomeSelection(Context context, String moduleName) {
        prefs(context).edit().putString(DEFAULT_HOME, moduleName).apply();
    }

    // Prompts and coach marks

    public static boolean hasRatedOrLeftFeedback(Context context) {
        return prefs(context).getBoolean(RATED_OR_FEEDBACK, false);
    }

    public static void setRatedOrLeftFeedback(Context context, boolean done) {
        prefs(context).edit().putBoolean(RATED_OR_FEEDBACK, done).apply();
    }

    public static void setCoachmarkArticleSeen(Context context, boolean seen) {
        prefs(context).edit().putBoolean(COACHMARK_ARTICLE_SEEN, seen).apply();
    }

    public static void setCoachMarkHomeSeen(Context context, boolean seen) {
        prefs(context).edit().putBoolean(COACHMARK_HOME_SEEN, seen).apply();
    }

    public static Set<String> getPromptedTopicIds(Context context) {
        // Copies the set because the instance SharedPreferences hands back must not be modified;
        // setPromptedTopicId relies on getting this mutable copy, which is empty when nothing was
        // stored.
        return new HashSet<>(prefs(context).getStringSet(PROMPTED_TOPIC_IDS, Collections.emptySet()));
    }

    public static void setPromptedTopicId(Context context, String topicId) {
        // Adding an id that is already present leaves the set unchanged, so prompting twice for
        // the same topic stores it once; the whole set is rewritten on each call.
        Set<String> ids = getPromptedTopicIds(context);
        ids.add(topicId);
        prefs(context).edit().putStringSet(PROMPTED_TOPIC_IDS, ids).apply();
    }

    public static boolean hasNotificationsModalBeenSeen(Context context) {
        return prefs(context).getBoolean(NOTIFICATIONS_MODAL_SEEN, false);
    }

    public static void setNotificationsModalSeen(Context context, boolean seen) {
        prefs(context).edit().putBoolean(NOTIFICATIONS_MODAL_SEEN, seen).apply();
    }

    /** Marks the front toast seen for this app session and stamps the time. */
    public static void setFrontToastSeen(Context context) {
        frontToastSeenThisSession = true;
        // Only the timestamp is persisted; the in-memory flag is not restored from it on the next
        // launch.
        prefs(context).edit().putLong(FRONT_TOAST_SEEN, System.currentTimeMillis()).apply();
    }

    /** True once the front toast was shown since the app process started. */
    public static boolean hasSeenFrontToastThisSession(Context context) {
        // Neither the context nor the stored FRONT_TOAST_SEEN time is consulted here, so the
        // answer goes back to false after a restart even though the last time is still on disk.
        return frontToastSeenThisSession;
    }

    public static boolean shouldDisplayAdFreeModal(Context context) {
        return prefs(context).getBoolean(DISPLAY_AD_FREE_MODAL, false);
    }

    public static void setShouldDisplayAdFreeModal(Context context, boolean display) {
        prefs(context).edit().putBoolean(DISPLAY_AD_FREE_MODAL, display).apply();
    }

    public static void setYourSectionPromoClosed(Context context, boolean closed) {
        prefs(context).edit().putBoolean(YOUR_SECTION_PROMO_CLOSED, closed).apply();
    }

    public static boolean getYourSectionPromoClosed(Context context) {
        return prefs(context).getBoolean(YOUR_SECTION_PROMO_CLOSED, false);
    }

    // Sessions, campaigns and consent

    /** Session id of a cart-abandon retarget, or -1 when none is pending. */
    public static int getRetargetSessionNumber(Context context) {
        return prefs(context).getInt(RETARGET_SESSION, -1);
    }

    public static void setRetargetSessionNumber(Context context, int session) {
        prefs(context).edit().putInt(RETARGET_SESSION, session).apply();
    }

    public static void setStoreCampaign(Context context, String campaign) {
        prefs(context).edit().putString(STORE_CAMPAIGN, campaign).apply();
    }

    @Nullable
    public static String getStoreCampaign(Context context) {
        return prefs(context).getString(STORE_CAMPAIGN, null);
    }

    /** The stored Adjust campaign id, or the text "null" when none was stored. */
    public static String getAdjustCampaignId(Context context) {
        return String.valueOf(prefs(context).getString(ADJUST_CAMPAIGN_ID, null));
    }

    public static void setAdjustCampaignId(Context context, String campaignId) {
        prefs(context).edit().putString(ADJUST_CAMPAIGN_ID, campaignId).apply();
    }

    public static int getCurrentOneTrustAuthStatus(Context context) {
        // -1 means no status was ever stored; any stored status comes back unchanged.
        return prefs(context).getInt(ONETRUST_AUTH_STATUS, -1);
    }

    public static void setCurrentOneTrustAuthStatus(Context context, int status) {
        prefs(context).edit().putInt(ONETRUST_AUTH_STATUS, status).apply();
    }

    public static long getLastActivityTimestamp(Context context) {
        return prefs(context).getLong(LAST_ACTIVITY_TIMESTAMP, 0L);
    }

    public static void setLastActivityTimestamp(Context context, long timestamp) {
        prefs(context).edit().putLong(LAST_ACTIVITY_TIMESTAMP, timestamp).apply();
    }

    /** The test-user targeting pair while the QA trait is on, else null. */
    @Nullable
    public static Pair<String, String> getTestUserTraitEnabled(Context context) {
        return prefs(context).getBoolean(TEST_USER_TRAIT, false) ? new Pair<>(TEST_USER_TRAIT_KEY, TEST_USER_TRAIT_VALUE) : null;
    }

    public static void setTestUserTraitEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(TEST_USER_TRAIT, enabled).apply();
    }

    public static void setCaughtUpFrozenTime(Context context) {
        // Stamps the current wall-clock time in milliseconds since the epoch;
        // getCaughtUpFrozenTime returns 0 until this has run once.
        prefs(context).edit().putLong(CAUGHT_UP_FROZEN_TIME, System.currentTimeMillis()).apply();
    }

    public static long getCaughtUpFrozenTime(Context context) {
        return prefs(context).getLong(CAUGHT_UP_FROZEN_TIME, 0L);
    }

    // Paywall meter

    /**
     * Counts a metered content view once per content id and calendar month; a new month starts
     * the count again.
     */
    public static void registerMeteredContentView(Context context, Content content) {
        // Nothing is counted for null content, content without an id, or content not flagged as
        // metered, so those views never use up the meter.
        if (content == null || content.getId() == null || !content.isMeteredContent()) {
            return;
        }
        // meteredIds already returns an empty set when the stored period is not the current month,
        // so the first view in a new month writes a set that holds only this id.
        Set<String> ids = meteredIds(context);
        // Viewing the same id again in the same month adds nothing, so the count does not grow.
        ids.add(content.getId());
        // The set and the period go through one editor, so they are stored together and the period
        // always names the month of the ids beside it.
        prefs(context).edit().putStringSet(METERED_VIEW_IDS, ids).putString(METERED_PERIOD, currentPeriod()).apply();
    }

    public static int getUsedMeteredContentViews(Context context) {
        // Counts only the current month's ids: once the month changes this reports 0 even before
        // anything new is registered, because meteredIds ignores the stale set.
        return meteredIds(context).size();
    }

    /** The meter allowance from the app config: the registered allowance when logged in. */
    public static int getMaxMeteredContentViews(Context context, boolean loggedIn) {
        // The allowance is read from the app configuration on every call and is not cached here.
        FireflyConfig config = ApplicationConfiguration.getAppConfig(context).getFireFlyConfig();
        return loggedIn ? config.getPaywallMeterMaxViewsRegistered() : config.getPaywallMeterMaxViews();
    }

    public static int getRemainingMeteredContentViews(Context context, boolean loggedIn) {
        // Clamped at 0, so 7 used against 5 allowed reports 0 rather than -2, while 3 used of 10
        // gives 7.
        return Math.max(0, getMaxMeteredContentViews(context, loggedIn) - getUsedMeteredContentViews(context));
    }

    public static boolean getStickyPaywallMessageDismissed(Context context) {
        return prefs(context).getBoolean(STICKY_PAYWALL_DISMISSED, false);
    }

    public static void setStickyPaywallMessageDismissed(Context context, boolean dismissed) {
        prefs(context).edit().putBoolean(STICKY_PAYWALL_DISMISSED, dismissed).apply();
    }

    private static Set<String> meteredIds(Context context) {
        SharedPreferences p = prefs(context);
        // A period that was never written reads as null and also fails this check, so a meter that
        // was never used reads as empty.
        if (!currentPeriod().equals(p.getString(METERED_PERIOD, null))) {
            return new HashSet<>();
        }
        return new HashSet<>(p.getStringSet(METERED_VIEW_IDS, Collections.emptySet()));
    }

    private static String currentPeriod() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: the third month is written as 3, with no
        // zero padding. The month rolls over according to the default time zone.
        return now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1);
    }

    // Publications and sections

    /** App ids of the local publications the reader follows, in the order chosen. */
    public static List<String> getSelectedPublicationsList(Context context) {
        return getStringList(context, SELECTED_PUBLICATIONS);
    }

    public static void setSelectedPublicationsList(Context context, List<String> appIds) {
        putStringList(context, SELECTED_PUBLICATIONS, appIds);
    }

    public static void setPublicationsSelectedAppId(Context context, String appId) {
        prefs(context).edit().putString(PUBLICATION_SELECTED_APP_ID, appId).apply();
    }

    @Nullable
    public static String getPublicationsSelectedAppId(Context context) {
        return prefs(context).getString(PUBLICATION_SELECTED_APP_ID, null);
    }

    /** Names of the sections in the reader's "your sections"; empty without a context. */
    public static List<String> getSelectedSections(@Nullable Context context) {
        return context == null ? new ArrayList<>() : getStringList(context, SELECTED_SECTIONS);
    }

    public static void setSelectedSections(Context context, List<String> sections) {
        putStringList(context, SELECTED_SECTIONS, sections);
    }

    public static void setSectionCollapsibleState(Context context, String key, boolean collapsed) {
        // Each section gets its own key, the prefix plus the caller's key, so key "sports" is
        // stored as section_collapsed_sports; a section that was never set reads as not collapsed.
        prefs(context).edit().putBoolean(SECTION_COLLAPSED_PREFIX + key, collapsed).apply();
    }

    public static boolean getSectionCollapsibleState(Context context, String key) {
        return prefs(context).getBoolean(SECTION_COLLAPSED_PREFIX + key, false);
    }

    public static boolean getPersonalizeVideo(Context context) {
        // These three flags default to true, so each kind of personalisation stays on until false
        // is stored.
        return prefs(context).getBoolean(PERSONALIZE_VIDEO, true);
    }

    public static boolean getPersonalizePhoto(Context context) {
        return prefs(context).getBoolean(PERSONALIZE_PHOTO, true);
    }

    public static boolean getPersonalizeText(Context context) {
        return prefs(context).getBoolean(PERSONALIZE_TEXT, true);
    }

    @Nullable
    public static String getSectionEngagementProfile(Context context) {
        return prefs(context).getString(SECTION_ENGAGEMENT_PROFILE, null);
    }

    public static void setSectionEngagementProfile(Context context, String profile) {
        prefs(context).edit().putString(SECTION_ENGAGEMENT_PROFILE, profile).apply();
    }

    @Nullable
    public static String getSuggestedSectionChannels(Context context) {
        return prefs(context).getString(SUGGESTED_SECTION_CHANNELS, null);
    }

    public static void setSuggestedSectionChannels(Context context, String channels) {
        prefs(context).edit().putString(SUGGESTED_SECTION_CHANNELS, channels).apply();
    }

    // Followed topics

    public static List<FollowedTopic> getFollowedTopicsList(Context context) {
        // A missing or empty value yields an empty list, and a stored JSON null makes Gson return
        // null, which also becomes an empty list. Both paths give an ArrayList (Gson builds one
        // for a List type), which the add and remove methods below change in place.
        String json = prefs(context).getString(FOLLOWED_TOPICS, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<FollowedTopic> topics = GSON.fromJson(json, new TypeToken<List<FollowedTopic>>() { }.getType());
        return topics != null ? topics : new ArrayList<>();
    }

    /** Follows a topic, replacing an entry with the same id. */
    public static void addFollowedTopic(Context context, String topicId, String topicName, int followedStatus) {
        List<FollowedTopic> topics = getFollowedTopicsList(context);
        // Removing and then appending moves an existing topic to the end with its new name and
        // status: [a, b, c] followed again with b becomes [a, c, b].
        int index = indexOf(topics, topicId);
        if (index >= 0) {
            topics.remove(index);
        }
        topics.add(new FollowedTopic(topicId, topicName, followedStatus));
        prefs(context).edit().putString(FOLLOWED_TOPICS, GSON.toJson(topics)).apply();
    }

    /** Unfollows a topic and returns the position it had in the followed list, or -1 when it was not followed. */
    public static int removeFollowedTopic(Context context, String topicId) {
        List<FollowedTopic> topics = getFollowedTopicsList(context);
        // The index is taken before removal, so it is the topic's old position; the list is
        // rewritten only when the topic was found, and -1 leaves storage untouched.
        int index = indexOf(topics, topicId);
        if (index >= 0) {
            topics.remove(index);
            prefs(context).edit().putString(FOLLOWED_TOPICS, GSON.toJson(topics)).apply();
        }
        return index;
    }

    public static long getMostRecentTopicsVisitTime(Context context) {
        return prefs(context).getLong(TOPICS_VISIT_TIME, 0L);
    }

    public static void setMostRecentTopicsVisitTime(Context context, long time) {
        prefs(context).edit().putLong(TOPICS_VISIT_TIME, time).apply();
    }

    private static int indexOf(List<FollowedTopic> topics, String topicId) {
        for (int i = 0; i < topics.size(); i++) {
            // Entries with a null id are skipped, and a null topicId matches nothing and yields
            // -1; only the first matching entry is returned.
            if (topics.get(i).getId() != null && topics.get(i).getId().equals(topicId)) {
                return i;
            }
        }
        return -1;
    }

    // Newsletters

    /** Comma-separated list codes of the newsletters the reader signed up for. */
    public static String getNewsLetterSubscriptions(Context context) {
        return prefs(context).getString(NEWSLETTER_SUBSCRIPTIONS, "");
    }

    public static void addNewsLetterSubscription(Context context, String listCode) {
        Set<String> codes = new LinkedHashSet<>();
        // An empty stored value splits into one empty piece, which the isEmpty check drops, so the
        // first code is stored without a leading comma. The LinkedHashSet drops duplicates and
        // keeps first-seen order: "a,b" plus "a" stays "a,b", and plus "c" becomes "a,b,c".
        for (String c : getNewsLetterSubscriptions(context).split(",")) {
            if (!c.isEmpty()) {
                codes.add(c);
            }
        }
        codes.add(listCode);
        prefs(context).edit().putString(NEWSLETTER_SUBSCRIPTIONS, TextUtils.join(",", codes)).apply();
    }

    public static int getUserClosedNewsletterModuleCounter(Context context) {
        return prefs(context).getInt(NEWSLETTER_CLOSED_COUNTER, 0);
    }

    public static void incrementUserClosedNewsletterModuleCounter(Context context) {
        // The counter is read and then written back: it starts from 0 when unset, so the first
        // call stores 1.
        prefs(context).edit().putInt(NEWSLETTER_CLOSED_COUNTER, getUserClosedNewsletterModuleCounter(context) + 1).apply();
    }

    // Location and weather

    public static boolean containsSelectedWeatherLocation(Context context) {
        // Tells a stored position 0 apart from nothing stored, since getSelectedWeatherLocation
        // returns 0 in both cases.
        return prefs(context).contains(SELECTED_WEATHER_LOCATION);
    }

    public static int getSelectedWeatherLocation(Context context) {
        return prefs(context).getInt(SELECTED_WEATHER_LOCATION, 0);
    }

    public static void setSelectedWeatherLocation(Context context, int position) {
        prefs(context).edit().putInt(SELECTED_WEATHER_LOCATION, position).apply();
    }

    @Nullable
    public static Location getLastLiveWeatherLocation(Context context) {
        String json = prefs(context).getString(LAST_LIVE_WEATHER_LOCATION, null);
        // An empty or missing value yields null without calling Gson.
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, Location.class);
    }

    public static void setLastLiveWeatherLocation(Context context, @Nullable Location location) {
        // Passing null stores a null string, which SharedPreferences treats as removing the key,
        // so the getter then returns null.
        prefs(context).edit().putString(LAST_LIVE_WEATHER_LOCATION, location == null ? null : GSON.toJson(location)).apply();
    }

    public static boolean getLocationPermissionRequested(Context context) {
        return prefs(context).getBoolean(LOCATION_PERMISSION_REQUESTED, false);
    }

    public static void setOnBoardingLocationPermissionRequested(Context context, boolean requested) {
        prefs(context).edit().putBoolean(LOCATION_PERMISSION_REQUESTED, requested).apply();
    }

    /** Latitude and longitude last stored, or null when none is stored. */
    @Nullable
    public static double[] getLastKnownLatLongDecoded(Context context) {
        String stored = prefs(context).getString(LAST_KNOWN_LAT_LONG, null);
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        // Text without a comma leaves a single part, so parts[1] throws and is caught here, as is
        // a NumberFormatException from text that is not a number; either way the result is null,
        // and any parts after the second are ignored.
        String[] parts = stored.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void setLastKnownLatLong(Context context, double[] latLong) {
        // Stored as two decimal strings joined by a comma, so {12.5, -3.25} becomes "12.5,-3.25".
        // Double's string conversion and Double.parseDouble do not depend on locale, so the value
        // reads back unchanged. A null or shorter array removes the key, and elements after the
        // second are dropped.
        prefs(context).edit().putString(LAST_KNOWN_LAT_LONG, latLong == null || latLong.length < 2 ? null : latLong[0] + "," + latLong[1]).apply();
    }

    @Nullable
    public static String getLastKnownZip(Context context) {
        return prefs(context).getString(LAST_KNOWN_ZIP, null);
    }

    public static void setLastKnownZip(Context context, String zip) {
        prefs(context).edit().putString(LAST_KNOWN_ZIP, zip).apply();
    }

    // Helpers

    static List<String> getStringList(Context context, String key) {
        // Used by the publication and section lists: values are JSON arrays, so order and
        // duplicates survive, unlike a string set. A missing value, an empty value or a JSON null
        // each yields a new empty list.
        String stored = prefs(context).getString(key, null);
        if (TextUtils.isEmpty(stored)) {
            return new ArrayList<>();
        }
        List<String> list = GSON.fromJson(stored, new TypeToken<List<String>>() { }.getType());
        return list != null ? list : new ArrayList<>();
    }

    static void putStringList(Context context, String key, List<String> list) {
        // A null list removes the key, after which getStringList returns an empty list.
        prefs(context).edit().putString(key, list == null ? null : GSON.toJson(list)).apply();
    }

}
