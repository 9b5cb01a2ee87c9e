/*
 * Static factories pack a video, or for promo mode only an ad unit and a target class name, into
 * an intent. onCreate reads it back, restores any saved playback position and calls startPlayer,
 * which builds an ImaPlayer with a preroll tag. The player's ready callback either opens the promo
 * target or starts the video at savedPosition. The lifecycle methods keep savedPosition current on
 * pause and on state saving, so a recreated activity continues where it was and, with a nonzero
 * position, gets no new preroll; onDestroy releases the player.
 */
package com.alravik.android.news.features.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.alravik.android.ads.AdParams;
import com.alravik.android.ads.AdUtility;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.content.news.articles.entities.Video;
import com.alravik.android.features.SubscriptionFeature;
import com.alravik.android.imaPlayer.ImaPlayer;
import com.alravik.android.news.R;
import com.alravik.android.news.databinding.ActivityVideoBinding;
import com.alravik.android.news.features.base.OmnitureCategory;
import com.alravik.android.news.features.base.analytics.AnalyticsUtility;
import com.alravik.android.news.features.base.utils.ActivityUpBehavior;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.subscriptions.SubscriptionManager;
import com.alravik.android.utils.StringTags;
import com.alravik.android.utils.WindowInsetsListenerWithBackgroundColorFactory;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Full-screen player for one video, with its preroll unless the reader is ad-free. In preroll-promo
 * mode there is no video: the preroll plays and then the promo screen named by the intent opens.
 */
@AndroidEntryPoint
public class ActivityVideo extends Hilt_ActivityVideo {

    /**
     * Keys of the intent extras written by the factory methods and read back in onCreate,
     * startPlayer and openPromoTarget; each must stay the same on both sides.
     */
    private static final String EXTRA_VIDEO = "VIDEO";
    private static final String EXTRA_CATEGORY = "CATEGORY";
    private static final String EXTRA_VIDEO_TYPE = "VIDEO_TYPE";
    private static final String EXTRA_FRONT_ASSIGNMENT = "FRONT_ASSIGNMENT";
    private static final String EXTRA_PARENT_CONTENT = "PARENT_CONTENT";
    private static final String EXTRA_PLAYER_TYPE = "PLAYER_TYPE";
    private static final String EXTRA_ANALYTICS = "ANALYTICS_PARAM";
    private static final String EXTRA_PROMO_TARGET = "PROMO_TARGET";
    private static final String EXTRA_PROMO_URL = "PROMO_URL";
    /**
     * Ad position passed to AdUtility.getPrerollAd when the preroll tag is built.
     */
    private static final String AD_POSITION = "preroll";

    /**
     * Filled in by injection before onCreate's body runs, so it is ready when onCreate builds the
     * insets listener for the root view.
     */
    @Inject
    public WindowInsetsListenerWithBackgroundColorFactory windowInsetsListenerWithBackgroundColorFactory;

    private ActivityVideoBinding binding;
    private ImaPlayer player;
    private Video video;
    /**
     * Position to start from, as reported by the player; 0 means a fresh start, which is also the
     * only case in which startPlayer asks for a preroll.
     */
    private long savedPosition = 0;

    /**
     * Base intent for any video; FLAG_ACTIVITY_NEW_TASK lets it be started from a context that is
     * not an activity. The other two video factories build on it.
     */
    public static Intent getExternalIntent(Context context, Video video, String section) {
        Intent intent = new Intent(context, ActivityVideo.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_VIDEO, video);
        intent.putExtra(StringTags.SECTION, section);
        return intent;
    }

    public static Intent getExternalIntentForContent(Context context, Video video, String cst, String section,
                                                     OmnitureCategory category, String videoType, String frontAssignment,
                                                     Content parentContent, String playerType) {
        Intent intent = getExternalIntent(context, video, section);
        intent.putExtra(StringTags.CST, cst);
        // The category travels as its canonical name, or as null when none is given.
        intent.putExtra(EXTRA_CATEGORY, category != null ? category.getCanonicalName() : null);
        intent.putExtra(EXTRA_VIDEO_TYPE, videoType);
        intent.putExtra(EXTRA_FRONT_ASSIGNMENT, frontAssignment);
        intent.putExtra(EXTRA_PARENT_CONTENT, parentContent);
        intent.putExtra(EXTRA_PLAYER_TYPE, playerType);
        return intent;
    }

    public static Intent getExternalIntentForPersonalizeModule(Context context, Video video, String section, int position,
                                                               String frontAssignment, String analyticsParam, String playerType) {
        Intent intent = getExternalIntent(context, video, section);
        // startPlayer reads this index and hands it to ImaPlayer as a string; intents without it
        // pass "-1".
        intent.putExtra(StringTags.POSITION_INDEX, position);
        intent.putExtra(EXTRA_FRONT_ASSIGNMENT, frontAssignment);
        intent.putExtra(EXTRA_ANALYTICS, analyticsParam);
        intent.putExtra(EXTRA_PLAYER_TYPE, playerType);
        return intent;
    }

    /** Plays the preroll of ad unit {@code cst}, then opens {@code target} with {@code launchUrl}. */
    public static Intent getIntentForPrerollPromo(Context context, String cst, String sectionName, String moduleName,
                                                  Class<?> target, String launchUrl) {
        // No EXTRA_VIDEO is set: onCreate recognizes promo mode by the missing video together with
        // a present EXTRA_PROMO_TARGET.
        Intent intent = new Intent(context, ActivityVideo.class);
        intent.putExtra(StringTags.CST, cst);
        intent.putExtra(StringTags.SECTION, sectionName);
        intent.putExtra(StringTags.MODULE, moduleName);
        // Stored as a class name and resolved with Class.forName in openPromoTarget.
        intent.putExtra(EXTRA_PROMO_TARGET, target.getName());
        intent.putExtra(EXTRA_PROMO_URL, launchUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Gives the root view an insets listener with a black background, built by the injected
        // factory.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(),
                windowInsetsListenerWithBackgroundColorFactory.create(Color.BLACK));
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Null in promo mode, since promo intents carry no video.
        video = (Video) getIntent().getSerializableExtra(EXTRA_VIDEO);
        // Only a recreated activity has a saved position; a fresh launch keeps 0.
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getLong(StringTags.VIDEO_POSITION, 0);
        }
        // With neither a video nor a promo target there is nothing to play, so the activity closes
        // before any player is built.
        if (video == null && getIntent().getStringExtra(EXTRA_PROMO_TARGET) == null) {
            finish();
            return;
        }
        startPlayer();
    }

    private void startPlayer() {
        // The ad unit comes from the video, or from the intent in promo mode.
        String cst = video != null ? video.getCst() : getIntent().getStringExtra(StringTags.CST);
        // Example: a restored position of any nonzero value, or a reader with the ad-free feature,
        // gives an empty ad tag; only a fresh start for other readers asks for the preroll.
        boolean needAd = savedPosition == 0
                && !SubscriptionManager.hasFeatureAccess(getApplicationContext(), SubscriptionFeature.AdFree.getId());
        String adTag = needAd ? AdUtility.getPrerollAd(getApplicationContext(), ApplicationConfiguration.getAdConfig(this), cst, AD_POSITION,
                new AdParams.MutableBuilder(this).setCst(cst).setPageType(AdUtility.PageType.VIDEO_ASSET).build()) : "";
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        String videoType = getIntent().getStringExtra(EXTRA_VIDEO_TYPE);
        // The video type defaults to "standalone". The callback is where content begins: in promo
        // mode it leaves for the target, otherwise it places the player at savedPosition,
        // initializes the view, finishes the activity when playback completes and ties fullscreen
        // changes to the toolbar.
        player = new ImaPlayer(this, adTag, video, videoType != null ? videoType : "standalone", size.x, size.y, () -> {
            if (video == null) {
                openPromoTarget();
                return;
            }
            player.currentPosition = savedPosition;
            player.init(this, binding.playerView, video, false, true);
            player.setCompleteCallback(this::finish);
            player.setFullscreen(view -> toggleToolbar());
        }, String.valueOf(getIntent().getIntExtra(StringTags.POSITION_INDEX, -1)),
                ApplicationConfiguration.getAdConfig(this).getA9slotUuidVideo(),
                getResources().getBoolean(R.bool.isUsat), getString(R.string.comscore_c3_value), getString(R.string.app_name),
                ApplicationConfiguration.getAppConfig(getApplicationContext()).getWebsite());
        // Tapping the player view toggles its controls.
        binding.playerView.setOnClickListener(v -> player.toggleControlVisibility());
        // Landing analytics only for a real video, not for promo mode.
        if (video != null) {
            AnalyticsUtility.trackLandingPageVideo(video, getIntent().getStringExtra(StringTags.SECTION), getApplicationContext());
        }
    }

    /**
     * Forwards the promo URL under "article_url" together with section and module, then finishes
     * so the spent preroll screen is left behind. If the class cannot be found, an error dialog is
     * shown and the activity stays open instead.
     */
    private void openPromoTarget() {
        try {
            Intent next = new Intent(this, Class.forName(getIntent().getStringExtra(EXTRA_PROMO_TARGET)));
            next.putExtra("article_url", getIntent().getStringExtra(EXTRA_PROMO_URL));
            next.putExtra(StringTags.SECTION, getIntent().getStringExtra(StringTags.SECTION));
            next.putExtra(StringTags.MODULE, getIntent().getStringExtra(StringTags.MODULE));
            startActivity(next);
        } catch (ClassNotFoundException e) {
            showErrorDialogWithException(e);
            return;
        }
        finish();
    }

    private void toggleToolbar() {
        if (getSupportActionBar() == null) {
            return;
        }
        // Flips the action bar each time the player reports a fullscreen change.
        if (getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();
        } else {
            getSupportActionBar().show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides the toolbar view in landscape; this runs only for configuration changes the
        // activity handles itself without being recreated.
        binding.toolbar.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Pauses playback and records where it stopped, so onSaveInstanceState and startPlayer
            // after recreation see the latest position.
            player.setPlayPause(false);
            savedPosition = player.getCurrentPosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.resumeAd();
        }
    }

    /**
     * The position is read from the live player when there is one; otherwise the last known
     * savedPosition is written.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (player != null) {
            savedPosition = player.getCurrentPosition();
        }
        outState.putLong(StringTags.VIDEO_POSITION, savedPosition);
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // The player is released before the base class tears the activity down.
            player.release();
        }
        super.onDestroy();
    }

    @Override
    protected boolean getSmallNormalPortraitOnly() {
        return false;
    }

    @Override
    protected ActivityUpBehavior getActivityNavType() {
        return ActivityUpBehavior.BACK;
    }

    @Override
    protected Content getContent() {
        // Null in promo mode, since there is no video.
        return video;
    }
}
