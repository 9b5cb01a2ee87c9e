package com.alravik.android.news.features.base;

import com.alravik.android.news.R;

/**
 * The article text sizes a reader can pick; the chosen name is stored in the preferences.
 */
public enum Themes {
    SMALL_TEXT(R.string.settings_size_small_value, 14),
    MEDIUM_TEXT(R.string.settings_size_medium_value, 16),
    LARGE_TEXT(R.string.settings_size_large_value, 18),
    HUGE_TEXT(R.string.settings_size_xlarge_value, 21),
    X_HUGE_TEXT(R.string.settings_size_verylarge_value, 24);

    private final int stringValueId;
    private final int textSize;

    Themes(int stringValueId, int textSize) {
        this.stringValueId = stringValueId;
        this.textSize = textSize;
    }

    /** The settings value string that selects this size. */
    public int getStringValueId() {
        return stringValueId;
    }

    /** Body text size in sp. */
    public int getTextSize() {
        return textSize;
    }
}
