/*
 * Plays a video playlist. It builds launch intents, obtains the playlist, picks the current video
 * and creates one ImaPlayer per video, advancing through the list as each video completes. The
 * playlist comes from the intent extra, is populated over the network when its video list is
 * empty, or is loaded by id when no playlist was passed. Once currentPlaylist is set, the load
 * callbacks build ad params, place the playlist fragment, select a video and fade out the load
 * screen. setCurrentVideo and displayCurrentVideo read currentPlaylist, so nothing may call them
 * before a playlist arrives. Playback position, selected video, scroll position and launch extras
 * go into the saved-state bundle and are read back in onCreate.
 */
package com.alravik.android.news.features.videoplaylist;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.media3.ui.PlayerView;

import com.alravik.android.ads.AdParams;
import com.alravik.android.ads.AdUtility;
import com.alravik.android.common.ui.view.InlineErrorView;
import com.alravik.android.content.CancelableRequest;
import com.alravik.android.content.news.articles.ContentApiKt;
import com.alravik.android.content.news.articles.entities.Asset;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.content.news.articles.entities.Video;
import com.alravik.android.content.news.articles.entities.VideoPlaylist;
import com.alravik.android.core_networking.ContentRetrievalListener;
import com.alravik.android.core_networking.ContentRetriever;
import com.alravik.android.features.SubscriptionFeature;
import com.alravik.android.imaPlayer.ImaPlayer;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.ActivityShare;
import com.alravik.android.news.features.base.ContentActivity;
import com.alravik.android.news.features.base.OmnitureCategory;
import com.alravik.android.news.features.base.analytics.AnalyticsUtility;
import com.alravik.android.news.features.base.utils.ActivityUpBehavior;
import com.alravik.android.news.features.base.utils.SharingUtility;
import com.alravik.android.news.features.base.utils.Utils;
import com.alravik.android.news.features.configuration.ApiEnvironmentManager;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.video.ActivityVideo;
import com.alravik.android.news.features.videoplaylist.videoPlaylistStates.VideoPlaylistLayoutContext;
import com.alravik.android.subscriptions.SubscriptionManager;
import com.alravik.android.utils.GeneralUtilities;
import com.alravik.android.utils.ParselyUtility;
import com.alravik.android.utils.StringTags;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The screen for video playlist.
 */
public class ActivityVideoPlaylist extends ContentActivity implements VideoPlaylistTracker {

    /**
     * Ad position passed to both the preroll lookup and the full ad id lookup for every video.
     */
    private static String AD_POSITION = "preroll";
    private static String LOG_TAG = "ActivityVideoPlaylist";

    /**
     * Static and mutable: each intent factory overwrites it before the activity starts, and the
     * value is later passed to ImaPlayer and to resize analytics. The value from the most recent
     * factory call applies to every instance.
     */
    private static String videoType = "playlist";
    private static final String PLAYLIST = "playlist";

    private static String CONTENT_PAUSED = ActivityVideo.class.getCanonicalName() + "_CONTENT_PAUSED";

    // TextViews
    private TextView playlistName;
    private TextView videoTitle;
    private TextView videoLength;
    private TextView videoDescription;

    // Views where visibility needs to be changed.
    private View videoInfo;
    /**
     * Null until displayCurrentVideo runs; replaced for every video, with the previous instance
     * released first.
     */
    public ImaPlayer videoPlayer;
    private View videoDetails;
    private View descriptionScrollView;
    private View arrowIcon;
    private View descriptionGradient;
    private View articleFeedLoadScreen;
    private InlineErrorView viewGroupInlineError;
    private View progressBar;


    /**
     * Receives rotation, back, up, enlarge and end-of-list events from this activity.
     */
    public VideoPlaylistLayoutContext videoPlaylistStateManager;

    private FragmentVideoPlaylist fragmentVideoPlaylist;
    private String videoPlaylistId;


    private VideoPlaylist currentPlaylist;

    /**
     * Set only by setCurrentVideo; stays null until a playlist with videos is available.
     */
    public Video currentVideo;

    /**
     * Comes only from saved state; null on a fresh launch, which makes the load callbacks fall
     * back to the first video.
     */
    public String savedVideoId;
    /**
     * Flipped only when an expand or collapse animation ends, so taps during an animation still
     * see the previous state.
     */
    boolean isExpanded = false;

    /**
     * Last known player position. A value above zero suppresses the preroll in
     * displayCurrentVideo. It is reset to zero on video completion and in resetCurrentPosition.
     */
    private long savedVideoPosition;
    private int playlistScrollPosition;
    /**
     * True on a fresh launch; otherwise restored from the saved flag and written back in
     * onSaveInstanceState.
     */
    private boolean isFirstVideo = true;
    /**
     * Comma-delimited exclusion list taken from the intent or saved state and passed into ad
     * params.
     */
    private String exclusions;
    /**
     * -1 unless launched from a front; handed to ImaPlayer as a string.
     */
    private int frontPosition;
    private AlphaAnimation progressFadeOut;
    public AdParams adParams;
    private Animation inAnimationVideoInfo;
    private Animation inAnimationArrow;
    private Animation outAnimationVideoInfo;
    private PlayerView playerView;
    /**
     * Holds only the load-by-id requests started in continueWithAssets and onStart. onStop cancels
     * it and clears it, and onStart uses the null value to decide whether to restart the load.
     */
    public CancelableRequest request;

    /**
     * Convenience overload that uses an empty front assignment and the VIDEO_ASSET page type.
     */
    private static Intent getExternalIntent(Context context, VideoPlaylist playlist, String section, OmnitureCategory category, int position, String publication, List<String> exclusions) {
        return getExternalIntent(context, playlist, section, category, position, publication, "", exclusions, AdUtility.PageType.VIDEO_ASSET);
    }

    /**
     * Merges the caller's exclusions with the playlist's own, and either list may be null. The
     * LinkedHashSet drops duplicates and keeps first-seen order: ["a","b"] plus ["b","c"] becomes
     * a, b, c before commaDelimit joins it. category must be non-null because its canonical name
     * is read. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen.
     */
    private static Intent getExternalIntent(Context context, VideoPlaylist playlist, String section, OmnitureCategory category, int position, String publication, String frontAssignment, List<String> exclusions, AdUtility.PageType pageType) {
        Set<String> exclusionsSet = new LinkedHashSet<>();
        if (exclusions != null) {
            exclusionsSet.addAll(exclusions);
        }

        if (playlist.getExclusions() != null) {
            exclusionsSet.addAll(playlist.getExclusions());
        }

        String exclusionsString = GeneralUtilities.commaDelimit(exclusionsSet.toArray(new String[0]));

        Intent intent = new Intent(context, ActivityVideoPlaylist.class);
        intent.putExtra("VIDEO_PLAYLIST", playlist);
        intent.putExtra(StringTags.SECTION, section);
        intent.putExtra("CATEGORY", category.getCanonicalName());
        intent.putExtra(StringTags.POSITION_INDEX, position);
        intent.putExtra("PUBLICATION", publication);
        intent.putExtra(StringTags.VIDEO_PLAYLIST_ID, playlist.getId());
        intent.putExtra("FRONT_ASSIGNMENT", frontAssignment);
        intent.putExtra("EXCLUSIONS", exclusionsString);
        intent.putExtra("PAGE_TYPE", pageType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Used from embedded content: sets videoType to the caller's value, passes no front position
     * (-1) or publication, and marks the page type as STORY.
     */
    public static Intent getExternalIntentForContent(Context context, VideoPlaylist playlist, String section, String videoType, String frontAssignment, List<String> exclusion) {
        ActivityVideoPlaylist.videoType = videoType;
        return getExternalIntent(context, playlist, section, OmnitureCategory.PLAYLISTVIDEOEMBEDDED, -1, null, frontAssignment, exclusion, AdUtility.PageType.STORY);
    }

    /**
     * Used from a front: keeps the front position and publication and resets videoType to the
     * playlist value.
     */
    public static Intent getExternalIntentForFront(Context context, VideoPlaylist playlist, String section, int position, String publication, String frontAssignment) {
        ActivityVideoPlaylist.videoType = PLAYLIST;
        return getExternalIntent(context, playlist, section, OmnitureCategory.PLAYLISTVIDEO, position, publication, frontAssignment, null, AdUtility.PageType.VIDEO_ASSET);
    }

    /**
     * Deep link entry: no section, position -1, empty front assignment.
     */
    public static Intent getExternalIntentForDeepLink(Context context, VideoPlaylist playlist) {
        videoType = PLAYLIST;

        return getExternalIntent(context, playlist, null, OmnitureCategory.PLAYLISTVIDEO, -1, null, "", null, AdUtility.PageType.VIDEO_ASSET);
    }

    /**
     * Carries only the id and no VIDEO_PLAYLIST, CATEGORY or PAGE_TYPE extra. onCreate therefore
     * finds no playlist and loads it by id, skips the launch analytics, and getPageType falls back
     * to VIDEO_ASSET.
     */
    public static Intent getIntent(Context context, long videoPlaylistId) {
        videoType = PLAYLIST;
        Intent intent = new Intent(context, ActivityVideoPlaylist.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // onCreate reads the id back as a String
        intent.putExtra(StringTags.VIDEO_PLAYLIST_ID, String.valueOf(videoPlaylistId));
        return intent;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override
    protected boolean getSmallNormalPortraitOnly() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_playlist_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        // Phones show the playlist next to the player, while tablets start with it hidden; the
        // flag configures the state manager.
        boolean showPlaylist = !getResources().getBoolean(R.bool.isTablet);

        // The two slide-in animations are separate instances so the arrow's animation runs
        // independently of the info panel's.
        inAnimationVideoInfo = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
        inAnimationArrow = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
        outAnimationVideoInfo = AnimationUtils.loadAnimation(this, R.anim.slide_out_from_top);

        // load from bundle if saved, otherwise intent
        Bundle extras;
        // Only keys written in onSaveInstanceState come back from a saved bundle; EXCLUSIONS,
        // POSITION_INDEX and FRONT_ASSIGNMENT are saved there too.
        if (savedInstanceState == null) {
            extras = getIntent().getExtras();
        } else {
            extras = savedInstanceState;
        }


        // The id is read as a String from either bundle, which is why getIntent(long) converts it.
        videoPlaylistId = extras.getString(StringTags.VIDEO_PLAYLIST_ID);
        // These four values exist only in saved state; a fresh launch starts at the first video,
        // position 0 and scroll 0.
        savedVideoId = savedInstanceState != null ? savedInstanceState.getString(StringTags.VIDEO_ID) : null;
        savedVideoPosition = savedInstanceState != null ? savedInstanceState.getInt(StringTags.VIDEO_POSITION) : 0;
        playlistScrollPosition = savedInstanceState != null ? savedInstanceState.getInt(StringTags.VIDEOPLAYLIST_SCROLL_POSITION) : 0;
        isFirstVideo = savedInstanceState == null || savedInstanceState.getBoolean(StringTags.FROM_INITIAL_LAUNCH);
        // Always read from the original intent, even after a restore, so a populated playlist from
        // a previous instance is not reused. This is null when the screen was launched by id.
        currentPlaylist = (VideoPlaylist) getIntent().getExtras().get("VIDEO_PLAYLIST");
        exclusions = extras.getString("EXCLUSIONS");
        // Defaults to -1 when neither bundle has a front position.
        frontPosition = extras.getInt(StringTags.POSITION_INDEX, -1);

        // views
        playlistName = findViewById(R.id.playlist_name);
        videoTitle = findViewById(R.id.video_title);
        videoLength = findViewById(R.id.video_length);
        videoDescription = findViewById(R.id.video_description);
        videoInfo = findViewById(R.id.video_info);
        videoDetails = findViewById(R.id.video_playlist_details);

        descriptionScrollView = findViewById(R.id.video_description_scroll_view);
        arrowIcon = findViewById(R.id.description_arrow_icon);
        descriptionGradient = findViewById(R.id.video_description_gradient);

        articleFeedLoadScreen = findViewById(R.id.load_screen);
        progressBar = findViewById(R.id.feed_loading_progress);
        viewGroupInlineError = findViewById(R.id.viewGroupInlineError);

        playerView = findViewById(R.id.player_view);




        // Created before any playlist arrives because the lifecycle callbacks and load callbacks
        // call into it.
        videoPlaylistStateManager = new VideoPlaylistLayoutContext(this, showPlaylist);

        // A passed playlist with no videos is filled in asynchronously and the listener resumes
        // the flow. Otherwise the flow continues now, and continueWithAssets loads by id when no
        // playlist was passed.
        if(currentPlaylist != null && currentPlaylist.getAssetVideos().size() == 0){
            boolean isProduction = ApiEnvironmentManager.isProduction(getApplicationContext());
            ContentApiKt.populateContent(isProduction, currentPlaylist, currentPlaylist.getSiteCode(), ContentRetriever.CachePolicy.PREFER_FRESH, new VideoPlaylistPopulateListener(savedInstanceState, extras, this));
        } else {
            continueWithAssets(savedInstanceState, extras);
        }


    }


    /**
     * Keeps both bundles so the onCreate flow can resume once population finishes. onResponse
     * writes to the enclosing activity directly, while onError goes through the weak reference.
     */
    private class VideoPlaylistPopulateListener implements ContentRetrievalListener<Content>{
        private WeakReference<ActivityVideoPlaylist> ref;
        private Bundle savedInstanceState;
        private Bundle extras;

        VideoPlaylistPopulateListener(Bundle savedInstanceState, Bundle extras, ActivityVideoPlaylist activityVideoPlaylist){
            this.ref = new WeakReference<>(activityVideoPlaylist);
            this.savedInstanceState = savedInstanceState;
            this.extras = extras;
        }
        @Override
        public void onResponse(Content content) {
            // The populated content replaces the passed playlist before the shared continuation
            // runs.
            currentPlaylist = (VideoPlaylist) content;
            continueWithAssets(savedInstanceState, extras);

        }

        @Override
        public void onError(Exception e) {
            // The error UI is skipped when the activity has already been collected.
            final ActivityVideoPlaylist act = ref.get();
            if(act == null)return;
            act.progressBar.setVisibility(View.GONE);
            act.viewGroupInlineError.setVisibility(View.VISIBLE);

            // A DNS failure is shown as no network; every other failure gets the generic message
            // in dark text.
            if (e instanceof UnknownHostException) {
                act.viewGroupInlineError.setErrorMessage(R.string.error_message_no_network);
            } else {
                act.viewGroupInlineError.setErrorMessage(R.string.unknown_network_error_message, R.color.text_dark);
            }

            act.viewGroupInlineError.configureButton(0, R.string.error_message_dialog_retry_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry loads by id instead of populating again, so its result arrives
                    // through VideoPlaylistRetriever. The request is not stored in the request
                    // field, so onStop does not cancel it.
                    ContentApiKt.loadContent(
                            ApiEnvironmentManager.isProduction(act.getApplicationContext()),
                            act.videoPlaylistId,
                            ContentRetriever.CachePolicy.PREFER_FRESH,
                            new VideoPlaylistRetriever(act));


                    // Update layout
                    act.progressBar.setVisibility(View.VISIBLE);
                    act.viewGroupInlineError.setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * Continues setup once currentPlaylist is settled. With no playlist it starts a load by id and
     * stores the request so onStop can cancel it. Otherwise it builds ad params with the "user"
     * trigger, places the fragment and selects a video. On a fresh launch it selects by the
     * playlist's own id, which falls back to the first video unless a video shares that id.
     */
    private void continueWithAssets(Bundle savedInstanceState, Bundle extras) {
        if (currentPlaylist == null) {
            request = ContentApiKt.loadContent(
                    ApiEnvironmentManager.isProduction(getApplicationContext()),
                    videoPlaylistId,
                    ContentRetriever.CachePolicy.PREFER_FRESH,
                    new VideoPlaylistRetriever(ActivityVideoPlaylist.this));
        } else {
            adParams = Utils.buildAdParamsForVideoPlaylist(this, currentPlaylist, extras.getString("FRONT_ASSIGNMENT", ""),
                    exclusions, getPageType(), "user");
            setPlaylistFragment(getResources().getConfiguration());
            if (savedVideoId == null) {
                setCurrentVideo(currentPlaylist.getId());
            } else {
                setCurrentVideo(savedVideoId);
            }

            // Fades the load screen from opaque to transparent over 500 ms and then removes it
            // from layout.
            progressFadeOut = new AlphaAnimation(1.0f, 0.0f);
            progressFadeOut.setDuration(500);

            articleFeedLoadScreen.startAnimation(progressFadeOut);
            articleFeedLoadScreen.setVisibility(View.GONE);
        }

        // Launch analytics run only on first creation and only when both the playlist extra and a
        // category were passed. Launches by id are therefore not tracked here, and the intent's
        // playlist is reported rather than the populated one.
        if (savedInstanceState == null) {
            VideoPlaylist videoPlaylist = (VideoPlaylist) extras.getSerializable("VIDEO_PLAYLIST");
            String category = extras.getString("CATEGORY");
            if (videoPlaylist != null && category != null) {
                AnalyticsUtility.trackVideoPlaylist(getApplicationContext(), videoPlaylist, category, extras.getString(StringTags.SECTION));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Called only for configuration changes the activity is declared to handle; the state
        // manager re-lays out for the new orientation.
        videoPlaylistStateManager.rotate(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback and records the position so saved state and the next player can resume
        // from it.
        if (videoPlayer != null) {
            videoPlayer.setPlayPause(false);
            savedVideoPosition = videoPlayer.getCurrentPosition();
        }
        ParselyUtility.INSTANCE.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the field after cancelling is what lets onStart restart the load.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base teardown runs.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the load by id again when onStop cancelled it before the playlist arrived.
        if (currentPlaylist == null && request == null) {
            request = ContentApiKt.loadContent(
                    ApiEnvironmentManager.isProduction(getApplicationContext()),
                    videoPlaylistId,
                    ContentRetriever.CachePolicy.PREFER_FRESH,
                    new VideoPlaylistRetriever(ActivityVideoPlaylist.this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the fragment on every resume, so it matches the current orientation; this does
        // nothing while no playlist is loaded.
        setPlaylistFragment(getResources().getConfiguration());
        if (videoPlayer != null) {
            videoPlayer.resumeAd();
        }
        // currentVideo can still be null here when the playlist is loading.
        ParselyUtility.INSTANCE.trackPageView(currentVideo);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (videoPlayer != null) {
            savedVideoPosition = videoPlayer.getCurrentPosition();
        }
        // The position is stored as an int, so a long position beyond the int range would be
        // truncated.
        outState.putString(StringTags.VIDEO_PLAYLIST_ID, videoPlaylistId);
        if (currentVideo != null) {
            outState.putString(StringTags.VIDEO_ID, currentVideo.getId());
        }

        outState.putInt(StringTags.VIDEO_POSITION, (int) savedVideoPosition);
        outState.putInt(StringTags.VIDEOPLAYLIST_SCROLL_POSITION, playlistScrollPosition);
        outState.putBoolean(StringTags.FROM_INITIAL_LAUNCH, isFirstVideo);
        outState.putString("EXCLUSIONS", exclusions);
        outState.putInt(StringTags.POSITION_INDEX, frontPosition);
        // Copied from the intent on each save, so the value survives repeated restores.
        outState.putString("FRONT_ASSIGNMENT", getIntent().getStringExtra("FRONT_ASSIGNMENT"));

    }

    @Override
    protected void onUp() {
        // The state manager gets the first chance to consume up navigation; the default behaviour
        // runs only if it declines.
        if (!videoPlaylistStateManager.onUp()) {
            super.onUp();
        }
    }

    @Override
    protected boolean onBackPressedAndHandled() {
        // Short-circuits: when the state manager handles back, the base handler is never called.
        return videoPlaylistStateManager.onBack() || super.onBackPressedAndHandled();
    }


    @Override
    protected ActivityUpBehavior getActivityNavType() {
        return ActivityUpBehavior.BACK;
    }

    @Override
    public void setScrollPosition(int scrollPosition) {
        playlistScrollPosition = scrollPosition;
    }

    @Override
    public int getScrollPosition() {
        return playlistScrollPosition;
    }

    @Override
    public String getCurrentVideoId() {
        // Requires a current video, so callers must wait until a playlist has loaded.
        return currentVideo.getId();
    }

    @Override
    public Video getCurrentVideo() {
        return currentVideo;
    }

    @Override
    public void setCurrentVideo(String id) {
        // Precondition: currentPlaylist is set and has at least one video.
        currentVideo = (Video) getVideoFromId(currentPlaylist.getAssetVideos(), id);
        ParselyUtility.INSTANCE.trackPageView(currentVideo);

        if (fragmentVideoPlaylist != null) {
            fragmentVideoPlaylist.highlightVideo(currentVideo);
        }
        outAnimationVideoInfo.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The playlist name is shown in upper case, or empty when there is no playlist.
                String upperPlaylistName = currentPlaylist != null ? currentPlaylist.getHeadline().toUpperCase() : "";

                playlistName.setText(upperPlaylistName);
                videoTitle.setText(currentVideo.getHeadline());
                videoLength.setText(currentVideo.getLength());
                // Unlimited lines and a scroll back to the top let the full text be measured. The
                // gradient shows and the arrow hides until the in-animation decides.
                videoDescription.setMaxLines(Integer.MAX_VALUE);
                videoDescription.setText(currentVideo.getShortDescription());
                descriptionScrollView.scrollTo(0, 0);
                descriptionGradient.setVisibility(View.VISIBLE);
                arrowIcon.setVisibility(View.GONE);

                inAnimationVideoInfo.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Shows the arrow when the text fills the scroll area: 6 lines × 40 px =
                        // 240 ≥ 200 px shows it, while 3 lines (120 px) hides the gradient
                        // instead. INVISIBLE keeps the gradient's layout space.
                        if (videoDescription.getLineCount() * videoDescription.getLineHeight() >= descriptionScrollView.getHeight()) {
                            arrowIcon.setVisibility(View.VISIBLE);
                            arrowIcon.startAnimation(inAnimationArrow);
                        } else {
                            descriptionGradient.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                videoInfo.startAnimation(inAnimationVideoInfo);
            }
        });
        // The listener is attached before the animation starts so its end callback is not missed.
        videoInfo.startAnimation(outAnimationVideoInfo);
        displayCurrentVideo();
    }

    @Override
    public VideoPlaylist getVideoPlaylist() {
        return currentPlaylist;
    }

    @Override
    public void resetCurrentPosition() {
        // Stopping and zeroing both positions means the next displayCurrentVideo starts from the
        // beginning with a preroll. Requires an existing player.
        videoPlayer.stop();
        videoPlayer.currentPosition = 0;
        savedVideoPosition = 0;
    }

    /**
     * Relies on equals for indexOf. With three videos, index 1 gives true and index 2 gives false.
     * A video not in the list gives -1, which is true for any non-empty list.
     */
    public static boolean hasNextVideo(List<? extends Asset> videos, Video currentVideo) {
        return videos.indexOf(currentVideo) < videos.size() - 1;
    }

    /**
     * Precondition is hasNextVideo. The next asset is resolved through getVideoFromId, which
     * returns the first video carrying that id. A current video not in the list yields element 0.
     */
    public static Video getNextVideo(List<? extends Asset> videos, Video currentVideo) {
        int index = videos.indexOf(currentVideo);

        Asset nextVideo = videos.get(index + 1);

        return getVideoFromId(videos, nextVideo.getId());
    }

    /**
     * Linear search that casts every element to Video. An unmatched or null id returns the first
     * video, and an empty list throws IndexOutOfBoundsException from get(0).
     */
    public static Video getVideoFromId(List<? extends Asset> videos, String videoId) {
        for (int i = 0; i < videos.size(); i++) {
            Video video = (Video) videos.get(i);
            if (video.getId().equals(videoId)) {
                return video;
            }
        }
        return (Video) videos.get(0);
    }

    /**
     * The state manager switches layout first, then the resize is reported with the current player
     * status, ad name and size.
     */
    private void toggleFullscreen() {
        videoPlaylistStateManager.enlargeClicked();

        AnalyticsUtility.gaVideoResize(getApplicationContext(), currentVideo, videoPlayer.playerStatus, videoPlayer.adName, videoType, videoPlayer.videoSize, currentPlaylist);
    }

    public void displayCurrentVideo() {

        // A preroll is wanted only when the user lacks the AdFree feature and the playlist has ads
        // enabled.
        displayCurrentVideo(!SubscriptionManager.hasFeatureAccess(getApplicationContext(), SubscriptionFeature.AdFree.getId()) && currentPlaylist.areAdsEnabled());

    }

    /**
     * Builds a fresh player for currentVideo. Without a playable URL it returns early and leaves
     * any existing player untouched.
     */
    public void displayCurrentVideo(boolean needAd) {

        String videoUrl = Utils.extractVideoUrl(currentVideo);
        if (videoUrl == null || videoUrl.equals("")) {
            return;
        }

        String preroll = needAd ?
                AdUtility.getPrerollAd(getApplicationContext(), adConfig, currentVideo.getCst(), AD_POSITION, adParams) : "";


        AnalyticsUtility.trackVideoFromPlaylist(getApplicationContext(), currentPlaylist, currentVideo);
        // Resuming mid-video skips the ad: a saved position of 12000 gives an empty tag, while 0
        // uses the preroll.
        String adTag = savedVideoPosition > 0 ? "" : preroll;
        AdUtility.getFullAdId(getApplicationContext(), adConfig, AD_POSITION, currentVideo.getCst());

        // The display size in pixels is handed to the player.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The previous player must be released before the field is reassigned, since the field is
        // the only reference this class keeps.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        // The constructor's callback configures the player. It attaches the playlist, seeks to the
        // saved position and binds to playerView. On completion it zeroes the position and
        // advances, wrapping to the first video at the end. It also routes the fullscreen button
        // to toggleFullscreen.
        videoPlayer =
                new ImaPlayer(this, adTag, currentVideo, videoType,
                        size.x, size.y, () -> {
                    videoPlayer.setPlaylist(currentPlaylist);
                    videoPlayer.currentPosition = savedVideoPosition;
                    videoPlayer.init(this, playerView, currentVideo, false, true);
                    videoPlayer.setCompleteCallback(() ->  {
                        savedVideoPosition = 0;
                        this.setCurrentVideo(getNextVideoId());
                    });
                    videoPlayer.setFullscreen((view)-> {
                        toggleFullscreen();
                    });
                }, String.valueOf(frontPosition), ApplicationConfiguration.getAdConfig(this).getA9slotUuidVideo(),
                        getResources().getBoolean(R.bool.isUsat), getResources().getString(R.string.comscore_c3_value), getResources().getString(R.string.app_name), ApplicationConfiguration.getAppConfig(getApplicationContext()).getWebsite());
        // The lambda reads the field at tap time, so taps always reach the current player.
        findViewById(R.id.video_playlist_container).setOnClickListener((view)-> {
            videoPlayer.toggleControlVisibility();
        });

    }

    /**
     * Replaces the fragment in the portrait or landscape container according to the given
     * orientation. The IllegalStateException that commit raises after state has been saved is only
     * logged.
     */
    public void setPlaylistFragment(Configuration newConfig) {
        try {
            if (currentPlaylist != null) {
                fragmentVideoPlaylist = FragmentVideoPlaylist.newInstance();
                getSupportFragmentManager().beginTransaction().replace((newConfig.orientation ==
                        Configuration.ORIENTATION_PORTRAIT) ? R.id.playlist_container_portrait : R.id.playlist_container_landscape, fragmentVideoPlaylist).commit();
            }
        } catch (IllegalStateException e) {
            Log.e(LOG_TAG, "e");
        }
    }

    /**
     * Animates videoDetails between the collapsed height and the height the full description
     * needs, capped at the expanded maximum. For example, collapsed 200, info 200, scroll 120 and
     * text 300 give visible 80 and content 380. With a maximum of 320 the target is 320.
     * Collapsing runs from target to collapsed; expanding runs the other way and records
     * analytics.
     */
    public void expandCollapseToggle() {
        int collapsedHeight = getResources().getDimensionPixelSize(R.dimen.video_info_height);

        // Height of the panel outside the description scroll area.
        int visibleHeight = videoInfo.getHeight() - descriptionScrollView.getHeight();
        int descriptionTextHeight = videoDescription.getHeight();
        int contentHeight = visibleHeight + descriptionTextHeight;

        // height needed for the full description, but never less than the collapsed height
        int expandedHeight = Math.max(contentHeight, collapsedHeight);


        int maxVideoInfoHeight = getResources().getDimensionPixelSize(R.dimen.video_info__expanded_height);

        int targetHeight;
        Animation animation;
        if (isExpanded) {
            targetHeight = Math.min(expandedHeight, maxVideoInfoHeight);
            animation = new ExpandCollapseAnimation(videoDetails, targetHeight, collapsedHeight, 300);
        } else {
            targetHeight = Math.min(expandedHeight, maxVideoInfoHeight);
            animation = new ExpandCollapseAnimation(videoDetails, collapsedHeight, targetHeight, 300);

            AnalyticsUtility.trackAction("playlistmoretext", getApplicationContext());
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Restores the full text before the height change so nothing stays truncated.
                videoDescription.setMaxLines(Integer.MAX_VALUE);
                videoDescription.setText(getCurrentVideo() != null ? getCurrentVideo().getShortDescription() : "");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The rotation uses the state from before the flip below: after expanding the
                // arrow points up (180), and after collapsing it points back (0). The pivot is
                // derived from the arrow's height on both axes.
                if (isExpanded) {
                    arrowIcon.setRotation(0);
                } else {
                    arrowIcon.setPivotY(arrowIcon.getHeight() / 5f);
                    arrowIcon.setPivotX(arrowIcon.getHeight() / 2f);
                    arrowIcon.setRotation(180);
                }
                isExpanded = !isExpanded;
            }
        });

        videoDetails.startAnimation(animation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_video_playlist, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each item may be missing from the inflated menu. The share icon is black on a white
        // action bar and white otherwise, to keep contrast.
        MenuItem favoritesMenuItem = menu.findItem(R.id.menuButtonBookmark);
        MenuItem articleTextSizeMenuItem = menu.findItem(R.id.button_articleTextSize);
        MenuItem shareItem = menu.findItem(R.id.menuButtonShareVideo);
        boolean isWhiteColor = isActionBarWhite();

        if (favoritesMenuItem != null) {
            favoritesMenuItem.setVisible(true);
            updateFavoriteMenuItem(isWhiteColor);
        }

        if (articleTextSizeMenuItem != null) {
            articleTextSizeMenuItem.setVisible(true);
        }

        if (shareItem != null) {
            shareItem.setVisible(true);
            shareItem.setIcon(ContextCompat.getDrawable(getApplicationContext(),
                    isWhiteColor ? R.drawable.ic_share_black : R.drawable.ic_share_white));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the share item is handled here; its click is consumed even when no playlist is
        // loaded yet.
        if (menuItem.getItemId() != R.id.menuButtonShareVideo) {
            return super.onOptionsItemSelected(menuItem);
        }

        if (currentPlaylist != null) {
            startActivity(SharingUtility.createVideoShareIntent(getApplicationContext(), getCurrentVideo(), ActivityShare.ShareFrom.ARTICLE_TOP, true));
        }

        return true;

    }

    @Override
    protected Content getContent() {
        return currentPlaylist;
    }

    public void showActionBar() {
        getSupportActionBar().show();
    }

    public void hideActionBar() {
        getSupportActionBar().hide();
    }

    /**
     * Static, holding the activity only through a weak reference, so a pending load does not keep
     * the activity alive. onResponse ignores null content or a collected activity. A non-playlist
     * result is routed to onError and shown with the generic message. Otherwise it repeats the
     * loaded branch of continueWithAssets with the "auto-continuous" trigger and an empty front
     * assignment.
     */
    private static class VideoPlaylistRetriever implements ContentRetrievalListener<Content> {

        private WeakReference<ActivityVideoPlaylist> ref;

        private VideoPlaylistRetriever(ActivityVideoPlaylist activityVideoPlaylist) {
            ref = new WeakReference<>(activityVideoPlaylist);
        }

        @Override
        public void onResponse(Content c) {
            ActivityVideoPlaylist act = ref.get();
            if (act != null && c != null) {
                if (!(c instanceof VideoPlaylist)) {
                    onError(new ClassCastException("Expected VideoPlaylist, got " + c.getClass().getSimpleName()));
                } else {
                    act.currentPlaylist = (VideoPlaylist) c;
                    act.adParams = Utils.buildAdParamsForVideoPlaylist(act, act.currentPlaylist, "", act.exclusions,
                            act.getPageType(), "auto-continuous");
                    act.setPlaylistFragment(act.getResources().getConfiguration());
                    // savedVideoId is null on a fresh launch, so this selects the first video.
                    act.setCurrentVideo(act.savedVideoId);

                    act.progressFadeOut = new AlphaAnimation(1.0f, 0.0f);
                    act.progressFadeOut.setDuration(500);

                    act.articleFeedLoadScreen.startAnimation(act.progressFadeOut);
                    act.articleFeedLoadScreen.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public void onError(Exception e) {
            final ActivityVideoPlaylist act = ref.get();
            if(act == null)return;
            act.progressBar.setVisibility(View.GONE);
            act.viewGroupInlineError.setVisibility(View.VISIBLE);

            if (e instanceof UnknownHostException) {
                act.viewGroupInlineError.setErrorMessage(R.string.error_message_no_network);
            } else {
                act.viewGroupInlineError.setErrorMessage(R.string.unknown_network_error_message, R.color.text_dark);
            }

            act.viewGroupInlineError.configureButton(0, R.string.error_message_dialog_retry_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each retry registers a new retriever; the request is not kept in the request
                    // field.
                    ContentApiKt.loadContent(
                            ApiEnvironmentManager.isProduction(act.getApplicationContext()),
                            act.videoPlaylistId,
                            ContentRetriever.CachePolicy.PREFER_FRESH,
                            new VideoPlaylistRetriever(act));


                    // Update layout
                    act.progressBar.setVisibility(View.VISIBLE);
                    act.viewGroupInlineError.setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * Uses the page type from the launch intent, falling back to VIDEO_ASSET when it is absent, as
     * with launches by id.
     */
    public AdUtility.PageType getPageType() {
        if (getIntent().getExtras().containsKey("PAGE_TYPE")) {
            return (AdUtility.PageType) getIntent().getExtras().getSerializable("PAGE_TYPE");
        }

        return AdUtility.PageType.VIDEO_ASSET;
    }

    /**
     * Returns the following video's id. At the end of the list it notifies the state manager and
     * wraps around: with three videos and the third playing, it returns the first video's id.
     */
    private String getNextVideoId() {
        if (hasNextVideo(currentPlaylist.getAssetVideos(), currentVideo)) {
            return getNextVideo(currentPlaylist.getAssetVideos(), currentVideo)
                    .getId();
        } else {
            videoPlaylistStateManager.videoListComplete();
            return currentPlaylist.getAssetVideos().get(0).getId();
        }
    }
}
