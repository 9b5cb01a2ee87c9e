package com.alravik.android.news.features.article.contributors.models;

/** What a reader tapped in an article's byline, as reported to analytics. */
public enum ActionTapped {
    EMAIL("email"),
    WEBSITE("website");

    private final String type;

    ActionTapped(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
