package com.alravik.android.news.features.base;

/**
 * The analytics category of a video view, passed with the video screens' intents.
 */
public enum OmnitureCategory {
    ARTICLEVIDEO("articlevideo"),
    PLAYLISTVIDEO("playlistvideo"),
    PLAYLISTVIDEOEMBEDDED("playlistvideoembedded");

    private final String canonicalName;

    OmnitureCategory(String canonicalName) {
        this.canonicalName = canonicalName;
    }

    public String getCanonicalName() {
        return canonicalName;
    }
}
