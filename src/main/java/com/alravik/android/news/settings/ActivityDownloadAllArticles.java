/*
 * Runs the offline-reading screen, which downloads every article module listed in the bundled
 * navigation config and shows its progress. A tap on the download button builds an
 * UpdateDownloadedArticles runnable, keeps it in updateArticles and posts it to a main-looper
 * Handler. It reports back through the single DownloadProgressListener, whose callbacks call
 * updateDisplayState to swap between the idle and loading layouts. onStop detaches that listener
 * and onStart reattaches it, so a download still held in updateArticles goes on updating the
 * screen after the activity returns. A switch on the same screen stores whether offline reading
 * should start at app launch.
 */
package com.alravik.android.news.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.nav.entities.Navigation;
import com.alravik.android.content.news.articles.NewsContent;
import com.alravik.android.euclid_repository.IApiEnvironment;
import com.alravik.android.utils.ErrorDialogFragment;
import com.alravik.android.utils.ErrorMessageUtility;
import com.alravik.android.utils.NavigationTransformer;
import com.alravik.android.utils.StringTags;

import java.text.DateFormat;
import java.util.Date;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ActivityDownloadAllArticles extends Hilt_ActivityDownloadAllArticles implements ErrorDialogFragment.ErrorDialogFragmentListener {

    private static final String LOG_TAG = ActivityDownloadAllArticles.class.getSimpleName();

    /**
     * The two layout modes that updateDisplayState switches between: INIT shows the download
     * button and the last-updated line, LOADING shows the progress bar, progress text and cancel
     * button.
     */
    private static final int DISPLAY_STATE_INIT = 0;
    private static final int DISPLAY_STATE_LOADING = 1;
    @Inject
    IAnalyticsService analytics;
    @Inject
    IApiEnvironment apiEnvironment;
    /**
     * One listener instance is kept for the activity's lifetime so onStart can attach the same
     * object again to a download that is still held in updateArticles.
     */
    private DownloadProgressListener progressListener;
    /**
     * Holds the running download, or null when idle; each of cancel, onFinish and onError clears
     * it, and onStart uses a non-null value to mean a download is still in progress.
     */
    UpdateDownloadedArticles updateArticles;
    private ProgressBar progressBarDownloadAllArticles;
    private TextView textViewProgress;
    private Button buttonDownloadAllArticles;
    private Button buttonCancel;
    private Switch switchDownloadOnLaunch;
    private Handler handler;
    /**
     * Starts at -1, which matches neither state, so the first updateDisplayState call always
     * applies a full set of visibilities.
     */
    private int currentDisplayState = -1;
    private TextView lastUpdatedView;
    private String lastUpdatedDate;
    /**
     * Wall-clock timestamps taken when the download starts and finishes; onFinish uses them only
     * to log the total duration.
     */
    private long singleAfterMillis;
    private long singleBeforeMillis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_download_all_articles_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitleDefault();

        // With base 1 and extraSteps 1, progress is (finished + 1) / (total + 1), so the bar
        // reaches 1.0 exactly when finished equals total.
        progressListener = new DownloadProgressListener(1, 1);
        // The Handler is bound to the main looper, so the posted download runnable starts on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper());

    }

    private void displayLastUpdated(String lastUpdatedDate) {
        lastUpdatedView.setText("Last updated: " + lastUpdatedDate);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching the listener stops progress callbacks from touching views while the activity
        // is not visible; onStart attaches it again if the download is still held.
        if (updateArticles != null) {
            updateArticles.setProgressListener(null);
        }
        handler.removeCallbacks(updateArticles);
    }

    @Override
    public void onStart() {
        super.onStart();
        progressBarDownloadAllArticles = findViewById(R.id.progressBarDownloadAllArticles);
        textViewProgress = findViewById(R.id.textViewProgress);
        buttonDownloadAllArticles = findViewById(R.id.buttonDownloadAllArticles);
        buttonCancel = findViewById(R.id.buttonCancelDownloadAllArticles);
        lastUpdatedView = findViewById(R.id.downloadAllLastUpdated);
        switchDownloadOnLaunch = findViewById(R.id.updateOnLaunchSwitch);


        // The stored preference is applied before the change listener is attached, so restoring
        // the state does not write the preference again or send an analytics event.
        if (preferences.getOfflineReadingOnLaunch()) {
            switchDownloadOnLaunch.setChecked(true);
        }

        switchDownloadOnLaunch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                preferences.setOfflineReadingOnLaunch(checked);
                if (checked) {
                    analytics.trackOfflineReadingStartOnLaunchTurnedOn(getApplicationContext());
                } else {
                    analytics.trackOfflineReadingStartOnLaunchTurnedOff(getApplicationContext());
                }
            }
        });

        // Loads the navigation tree from the raw nav_config resource and starts the download. It
        // then switches to LOADING with 0 progress and null text, which shows the "initializing"
        // string until the first onProgress call.
        buttonDownloadAllArticles.setOnClickListener(v -> {
            final Navigation nav = NewsContent.getNavigation(v.getContext(), R.raw.nav_config, new NavigationTransformer());
            downloadArticles(handler, nav, getApplicationContext());

            updateDisplayState(DISPLAY_STATE_LOADING, 0, null);
        });

        // Cancelling stops and drops the downloader and returns to the idle layout without
        // recording a last-updated time.
        buttonCancel.setOnClickListener(view -> {
            analytics.trackOfflineReadingCancel(getApplicationContext());
            if (updateArticles != null) {
                updateArticles.cancel();
                updateArticles = null;
            }
            updateDisplayState(DISPLAY_STATE_INIT, 0, null);
        });

        // A null stored time leaves the last-updated text empty, and updateDisplayState then hides
        // that view as GONE in the idle state.
        String lastDownloadAllTime = preferences.getLastDownloadAllTime();
        lastUpdatedDate = lastDownloadAllTime;
        if (lastDownloadAllTime != null) {
            displayLastUpdated(lastDownloadAllTime);
        }

        // The activity has returned while a download is still held, so the loading layout is shown
        // again and progress callbacks resume.
        if (updateArticles != null) {
            updateDisplayState(DISPLAY_STATE_LOADING, 0, null);
            updateArticles.setProgressListener(progressListener);
        }
        analytics.trackSettings("offlinereading", getApplicationContext());
    }

    /**
     * Visibility is changed only when the state actually changes. In LOADING, every call also
     * updates the progress bar and text, so repeated onProgress calls only move the bar.
     */
    private void updateDisplayState(int displayState, float progressPercentage, String progressText) {
        if (displayState != currentDisplayState) {
            currentDisplayState = displayState;
            if (currentDisplayState == DISPLAY_STATE_LOADING) {
                buttonDownloadAllArticles.setVisibility(View.INVISIBLE);
                progressBarDownloadAllArticles.setVisibility(View.VISIBLE);
                buttonCancel.setVisibility(View.VISIBLE);
                textViewProgress.setVisibility(View.VISIBLE);
                lastUpdatedView.setVisibility(View.INVISIBLE);
            } else {
                buttonDownloadAllArticles.setVisibility(View.VISIBLE);
                // An empty last-updated label is collapsed so it takes no space, and it is shown
                // only once a download time exists.
                if (TextUtils.isEmpty(lastUpdatedView.getText())) {
                    lastUpdatedView.setVisibility(View.GONE);
                } else {
                    lastUpdatedView.setVisibility(View.VISIBLE);
                }
                progressBarDownloadAllArticles.setVisibility(View.INVISIBLE);
                buttonCancel.setVisibility(View.INVISIBLE);
                textViewProgress.setVisibility(View.INVISIBLE);
            }
        }
        if (currentDisplayState == DISPLAY_STATE_LOADING) {
            // The progress fraction is scaled to the bar's maximum and rounded. For example, 0.1
            // on a bar with max 100 gives 10.
            progressBarDownloadAllArticles.setProgress(Math.round(progressPercentage * progressBarDownloadAllArticles.getMax()));
            textViewProgress.setText((progressText != null) ? progressText : getString(R.string.download_all_articles_initializing));
        }
    }

    /**
     * Detaches the listener before dropping the reference, so a downloader that is still running
     * can no longer call back into this activity.
     */
    private void disconnectDownloader() {
        if (updateArticles != null) {
            updateArticles.setProgressListener(null);
            updateArticles = null;
        }
    }

    public void downloadArticles(final Handler mHandler, final Navigation navigation, final Context context) {
        analytics.trackOfflineReadingStart(context);
        singleBeforeMillis = System.currentTimeMillis();
        // The new runnable is stored in updateArticles in the same expression that posts it, so
        // the cancel button and onStop can reach it at once.
        mHandler.post(updateArticles = new UpdateDownloadedArticles(navigation, context, progressListener));
    }

    @Override
    public void showErrorDialogWithMessage(int errorMessage) {
        // Showing a dialog fragment after onSaveInstanceState, or on a destroyed activity, is
        // skipped because the fragment transaction cannot commit then. Any previous dialog is
        // dismissed first so only one is ever shown.
        if (!afterOnSaveInstanceState) {
            if (!isDestroyed()) {
                dismissErrorDialog();
                errorDialogFragment = ErrorMessageUtility.createErrorDialogWithMessage(errorMessage);
                errorDialogFragment.show(getSupportFragmentManager(), StringTags.DIALOG_FRAGMENT);
            }
        }
    }

    @Override
    public void showErrorDialogWithException(Exception e) {
    }

    @Override
    public void errorDialogFragmentButtonClicked() {

    }

    public class DownloadProgressListener implements AllArticlesDownloader.DownloadProgress {

        private int base;
        private int extraSteps;

        /**
         * base is added to the finished count and extraSteps to the total before dividing, which
         * keeps the fraction above zero from the first callback.
         */
        public DownloadProgressListener(int base, int extraSteps) {
            this.base = base;
            this.extraSteps = extraSteps;
        }


        @Override
        public void onProgress(AllArticlesDownloader allArticlesDownloader, int finishedModuleCount, int totalModuleCount, NavModule module) {
            final String string = getApplicationContext().getString(R.string.progress_update_string);
            // Modules that have a parent are reported under the parent's name. For example, a
            // "Football" module under "Sports" fills [SECTION] with "Sports" and [MODULE] with
            // "Football".
            String sectionText = module.getParent() != null ? module.getParent().getDisplayName() : module.getDisplayName();
            String progressUpdate = string.replace("[SECTION]", sectionText)
                    .replace("[MODULE]", module.getDisplayName());

            // For example, with 9 modules in total: 0 finished gives 1/10 = 0.1, 4 finished gives
            // 5/10 = 0.5, and 9 finished gives 10/10 = 1.0.
            float progress = (float) (finishedModuleCount + base) / (float) (totalModuleCount + extraSteps);

            Log.d(LOG_TAG + "_Progress_Update", progressUpdate + ", " + progress);
            updateDisplayState(DISPLAY_STATE_LOADING, progress, progressUpdate);
        }

        @Override
        public void onFinish(AllArticlesDownloader allArticlesDownloader, Exception errorWhileDownloading) {
            // The finish time is formatted with a long date and a short time in the default
            // locale. It is then stored and shown even if some modules failed.
            lastUpdatedDate = (DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT)).format(new Date());
            preferences.setLastDownloadAllTime(lastUpdatedDate);
            displayLastUpdated(lastUpdatedDate);
            if (errorWhileDownloading != null) {
                // A partial failure shows an error dialog, but the completion toast and the reset
                // to the idle layout still follow.
                showErrorDialogWithMessage(R.string.error_message_download_partial_failure);
            }
            Toast.makeText(ActivityDownloadAllArticles.this, R.string.download_all_articles_complete, Toast.LENGTH_LONG).show();
            updateDisplayState(DISPLAY_STATE_INIT, 0, null);
            disconnectDownloader();
            final long millis = System.currentTimeMillis();
            singleAfterMillis = millis;
            // The duration is converted from milliseconds to seconds; for example, 12345 ms is
            // logged as 12.345 seconds.
            Log.d(LOG_TAG + "_All_Articles_Stats", "All took about " + ((singleAfterMillis - singleBeforeMillis) / 1000.0) + " seconds.");
        }

        @Override
        public void onError(AllArticlesDownloader allArticlesDownloader, Exception errorWhileDownloading) {
            showErrorDialogWithMessage(R.string.error_message_download_partial_failure);
            updateDisplayState(DISPLAY_STATE_INIT, 0, null);
            disconnectDownloader();
        }
    }
}
