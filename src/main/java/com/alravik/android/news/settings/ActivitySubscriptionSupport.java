/*
 * Fetches a subscription-support HTML template from the API base URL, fills in its placeholders
 * from app configuration and shows it in a WebView. The request is cancelled in onStop and issued
 * again in onStart if it had not finished. A static listener holds the activity only weakly, and
 * on a response it clears activeRequest and hands the HTML to requestSupportHtml.
 */
package com.alravik.android.news.settings;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.alravik.android.configuration.IApplicationConfiguration;
import com.alravik.android.configuration.ILocalPropertiesConfiguration;
import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.configuration.entities.LocalProperty;
import com.alravik.android.content.CancelableRequest;
import com.alravik.android.core_networking.ContentRetrievalListener;
import com.alravik.android.core_networking.ContentRetriever;
import com.alravik.android.news.features.configuration.ApiEnvironmentManager;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ActivitySubscriptionSupport extends Hilt_ActivitySubscriptionSupport {

    protected CancelableRequest activeRequest;
    @Inject
    IApplicationConfiguration appConfig;
    @Inject
    ILocalPropertiesConfiguration localPropertiesConfiguration;
    /**
     * The listener is kept in a field so the same instance serves the first request and any
     * request made again in onStart.
     */
    protected ContentRetrievalListener<byte[]> listener;
    private String supportUrl;
    /**
     * Set only when onStop cancels a request that was still pending, so a page that has already
     * loaded is not fetched again.
     */
    private boolean reloadOnStart;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_subcription_support_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        setToolbarTitleDefault();

        listener = new SubscriptionSupportPageRetrievalListener(this);
        final String url = ApiEnvironmentManager.getBaseUrl(this) + "/static/android/SubscriptionSupport.html";

        // The request is kept so onStop can cancel it. If it is cancelled before it completes,
        // onStart makes it again.
        supportUrl = url;
        activeRequest = ContentRetriever.loadRawResult(url, ContentRetriever.CachePolicy.STRICT_FRESHNESS, listener);

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (reloadOnStart) {
            reloadOnStart = false;
            activeRequest = ContentRetriever.loadRawResult(supportUrl, ContentRetriever.CachePolicy.STRICT_FRESHNESS, listener);
        }
    }

    @Override
    protected void onStop() {
        if (activeRequest != null) {
            activeRequest.cancel();
            // Clearing the field means a later onStop has nothing to cancel; a finished response
            // also clears it through the listener.
            activeRequest = null;
            reloadOnStart = true;
        }
        super.onStop();
    }

    /**
     * Replaces the [PUBLICATION], [SUPPORT_EMAIL], [SUPPORT_PHONE] and [PRICE] placeholders and
     * loads the result. The publication name is a fixed string when the site code equals "USAT" in
     * any letter case; otherwise it comes from the local property whose site code matches exactly.
     */
    private void requestSupportHtml(final String supportHtml) {
        String publication = "";
        final List<LocalProperty> localProperties = localPropertiesConfiguration.getLocalProperties();
        final String siteCode = appConfig.getSiteCode();

        if (siteCode.equalsIgnoreCase("USAT")) {
            publication = "Example Daily";
        } else {
            // Every entry is checked, so if several local properties share the site code the last
            // one wins; if none match, the publication stays an empty string.
            for (int i = 0; i < localProperties.size(); i++) {
                if (localProperties.get(i).getSiteCode().equals(siteCode)) {
                    publication = localProperties.get(i).getPublicationName();
                }
            }
        }

        FireflyConfig fireFlyConfig = appConfig.getFireFlyConfig();
        String supportHtmlWithPublication = supportHtml.replace("[PUBLICATION]", publication)
                .replace("[SUPPORT_EMAIL]", fireFlyConfig.getSupportEmail())
                .replace("[SUPPORT_PHONE]", fireFlyConfig.getSupportPhone())
                .replace("[PRICE]", fireFlyConfig.getSubscriptionPrice());
        WebView subscriptionSupportText = findViewById(R.id.subscriptionSupportText);
        // The HTML is loaded as inline data with an empty base URL and no history URL.
        subscriptionSupportText.loadDataWithBaseURL("", supportHtmlWithPublication, "text/html", "utf-8", null);
    }

    /**
     * The class is static and holds only a weak reference, so a pending request does not keep a
     * finished activity in memory; if the activity is gone, the response is dropped.
     */
    private static class SubscriptionSupportPageRetrievalListener implements ContentRetrievalListener<byte[]> {

        private WeakReference<ActivitySubscriptionSupport> activityRef;

        SubscriptionSupportPageRetrievalListener(ActivitySubscriptionSupport activity) {
            activityRef = new WeakReference<ActivitySubscriptionSupport>(activity);
        }


        @Override
        public void onResponse(byte[] body) {
            // The body is decoded with the platform default charset before the placeholders are
            // replaced.
            String supportHtml = new String(body, Charset.defaultCharset());
            ActivitySubscriptionSupport activity = activityRef.get();
            if (activity != null) {
                activity.activeRequest = null;
                activity.requestSupportHtml(supportHtml);
            }
        }

        @Override
        public void onError(Exception error) {
            // Errors are ignored; the user will see no data.
        }
    }


}
