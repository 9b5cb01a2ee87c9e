/*
 * Shows a legal or policy page inside a WebView, using the title and URL passed in the launching
 * intent.
 */
package com.alravik.android.news.settings;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alravik.android.utils.StringTags;

import java.util.Objects;

public class ActivityLawyerese extends SettingsActivity {
    public static final String URL_TAG = ActivityLawyerese.class.getSimpleName() + "URL_TAG";
    private static final String LOG_TAG = ActivityLawyerese.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_lawyerese_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final WebView contentView;
        final String legalPolicyContentUrlString;

        // The header shows whatever title the caller put under StringTags.TITLE.
        final String title = getIntent().getStringExtra(StringTags.TITLE);
        ((TextView) findViewById(R.id.textViewSectionHeaderPrimary)).setText(title);

        // A missing URL extra becomes an empty string, so loadUrl always receives a non-null
        // value.
        legalPolicyContentUrlString = Objects.requireNonNullElse(getIntent().getStringExtra(URL_TAG), "");
        contentView = findViewById(R.id.webview_lawyerese);

        // Each link tapped on the page is loaded in this same WebView, and returning true stops
        // the system from opening it elsewhere.
        contentView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                contentView.loadUrl(url);
                return true;
            }
        });
        // Clearing the cache, including files on disk, forces the policy page to be fetched fresh
        // rather than served from an earlier visit.
        contentView.clearCache(true);
        contentView.getSettings().setJavaScriptEnabled(true);
        contentView.loadUrl(legalPolicyContentUrlString);
        Log.d(LOG_TAG, "onPageFinished: " + legalPolicyContentUrlString);
    }
}
