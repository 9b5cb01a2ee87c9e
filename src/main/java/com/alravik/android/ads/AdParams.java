/*
 * Targeting values pass one way: a MutableBuilder, started from a Context (which presets the
 * device type) or copied from existing params, collects them, and build() hands them to the
 * private constructor. getAdExtrasAsBundle() then turns them into a String Bundle. Required values
 * are always written, and the rest only when set. To change one value, copy the params into a new
 * builder, set that value and build again. The ssts array is cloned on entry to the builder and
 * again on build, so a caller's later edits to its array do not reach built params.
 */
package com.alravik.android.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Pair;

/**
 * The targeting values of one ad request. Immutable: changes go through a {@link MutableBuilder}
 * started from a context or from existing params. {@link #getAdExtrasAsBundle()} gives the values
 * that are set, as String extras under the ad server's key-value names.
 */
public final class AdParams {
    /**
     * These are the Bundle keys that getAdExtrasAsBundle writes, so renaming one changes the
     * key-value name the ad server receives.
     */
    public static final String KEY_PAGE_TYPE = "pgtype";
    public static final String KEY_CST = "cst";
    public static final String KEY_SSTS = "ssts";
    public static final String KEY_QQID = "qqid";
    public static final String KEY_NIGHT_MODE = "nightmode";
    public static final String KEY_EVER_LOGGED_IN = "everloggedin";
    public static final String KEY_LAST_ACTIVE = "lastactive";
    public static final String KEY_SUBSCRIBER = "subscriber";
    public static final String KEY_USER_GUID = "uguid";
    public static final String KEY_FEATURES = "feature";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_DEVICE_TYPE = "dt";
    public static final String KEY_POSITION = "pos";
    public static final String KEY_AD_COUNT = "adcount";

    /**
     * Always sent, even when 0, because getAdExtrasAsBundle writes it unconditionally.
     */
    private final int adCount;
    @Nullable private final String contentUrl;
    @Nullable private final String qqid;
    @Nullable private final AdUtility.PageType pageType;
    @Nullable private final String cst;
    @Nullable private final String[] ssts;
    private final boolean nightMode;
    private final boolean hasEverLoggedIn;
    /**
     * A value of 0 or below counts as unset and is left out of the extras.
     */
    private final long lastActiveTimestamp;
    /**
     * The first element is the extras key and the second its value, and both come from the caller.
     * The pair is sent only when both are non-empty.
     */
    @Nullable private final Pair<String, String> testUserTraitsPair;
    @Nullable private final String subscriberStatus;
    @Nullable private final String userGuid;
    @Nullable private final String features;
    @Nullable private final String categoryValue;
    @Nullable private final String deviceType;
    @Nullable private final String position;

    private AdParams(MutableBuilder b) {
        adCount = b.adCount;
        contentUrl = b.contentUrl;
        qqid = b.qqid;
        pageType = b.pageType;
        cst = b.cst;
        // The builder's array is cloned so that one builder can go on to build further params
        // without sharing an array with these.
        ssts = b.ssts == null ? null : b.ssts.clone();
        nightMode = b.nightMode;
        hasEverLoggedIn = b.hasEverLoggedIn;
        lastActiveTimestamp = b.lastActiveTimestamp;
        testUserTraitsPair = b.testUserTraitsPair;
        subscriberStatus = b.subscriberStatus;
        userGuid = b.userGuid;
        features = b.features;
        categoryValue = b.categoryValue;
        deviceType = b.deviceType;
        position = b.position;
    }

    public int getAdCount() {
        return adCount;
    }

    @Nullable
    public String getContentUrl() {
        return contentUrl;
    }

    @Nullable
    public AdUtility.PageType getPageType() {
        return pageType;
    }

    @Nullable
    public String getCst() {
        return cst;
    }

    @NonNull
    public Bundle getAdExtrasAsBundle() {
        Bundle extras = new Bundle();
        // The enum's targeting value is sent, not its name: STORY gives "story".
        if (pageType != null) extras.putString(KEY_PAGE_TYPE, pageType.getTargetingValue());
        putIfSet(extras, KEY_CST, cst);
        // The sections are joined with commas, so {"news", "world"} gives "news,world". A null or
        // empty array leaves the key out.
        if (ssts != null && ssts.length > 0) extras.putString(KEY_SSTS, TextUtils.join(",", ssts));
        putIfSet(extras, KEY_QQID, qqid);
        // Both flags are always present as "1" or "0", unlike the optional values around them.
        extras.putString(KEY_NIGHT_MODE, nightMode ? "1" : "0");
        extras.putString(KEY_EVER_LOGGED_IN, hasEverLoggedIn ? "1" : "0");
        if (lastActiveTimestamp > 0) extras.putString(KEY_LAST_ACTIVE, String.valueOf(lastActiveTimestamp));
        // This goes in before the fixed keys that follow. If the trait's key equals one of them,
        // such as "subscriber" when a subscriber status is set, the later put replaces the trait
        // value.
        if (testUserTraitsPair != null) putIfSet(extras, testUserTraitsPair.getFirst(), testUserTraitsPair.getSecond());
        putIfSet(extras, KEY_SUBSCRIBER, subscriberStatus);
        putIfSet(extras, KEY_USER_GUID, userGuid);
        putIfSet(extras, KEY_FEATURES, features);
        putIfSet(extras, KEY_CATEGORY, categoryValue);
        putIfSet(extras, KEY_DEVICE_TYPE, deviceType);
        putIfSet(extras, KEY_POSITION, position);
        // Written last, so it always wins over a test trait whose key is "adcount".
        extras.putString(KEY_AD_COUNT, String.valueOf(adCount));
        return extras;
    }

    /**
     * A null or empty key or value is skipped, so an empty string acts the same as unset and never
     * writes a blank entry.
     */
    private static void putIfSet(Bundle extras, @Nullable String key, @Nullable String value) {
        if (key != null && !key.isEmpty() && value != null && !value.isEmpty()) {
            extras.putString(key, value);
        }
    }

    /** Builds new params, starting empty (from a context) or from existing params. */
    public static final class MutableBuilder {
        private int adCount;
        private String contentUrl;
        private String qqid;
        private AdUtility.PageType pageType;
        private String cst;
        private String[] ssts;
        private boolean nightMode;
        private boolean hasEverLoggedIn;
        private long lastActiveTimestamp;
        private Pair<String, String> testUserTraitsPair;
        private String subscriberStatus;
        private String userGuid;
        private String features;
        private String categoryValue;
        private String deviceType;
        private String position;

        /**
         * Only the device type is preset, to "tablet" or "phone" from the isTablet resource. Every
         * other value starts at 0, false or null and is sent only if set or required.
         */
        public MutableBuilder(@NonNull Context context) {
            deviceType = context.getResources().getBoolean(R.bool.isTablet) ? "tablet" : "phone";
        }

        /**
         * The ssts array is taken over as is and not cloned here; build() clones it before the new
         * params hold it, so the source params stay unchanged.
         */
        public MutableBuilder(@NonNull AdParams params) {
            adCount = params.adCount;
            contentUrl = params.contentUrl;
            qqid = params.qqid;
            pageType = params.pageType;
            cst = params.cst;
            ssts = params.ssts;
            nightMode = params.nightMode;
            hasEverLoggedIn = params.hasEverLoggedIn;
            lastActiveTimestamp = params.lastActiveTimestamp;
            testUserTraitsPair = params.testUserTraitsPair;
            subscriberStatus = params.subscriberStatus;
            userGuid = params.userGuid;
            features = params.features;
            categoryValue = params.categoryValue;
            deviceType = params.deviceType;
            position = params.position;
        }

        public MutableBuilder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public MutableBuilder setContentUrl(@Nullable String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public MutableBuilder setQqid(@Nullable String qqid) {
            this.qqid = qqid;
            return this;
        }

        public MutableBuilder setPageType(@Nullable AdUtility.PageType pageType) {
            this.pageType = pageType;
            return this;
        }

        public MutableBuilder setCst(@Nullable String cst) {
            this.cst = cst;
            return this;
        }

        public MutableBuilder setSsts(@Nullable String[] ssts) {
            // The caller's array is copied, so changing it after this call has no effect on what
            // is built.
            this.ssts = ssts == null ? null : ssts.clone();
            return this;
        }

        public MutableBuilder setIsNightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public MutableBuilder setHasEverLoggedIn(boolean hasEverLoggedIn) {
            this.hasEverLoggedIn = hasEverLoggedIn;
            return this;
        }

        /**
         * Pass 0 to leave the last-active value out of the extras.
         */
        public MutableBuilder setLastActiveTimestamp(long lastActiveTimestamp) {
            this.lastActiveTimestamp = lastActiveTimestamp;
            return this;
        }

        /** A test trait as (key, value), sent only when set. */
        public MutableBuilder setTestUserTraitsPair(@Nullable Pair<String, String> testUserTraitsPair) {
            this.testUserTraitsPair = testUserTraitsPair;
            return this;
        }

        public MutableBuilder setSubscriberStatus(@Nullable String subscriberStatus) {
            this.subscriberStatus = subscriberStatus;
            return this;
        }

        public MutableBuilder setUserGuid(@Nullable String userGuid) {
            this.userGuid = userGuid;
            return this;
        }

        public MutableBuilder setFeatures(@Nullable String features) {
            this.features = features;
            return this;
        }

        public MutableBuilder setCategoryValue(@Nullable String categoryValue) {
            this.categoryValue = categoryValue;
            return this;
        }

        public MutableBuilder setDeviceType(@Nullable String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public MutableBuilder setPosition(@Nullable String position) {
            this.position = position;
            return this;
        }

        /**
         * Each call returns new, independent params, and the builder stays usable for more changes
         * and builds.
         */
        public AdParams build() {
            return new AdParams(this);
        }
    }
}
