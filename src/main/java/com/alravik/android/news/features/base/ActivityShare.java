/*
 * getLaunchIntent packs the title, URL, content type and ShareFrom name into extras. On a first
 * launch, onCreate reads them back, logs an analytics action and starts a chooser over a
 * plain-text send intent. The activity finishes on every launch, also after recreation, so the
 * chooser opens at most once per launch intent.
 */
package com.alravik.android.news.features.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alravik.android.news.R;
import com.alravik.android.news.features.base.analytics.AnalyticsUtility;
import com.alravik.android.news.features.base.utils.ActivityUpBehavior;
import com.alravik.android.news.features.configuration.ConfigLoader;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Shares a story: it records where the share started, opens the system share sheet with the
 * story's headline and link, and closes.
 */
@AndroidEntryPoint
public class ActivityShare extends Hilt_ActivityShare {

    /** Where in the app a share was started. */
    public enum ShareFrom {
        /**
         * Sent as name(), so renaming a constant changes the analytics label.
         */
        ARTICLE_TOP,
        ARTICLE_BOTTOM
    }

    private static final String EXTRA_TITLE = "SHARE_TITLE";
    private static final String EXTRA_URL = "SHARE_URL";
    private static final String EXTRA_FROM = "SHARE_FROM";
    private static final String EXTRA_CONTENT_TYPE = "SHARE_CONTENT_TYPE";

    @Inject
    ConfigLoader configLoader;

    public static Intent getLaunchIntent(Context context, String title, String url, String contentType, ShareFrom from) {
        return new Intent(context, ActivityShare.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_CONTENT_TYPE, contentType)
                .putExtra(EXTRA_FROM, from.name());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state means a recreation, and the chooser was already started.
        if (savedInstanceState == null) {
            String title = getIntent().getStringExtra(EXTRA_TITLE);
            String url = getIntent().getStringExtra(EXTRA_URL);
            String from = getIntent().getStringExtra(EXTRA_FROM);
            // For content type video from ARTICLE_TOP this logs share|video|ARTICLE_TOP; a missing
            // extra is concatenated as the text null.
            AnalyticsUtility.trackAction("share|" + getIntent().getStringExtra(EXTRA_CONTENT_TYPE) + "|" + from, this);

            // A null title gives the URL alone as the text; otherwise the text is the title, a
            // newline, then the URL.
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, title == null ? url : title + "\n" + url);
            startActivity(Intent.createChooser(send, getString(R.string.share_chooser_title)));
        }
        finish();
    }

    @Override
    protected ActivityUpBehavior getActivityNavType() {
        return ActivityUpBehavior.BACK;
    }
}
