/*
 * Gives each place that writes a value and each place that reads it one constant to agree on.
 * Every constant's value equals its own name, so changing a value breaks extras, saved state or
 * preferences already written under the old one.
 */
package com.alravik.android.utils;

/**
 * Keys shared by intents, bundles, saved state, fragment tags and preferences.
 */
public final class StringTags {

    /**
     * Keys are kept in alphabetical order. A new key goes in its place and must not reuse an
     * existing value, or two entries in one Bundle would overwrite each other.
     */
    public static final String ALERT_BODY = "ALERT_BODY";
    public static final String ALERT_ID = "ALERT_ID";
    public static final String ALERT_IS_TOPICS_TYPE = "ALERT_IS_TOPICS_TYPE";
    public static final String ALERT_NOTIFICATION_ID = "ALERT_NOTIFICATION_ID";
    public static final String ALERT_SUBSCRIBER_ONLY = "ALERT_SUBSCRIBER_ONLY";
    public static final String ALERT_TITLE = "ALERT_TITLE";
    public static final String ALERT_WEEKDAYS = "ALERT_WEEKDAYS";
    public static final String ARTICLE_ID = "ARTICLE_ID";
    public static final String ASSOCIATED_URL = "ASSOCIATED_URL";
    public static final String CST = "CST";
    public static final String DEEP_LINK = "DEEP_LINK";
    public static final String DEEP_LINK_QUERY = "DEEP_LINK_QUERY";
    public static final String DIALOG_FRAGMENT = "DIALOG_FRAGMENT";
    public static final String FORMER_PRINT_USER = "FORMER_PRINT_USER";
    public static final String FROM_INITIAL_LAUNCH = "FROM_INITIAL_LAUNCH";
    public static final String FROM_WIDGET_STORY = "FROM_WIDGET_STORY";
    public static final String LOCAL_PROPERTY_ID = "LOCAL_PROPERTY_ID";
    public static final String MODULE = "MODULE";
    public static final String NEW_FLUTTER_ENGINE_REQUIRED = "NEW_FLUTTER_ENGINE_REQUIRED";
    public static final String NEXT_TARGET = "NEXT_TARGET";
    public static final String OFFER = "OFFER";
    public static final String POSITION_INDEX = "POSITION_INDEX";
    public static final String PREFIX = "PREFIX";
    /**
     * PREF_KEY_QSP is the only key with a preference prefix; renaming its value leaves data stored
     * under the old name unread.
     */
    public static final String PREF_KEY_QSP = "PREF_KEY_QSP";
    public static final String SAME_ACTIVITY = "SAME_ACTIVITY";
    public static final String SEARCH_RESULTS = "SEARCH_RESULTS";
    public static final String SECTION = "SECTION";
    public static final String SECTION_MODULE = "SECTION_MODULE";
    public static final String TEXT_SHOWING = "TEXT_SHOWING";
    public static final String TITLE = "TITLE";
    public static final String URL = "URL";
    public static final String VIDEOPLAYLIST_SCROLL_POSITION = "VIDEOPLAYLIST_SCROLL_POSITION";
    public static final String VIDEO_ID = "VIDEO_ID";
    public static final String VIDEO_PLAYLIST_ID = "VIDEO_PLAYLIST_ID";
    public static final String VIDEO_POSITION = "VIDEO_POSITION";

    /**
     * The private constructor keeps the class from being instantiated, since it only holds
     * constants.
     */
    private StringTags() {
    }
}
