/*
 * Shows a swipeable pager of articles, videos, video playlists and photo galleries, with
 * transitional ad pages placed between them, and opens it at the article named in the launch
 * intent. The presenter hands a ContentFeed to setData, which filters it, builds a
 * TransitionalItemProvider and an ArticlesPagerAdapter, and then jumps to the starting article.
 * After that, page selection drives the presenter, the audio player and the options menu, while
 * the adapter's page-selected listeners handle analytics and the paywall meter. Subscription
 * LiveData observers registered in onCreate rebuild the pages through refreshAdapter when access
 * changes. onPause records night mode and topic-follow state, and onResume compares them to decide
 * whether to recreate or refresh. The static getLaunchIntent overloads write the extras that
 * onCreate reads back.
 */
package com.alravik.android.news.features.article;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alravik.android.ads.AdUtility;
import com.alravik.android.ads.AdUtilityKt;
import com.alravik.android.ads.TransitionalItemProvider;
import com.alravik.android.audioplayer.AudioPlayerUtil;
import com.alravik.android.common.ui.view.MetricsKtx;
import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.news.articles.entities.Article;
import com.alravik.android.content.news.articles.entities.AssetGallery;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.content.news.articles.entities.ContentFeed;
import com.alravik.android.content.news.articles.entities.Image;
import com.alravik.android.content.news.articles.entities.Oembed;
import com.alravik.android.content.news.articles.entities.SectionType;
import com.alravik.android.content.news.articles.entities.Topic;
import com.alravik.android.content.news.articles.entities.Video;
import com.alravik.android.content.news.articles.entities.VideoPlaylist;
import com.alravik.android.content.news.articles.entities.VrVideo;
import com.alravik.android.euclid_repository.tracking.usertracking.RealmDb;
import com.alravik.android.features.SubscriptionFeature;
import com.alravik.android.news.R;
import com.alravik.android.news.entities.Topper;
import com.alravik.android.news.features.article.contributors.models.ActionTapped;
import com.alravik.android.news.features.article.view.ArticleView;
import com.alravik.android.news.features.article.view.VerticalGalleryContainerView;
import com.alravik.android.news.features.augmented_reality.ActivityAugmentedRealityKt;
import com.alravik.android.news.features.base.ActivityShare;
import com.alravik.android.news.features.base.AdFreeToastScrollListener;
import com.alravik.android.news.features.base.ArticleToolbarOffsetChangeListener;
import com.alravik.android.news.features.base.NotificationsModalView;
import com.alravik.android.news.features.base.OmnitureCategory;
import com.alravik.android.news.features.base.ToggleableViewPager;
import com.alravik.android.news.features.base.analytics.AnalyticsUtility;
import com.alravik.android.news.features.base.front.FrontUtilities;
import com.alravik.android.news.features.base.modal.FailOpenAlertDialogs;
import com.alravik.android.news.features.base.tool_tip.SimpleTooltip;
import com.alravik.android.news.features.base.utils.ActivityUpBehavior;
import com.alravik.android.news.features.base.utils.FollowedTopicUtil;
import com.alravik.android.news.features.base.utils.MinimalLifecycleListener;
import com.alravik.android.news.features.base.utils.NavModuleContentLoader;
import com.alravik.android.news.features.base.utils.SessionExperienceUtil;
import com.alravik.android.news.features.base.utils.SharingUtility;
import com.alravik.android.news.features.base.utils.SportsPlusGupTopicUtils;
import com.alravik.android.news.features.base.utils.TaboolaUtils;
import com.alravik.android.news.features.base.utils.TopicsUtilsKt;
import com.alravik.android.news.features.base.utils.UtilNews;
import com.alravik.android.news.features.base.utils.Utils;
import com.alravik.android.news.features.base.utils.WinbackUtils;
import com.alravik.android.news.features.base.view.AudioPlayerView;
import com.alravik.android.news.features.base.view.FollowTopicButton;
import com.alravik.android.news.features.base.view.PaywallMeterDialogView;
import com.alravik.android.news.features.base.view.PaywallMeterMessageView;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.configuration.RemoteConfig;
import com.alravik.android.news.features.enlarged_photo.ActivityEnlargedPhoto;
import com.alravik.android.news.features.front.ActivityNavigation;
import com.alravik.android.news.features.front.modules.personalization.RulesKt;
import com.alravik.android.news.features.front.view.EnhancedFeedbackViewModel;
import com.alravik.android.news.features.gallery_pager.ActivityGallery;
import com.alravik.android.news.features.gallery_vertical.ActivityVerticalGallery;
import com.alravik.android.news.features.local_storage.PreferencesManager;
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity;
import com.alravik.android.news.features.popular.GetPopularArticlesUsecase;
import com.alravik.android.news.features.promo_detail.ActivityPromo;
import com.alravik.android.news.features.standalone.ActivityStandaloneNews;
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection;
import com.alravik.android.news.features.subscription_selection.CartAbandonmentHelper;
import com.alravik.android.news.features.subscriptions.subscriberLoginAlert.SubscriberLoginAlertBackPressCallback;
import com.alravik.android.news.features.subscriptions.subscriberLoginAlert.SubscriberLoginAlertViewModel;
import com.alravik.android.news.features.subscriptions.subscriberLoginAlert.SubscriberLoginAlerter;
import com.alravik.android.news.features.video.ActivityVideo;
import com.alravik.android.news.features.videoplaylist.ActivityVideoPlaylist;
import com.alravik.android.news.utils.CoachMarkUtils;
import com.alravik.android.subscriptions.SubscriptionManager;
import com.alravik.android.utils.ParselyUtility;
import com.alravik.android.utils.StringTags;
import com.taboola.android.TBLClassicUnit;

import io.realm.Realm;
import io.realm.exceptions.RealmFileException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlinx.coroutines.Dispatchers;

/**
 * Acts as the presenter's ArticleView, as the follow-topic callback target for pages, and as the
 * click target of the notifications modal. Several fields it uses (currentModule, currentSection,
 * adConfig, adFree, snackBarFrame) are not declared in this class, so they come from the
 * Hilt-generated superclass chain.
 */
public class ActivityArticle extends Hilt_ActivityArticle implements ArticlePresenter.ArticleView, ManageFollowTopicsActivity.OnTopicFollowListener, NotificationsModalView.ModalClickListener {

    @Inject
    GetPopularArticlesUsecase getPopularArticlesUsecase;
    /**
     * Bundle keys for onSaveInstanceState and onRestoreInstanceState. STARTING_ARTICLE_ID and
     * LOCAL_PROPERTY_ID are also read in onCreate when the activity is recreated.
     */
    final private static String DAY_NIGHT_MODE_STATE = "day_night_mode_state";
    final private static String STARTING_ARTICLE_ID = "starting_article_id";
    final private static String LOCAL_PROPERTY_ID = "local_property_id";
    final private static String SCROLL_STATE = "SCROLL_STATE";
    final private static String PAGE_NUMBER = "PAGE_NUMBER";

    protected Menu optionsMenu;
    /**
     * setData sets both fields from the feed's big-story collection. The default count of 4 is
     * only consulted by the analytics listener once isBigStoryOn is true, and by then setData has
     * overwritten it with the collection's real size.
     */
    public boolean isBigStoryOn;
    public int bigStoryCount = 4;

    private List<String> assetIds;
    private String startingArticleId;
    private String cst;
    private String localPropertyId;
    private ToggleableViewPager pager;
    TransitionalItemProvider itemProvider;
    private NavModuleContentLoader contentLoader;
    private ViewPager.OnPageChangeListener pageChangeListener;
    public ArticlePresenter articlePresenter;
    private ArticlesPagerAdapter adapter;
    private ArticleAdapter.ArticleViewListener articleViewListener;
    private AdUtility.GetFlowGalleryTouchListener getFlowGalleryTouchListener;
    private ArticleToolbarOffsetChangeListener articleToolbarOffsetChangeListener;
    /**
     * Stays -1 until setData finds the starting article in the item provider.
     * onRestoreInstanceState only re-applies the starting page when it holds a real pager
     * position.
     */
    private int startingArticleIndex = -1;
    private boolean isNightModeEnabled;
    /**
     * onPageSelected updates both fields. previousPage is the page just left, and it is used to
     * decide whether the subscriber login alert should run after leaving a view-type-2 page.
     */
    private int currentPage = 0;
    private int previousPage = 0;

    private Content currentContent;
    private Topic primaryTopic;
    private SimpleTooltip simpleTooltip;

    private String topicId;
    private String topicName;
    private boolean areNotificationsEnabled;
    private boolean topicFollowed;
    protected TBLClassicUnit classicUnit;
    private CoachMarkUtils coachMarkUtils;

    private AudioPlayerView audioPlayerView;

    /**
     * Only these content types survive Utils.filterArticles in setData. Any other feed item never
     * becomes a page.
     */
    private Content.ContentType[] allowedContentTypes = new Content.ContentType[]{Content.ContentType.TEXT, Content.ContentType.VIDEO, Content.ContentType.VRVIDEO, Content.ContentType.VIDEO_PLAYLIST, Content.ContentType.PHOTOS};
    protected PaywallMeterMessageView paywallMeterMessageView;
    protected PaywallMeterMessageView paywallMeterStickySpacer;
    /**
     * Cached copies of the subscription state. The LiveData observers in initLiveData compare each
     * new value with these and only rebuild the pages on a real change.
     */
    private boolean hasContentAccess = true;
    /**
     * Set by onStartPaywallSubscribe for abandonable flows and cleared when access arrives.
     * onResume reads it to store a session number for the cart-abandonment alert.
     */
    private boolean isSubscribeAbandoned;

    private boolean hasGupAccess = true;
    private boolean isLoggedIn = false;

    /**
     * Assigned in onPrepareOptionsMenu. It stays null until the menu has been prepared, so
     * setHeadsetVisible and showHeadphoneTooltip do nothing before then.
     */
    private MenuItem buttonListen;

    /**
     * Decides, for both the back-press callback and the page-change alert, whether an in-app-only
     * subscriber should see the login alert. That happens only when the adapter exists and the
     * current page reports view type 2.
     */
    private final SubscriberLoginAlerter subscriberLoginAlerter = new SubscriberLoginAlerter() {
        @Override
        public boolean shouldAlertUser() {
            return SubscriptionManager.isInAppSubscriberOnly(ActivityArticle.this) && adapter != null &&
                    adapter.getItemViewType(currentPage) == 2;
        }
    };

    @Override
    protected ActivityUpBehavior getActivityNavType() {
        return ActivityUpBehavior.BACK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observers are registered before the views are found. This works because LiveData
        // delivers to a lifecycle-bound observer only once the activity is started, and by then
        // onCreate has assigned pager and the other views these observers touch.
        initLiveData();
        setContentView(R.layout.articles_pager);
        this.getOnBackPressedDispatcher().addCallback(this,
                new SubscriberLoginAlertBackPressCallback(this, subscriberLoginAlerter, Dispatchers.getIO(),
                        Dispatchers.getMain(), true));
        audioPlayerView = findViewById(R.id.audio_player);
        // When the audio player is closed, the pager's top margin goes back to 0. This undoes the
        // 55dp offset that onResume and the listen menu item add while the player is showing.
        audioPlayerView.setCloseCallback(() -> {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pager.getLayoutParams();
            params.topMargin = 0;
            pager.setLayoutParams(params);
        });
        AudioPlayerUtil.INSTANCE.addListener(audioPlayerView);
        pager = findViewById(R.id.articles_view_pager);
        paywallMeterMessageView = findViewById(R.id.paywall_meter_message);
        paywallMeterStickySpacer = findViewById(R.id.paywall_meter_message_sticky);

        // Keeps two pages on each side alive. updateNeighboringFollowStates reads this same limit
        // to decide which neighbouring pages to update after a follow change.
        pager.setOffscreenPageLimit(2);

        setSnackBarFrame(findViewById(R.id.snack_bar_frame));

        // A fresh launch reads the starting article and local property from the intent. A
        // recreated activity takes them from the saved bundle instead, so the article the user was
        // on becomes the new start.
        if (savedInstanceState == null) {
            startingArticleId = getIntent().getStringExtra(StringTags.ARTICLE_ID);
            localPropertyId = getIntent().getStringExtra(StringTags.LOCAL_PROPERTY_ID);
        } else {
            startingArticleId = savedInstanceState.getString(STARTING_ARTICLE_ID);
            localPropertyId = savedInstanceState.getString(LOCAL_PROPERTY_ID);
        }

        getFlowGalleryTouchListener = new GetFlowGalleryTouchListener(this);
        isNightModeEnabled = PreferencesManager.getNightModeEnabled(getApplicationContext());

        // The SECTION extra must be present: its value is upper-cased straight away and used for
        // the status bar colour and the video and playlist launches. All getLaunchIntent overloads
        // write it.
        final String originatingSection = getIntent().getStringExtra(StringTags.SECTION).toUpperCase();
        final String frontAssignment = getIntent().getStringExtra("FRONT_ASSIGNMENT");
        final String[] excludedIds = getIntent().getStringArrayExtra("EXCLUDED_IDS");

        // A missing or empty EXCLUDED_IDS array leaves the set null rather than empty. The content
        // loader receives that null.
        Set<String> excludedIdsSet = null;
        if (excludedIds != null && excludedIds.length > 0) {
            excludedIdsSet = new HashSet<>(excludedIds.length);
            excludedIdsSet.addAll(Arrays.asList(excludedIds));
        }

        cst = getIntent().getStringExtra(StringTags.CST);

        // ASSET_IDS is only put by getAssetListLaunchIntent when the list is non-empty. A missing
        // or empty array leaves assetIds null, and getAssetIds returns that null to the presenter.
        final String[] assetIdArray = getIntent().getStringArrayExtra("ASSET_IDS");
        assetIds = null;
        if (assetIdArray != null && assetIdArray.length > 0) {
            assetIds = new ArrayList<>(assetIdArray.length);
            assetIds.addAll(Arrays.asList(assetIdArray));
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        getWindow().setStatusBarColor(
                ContextCompat
                        .getColor(
                                this, Utils.getStatusBarColorForSection(this, originatingSection)));

        // The presenter is created only once per instance. setView is called at the end of
        // onCreate, after the listeners and content loader it may rely on exist.
        if (articlePresenter == null) {
            articlePresenter = new ArticlePresenter(this, getPopularArticlesUsecase);
        }

        // Click handlers passed to every ArticlesPagerAdapter built in setData. The video,
        // VR-video and playlist handlers pause "hear this story" audio before anything else
        // happens.
        articleViewListener = new ArticleAdapter.ArticleViewListener() {

            @Override
            public void onImageClicked(View v, Image image) {
                Intent intent = ActivityEnlargedPhoto.getExternalIntent(getApplicationContext(), image, null);
                v.getContext().startActivity(intent);
            }

            @Override
            public void onVideoClicked(View v, Video video, Article article) {
                articlePresenter.pauseAudio();
                Intent videoIntent = ActivityVideo.getExternalIntentForContent(getApplicationContext(),
                        video, article.getCst(), originatingSection, OmnitureCategory.ARTICLEVIDEO, "inline", frontAssignment, article, AdUtilityKt.getPlayerType(v.getContext(), video, article));
                v.getContext().startActivity(videoIntent);
            }

            @Override
            public void onVrVideoClicked(View v, VrVideo video) {
                articlePresenter.pauseAudio();
            }

            @Override
            public void onVideoPlaylistClicked(View v, VideoPlaylist playlist, List<String> exclusions) {
                articlePresenter.pauseAudio();
                Intent videoIntent = ActivityVideoPlaylist.getExternalIntentForContent(getApplicationContext(),
                        playlist, originatingSection, "inline", frontAssignment, exclusions);
                v.getContext().startActivity(videoIntent);
            }

            @Override
            public void onGalleryClicked(View v, AssetGallery gallery, String cst, boolean verticalGallery, Content content) {
                Intent verticalGalleryIntent = ActivityVerticalGallery.createInlineGalleryIntent(ActivityArticle.this, gallery, frontAssignment, cst);
                Intent galleryIntent = getResources().getBoolean(R.bool.isTablet) ?
                        ActivityGallery.getLaunchIntentForInlineGallery(v.getContext(), gallery, cst, frontAssignment, content.getExclusions())
                        : verticalGalleryIntent;
                v.getContext().startActivity(galleryIntent);
            }

            @Override
            public void onOembedClicked(View v, Oembed oembed, String url) {
                Intent oembedIntent = new Intent(v.getContext(), ActivityPromo.class);
                oembedIntent.putExtra("article_url", url);
                v.getContext().startActivity(oembedIntent);
            }

            @Override
            public void onSpikeClicked(View v, Oembed oembed, String creativeId) {
                // Uses the inherited currentSection's name, upper-cased, as the section for the
                // standalone spike screen. FLAG_ACTIVITY_NEW_TASK is added because the intent is
                // started from the view's context.
                String section = currentSection.getName().toUpperCase();
                Intent spikeIntent = ActivityStandaloneNews.getSpikeIntent(v.getContext(), creativeId, section);
                spikeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(spikeIntent);
            }

            @Override
            public void onShareClicked(View v, Article article) {
                Intent shareIntent = SharingUtility.createShareArticleIntent(v.getContext(), article, ActivityShare.ShareFrom.ARTICLE_BOTTOM);
                v.getContext().startActivity(shareIntent);
                // After sharing, the feedback override flag is set only for users who have neither
                // rated the app nor left feedback.
                if(!PreferencesManager.hasRatedOrLeftFeedback(v.getContext())) {
                    EnhancedFeedbackViewModel.setCompletedFeedbackOverrideTask(true);
                }

            }

            @Override
            public void onExternalLinkClicked(String url, ActionTapped actionTapped) {
                openWebView(url);
                logArticleTap(actionTapped.getType());
            }

            @Override
            public void onEmailClicked(String email) {
                // ACTION_SENDTO with a mailto URI limits the chooser to email apps. If no activity
                // can handle it, the exception is turned into a toast. The tap is logged either
                // way.
                Intent Email = new Intent(Intent.ACTION_SENDTO);
                Email.putExtra(Intent.EXTRA_EMAIL, email);
                Email.setData(Uri.parse("mailto:" + email));
                try {
                    startActivity(Intent.createChooser(Email, getString(R.string.send_email)));
                } catch (Exception e){
                    Toast.makeText(getBaseContext(), getString(R.string.no_email_client_found), Toast.LENGTH_SHORT).show();
                }
                logArticleTap(ActionTapped.EMAIL.getType());
            }

            @Override
            public void onNativeAdClicked(boolean vendorHasEnd, String noEndUrl, String vendorURL) {
                Utils.launchBrandedContent(getApplicationContext(), vendorHasEnd, noEndUrl, vendorURL);
            }

            @Override
            public void onAdCollapse() {
                int lastPosition = adapter.getCurrentPosition();
                pager.setCurrentItem(adapter.getNextPos());
                adapter.skipAdAt(lastPosition);
            }
        };

        // Built with the inherited currentModule and the excluded IDs. The presenter gets this
        // loader through getContentLoader.
        contentLoader =
                new NavModuleContentLoader.Builder(
                        this, currentModule, excludedIdsSet, localPropertyId)
                        .build();

        articlePresenter.setView(this);
        // The paywall meter message sends its interactions to the presenter, which also serves as
        // the adapter's handler in setData.
        paywallMeterMessageView.setInteractionHandler(articlePresenter);

        coachMarkUtils = new CoachMarkUtils();

    }

    private void logArticleTap(String actionTapped) {
        AnalyticsUtility.trackArticleTap(actionTapped, "expanded byline", this.getBaseContext());
    }

    public void openWebView(String url) {
        startActivity(ActivityPromo.getOembedIntent(getApplicationContext(), url, ""));
    }

    /**
     * Reads the current access, GUP access, login and ad-free state, then registers observers so
     * that a later change rebuilds the pages through refreshAdapter.
     */
    private void initLiveData() {
        hasGupAccess = SubscriptionManager.hasGupAccess(this);

        // The adapter is refreshed before the cached value is updated. The comparison is against
        // the value read just above, so the first emission only triggers a refresh when it differs
        // from that value.
        SubscriptionManager.getHasGupAccessLiveData().observe(this, gupAccess -> {
            if (hasGupAccess != gupAccess) {
                refreshAdapter();
                hasGupAccess = gupAccess;
            }
        });

        hasContentAccess = SubscriptionManager.hasAccess(this);

        SubscriptionManager.getHasAccessLiveData().observe(this, hasAccess -> {
            if (hasContentAccess != hasAccess) {
                // Gaining content access hides the meter message before refreshing. Losing access
                // only refreshes the pages.
                if (hasAccess) {
                    hidePaywallMeterMessage(paywallMeterMessageView);
                    isSubscribeAbandoned = false; //Reset for future subscribes started by user
                }
                refreshAdapter();
                hasContentAccess = hasAccess;
            }
        });

        FireflyConfig fireflyConfig = ApplicationConfiguration.getAppConfig(this).getFireFlyConfig();

        // The login observer is only registered when Firefly is enabled and the user is neither
        // logged in nor in fail-open mode. After a change, a fail-open state also shows the
        // grant-access dialog.
        if (Utils.isFireflyEnabled(fireflyConfig) && !SubscriptionManager.isLoggedInOrFailOpen(this)) {
            isLoggedIn = SubscriptionManager.isLoggedIn(this);

            SubscriptionManager.getLoggedInOrFailOpenLiveData().observe(this, loggedInOrFailOpen -> {
                if (isLoggedIn != loggedInOrFailOpen) {
                    isLoggedIn = loggedInOrFailOpen;
                    refreshAdapter();
                    if (SubscriptionManager.isFailOpen()) {
                        FailOpenAlertDialogs.grantAccess(this);
                    }
                }
            });
        }

        adFree = SubscriptionManager.hasFeatureAccess(this, SubscriptionFeature.AdFree.getId());

        LiveData<Boolean> featureLiveData = SubscriptionManager.getFeatureAccessLiveData(SubscriptionFeature.AdFree.getId());
        if (featureLiveData != null) {
            // Only a true emission is copied into adFree, so within this activity ad-free can
            // switch on but a later false leaves it set. Any new item provider in setData then
            // disables ads.
            featureLiveData.observe(this, newAdFree -> {
                if (newAdFree) {
                    adFree = newAdFree;
                }
            });
        }

        SubscriberLoginAlertViewModel model = new ViewModelProvider(this).get(SubscriberLoginAlertViewModel.class);

        // When the login alert is cancelled while the user is still on a view-type-2 page, the
        // activity backs out of the article pager.
        model.getCancelledLiveData().observe(this, cancelled -> {
            if (cancelled && adapter.getItemViewType(currentPage) == 2) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // Pauses Parse.ly tracking and the adapter. It then records night mode and whether the
        // current page's primary topic is followed, so onResume can detect changes made while
        // away.
        ParselyUtility.INSTANCE.pause();
        if (adapter != null) {
            adapter.onPause();
        }
        isNightModeEnabled = PreferencesManager.getNightModeEnabled(getApplicationContext());
        // The count check keeps getItem within range when the pager position is past the
        // provider's items.
        if(itemProvider != null
                && pager != null
                && itemProvider.getCount() > pager.getCurrentItem()) {
            topicFollowed = isCurrentTopicFollowed(itemProvider.getItem(pager.getCurrentItem()));
        }

        super.onPause();
    }

    @Override
    protected void onResume() {

        // Parse.ly resumes for the current content unless it is a Video, matching onPageSelected,
        // which also skips page-view tracking for videos.
        if(!(currentContent instanceof Video)) {
            ParselyUtility.INSTANCE.resume(currentContent);
        }

        // A text size changed elsewhere, for example in settings, is detected by comparing the
        // adapter's size with the current preference. A mismatch rebuilds the pages.
        ArticlesPagerAdapter articlesPagerAdapter = (ArticlesPagerAdapter) pager.getAdapter();
        if (articlesPagerAdapter != null && articlesPagerAdapter.getTextSize() != getArticleTextSize()) {
            refreshAdapter();
        }
        // Stays -1 when Realm cannot be opened. A RealmFileException deletes the Realm database.
        // An IllegalStateException is ignored.
        int currentSessionId = -1;
        try (Realm defaultRealm = Realm.getDefaultInstance()) {
            currentSessionId = RulesKt.getCurrentSessionId(defaultRealm);
        } catch (RealmFileException fileError) {
            RealmDb.deleteRealm();
        } catch (IllegalStateException stateError) {
            //RealmDb is not being used on this threads, so just eat the error
        }

        // With access, any stored retarget session is cleared to -1. Without access, a subscribe
        // flow that was abandoned stores the current session id, and the check below compares
        // later sessions against it.
        if (hasContentAccess) {
            PreferencesManager.setRetargetSessionNumber(getApplicationContext(), -1);
        }
        else if (isSubscribeAbandoned) {
            isSubscribeAbandoned = false;
            PreferencesManager.setRetargetSessionNumber(getApplicationContext(), currentSessionId);
        }

        int cadence = CartAbandonmentHelper.Companion.getCadence(getApplicationContext());

        // The retarget alert fires only without access, when a session number is stored, and when
        // the current session id minus the stored number reaches the cadence. For example, stored
        // 2, current 5 and cadence 3 shows it. The stored value is reset to -1 first, so each
        // abandonment alerts at most once.
        if (!hasContentAccess && PreferencesManager.getRetargetSessionNumber(getApplicationContext()) > -1 &&
                (currentSessionId - PreferencesManager.getRetargetSessionNumber(getApplicationContext())) >= cadence) {
            PreferencesManager.setRetargetSessionNumber(getApplicationContext(),-1);
            showRetargetAlert();
        }

        if(adapter != null) {
            adapter.onResume();
        }

        // isNightModeEnabled was refreshed in onPause. A different preference now means the user
        // toggled night mode elsewhere, so the activity is recreated to apply the theme.
        if (isNightModeEnabled != PreferencesManager.getNightModeEnabled(getApplicationContext())) {
            recreate();
        }
        // If the follow state of the current page's primary topic changed while the activity was
        // paused, the pages are rebuilt so their follow buttons match.
        if(itemProvider != null && pager != null
                && pager.getCurrentItem() < itemProvider.getCount()
                && topicFollowed != isCurrentTopicFollowed(itemProvider.getItem(pager.getCurrentItem()))) {
            refreshAdapter();
        }

        // Audio started elsewhere but not shown here yet: the pager is pushed down 55dp and the
        // player view is filled from the global player's content and state before it is made
        // visible.
        if(AudioPlayerUtil.INSTANCE.hasStarted() && audioPlayerView.getVisibility() != View.VISIBLE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pager.getLayoutParams();
            params.topMargin = MetricsKtx.dpToPx(getApplicationContext(), 55);
            pager.setLayoutParams(params);
            audioPlayerView.setData(AudioPlayerUtil.INSTANCE.getContent());
            audioPlayerView.updatePlayPause();
            audioPlayerView.updateCollapsedLayoutVisibility();
            audioPlayerView.setVisibility(View.VISIBLE);
            audioPlayerView.updateProgressBar();
        }

        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        audioPlayerView.updatePlayPause();
    }

    private void showRetargetAlert() {
        CartAbandonmentHelper.Companion.showAbandonDialog(this, () -> articlePresenter.onSubscribeClicked());
    }

    /**
     * Re-setting the same adapter makes the pager rebuild its pages, and the current item is then
     * restored. The text size is pushed to the adapter first, so rebuilt pages use
     * getArticleTextSize.
     */
    private void refreshAdapter() {
        ArticlesPagerAdapter articlesPagerAdapter = (ArticlesPagerAdapter) pager.getAdapter();
        int currentItem = pager.getCurrentItem();
        if (articlesPagerAdapter != null) {
            articlesPagerAdapter.setTextSize(getArticleTextSize());
        }
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentItem);
    }

    @Override
    public void onDestroy() {
        // Tears down in this order: the adapter, then each pager child that implements
        // MinimalLifecycleListener, then the audio player view. Only children still attached to
        // the pager are reached.
        if(adapter != null) {
            adapter.onDestroy();
        }
        for(int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if(child instanceof MinimalLifecycleListener) {
                MinimalLifecycleListener listener = (MinimalLifecycleListener) child;
                listener.onDestroy();
            }
        }
        audioPlayerView.onDestroy();
        if (classicUnit != null) {
            classicUnit = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The article ID, scroll state and page number are saved only when the current page is not
        // an ad and has content. Otherwise onCreate restores a null starting article ID.
        int position = pager.getCurrentItem();

        if(itemProvider != null && !itemProvider.isAdPosition(position)) {
            Content content = itemProvider.getItem(pager.getCurrentItem());
            if (content != null) {
                outState.putString(STARTING_ARTICLE_ID, content.getId());
                outState.putParcelable(SCROLL_STATE, adapter.onSaveScrollState());
                outState.putInt(PAGE_NUMBER, adapter.getCurrentPosition());
            }
        }

        outState.putBoolean(DAY_NIGHT_MODE_STATE, isNightModeEnabled);
        outState.putString(LOCAL_PROPERTY_ID, localPropertyId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        isNightModeEnabled = savedInstanceState.getBoolean(DAY_NIGHT_MODE_STATE);
        localPropertyId = savedInstanceState.getString(LOCAL_PROPERTY_ID);

        // PAGE_NUMBER defaults to 0. Scroll state is only applied when both the adapter and a
        // saved scroll state exist.
        int position = savedInstanceState.getInt(PAGE_NUMBER, 0);
        Parcelable scrollstate = savedInstanceState.getParcelable(SCROLL_STATE);

        if(adapter != null && scrollstate != null) adapter.onRestoreScrollState(position, scrollstate);

        if (startingArticleIndex != -1) {
            switchToStartingPage();
        }
    }

    /**
     * Moves the pager to startingArticleIndex without animation and dispatches onPageSelected for
     * it after layout. If the page it lands on is premium-blocked and the pre-purchase screen is
     * configured as a blocker, it opens the subscription preview, using the retarget entry point
     * for eligible users and the premium paywall one otherwise.
     */
    private void switchToStartingPage() {
        if (startingArticleIndex == 0 && pager.getCurrentItem() == 0) {
            // The pager does not report a selection for the initial page, so dispatch it manually.
            pager.post(() -> pageChangeListener.onPageSelected(0));
        }
        // Posting the selection lets the listener run after setCurrentItem has laid the page out,
        // rather than during this call.
        if (pager.getCurrentItem() != startingArticleIndex) {
            pager.setCurrentItem(startingArticleIndex, false);
            pager.post(() -> pageChangeListener.onPageSelected(startingArticleIndex));
        }

        Content content = itemProvider.getItem(pager.getCurrentItem());
        if(content != null && RemoteConfig.getUsePrepurchaseScreenAsBlocker() && Utils.isPremiumPaywallBlock(this, content)) {
            ActivitySubscriptionSelection.showPreview(this, null, false, WinbackUtils.winbackAdjustedEntryPoint(this, SubscriptionManager.isEligibleForRetarget(this) ? "retarget" : "paywall-premium"), true);
        }
    }

    /**
     * Called by the presenter with each loaded feed. Every call builds a new item provider and
     * adapter, and it adds another page-change listener to the pager.
     */
    @Override
    public void setData(ContentFeed data) {
        // collect and filter content
        List<Content> unfilteredContents = new ArrayList<>();
        // Big-story items come first, then the feed's regular contents, and only allowed content
        // types are kept. For example, 3 big stories plus 10 items with one unsupported type
        // leaves 12 pages before ads are inserted.
        List<Content> bigStoryContent = data.getBigStoryCollection();
        if(bigStoryContent != null && !bigStoryContent.isEmpty()) {
            isBigStoryOn = true;
            bigStoryCount = bigStoryContent.size();
            unfilteredContents.addAll(bigStoryContent);
        }
        unfilteredContents.addAll(data.getContents());
        List<Content> filteredContents =
                Utils.filterArticles(unfilteredContents, allowedContentTypes);

        // pick starting index
        int contentIndex = -1;
        // The loop does not stop at the first match, so if the starting ID appears twice the later
        // index is used. The index stays -1 when the article is absent.
        for (int i = 0; i < filteredContents.size(); i++) {
            if (filteredContents.get(i).getId().equals(startingArticleId)) {
                contentIndex = i;
            }
        }

        // The ad frequency is 0 when no transitional ad is configured, and ads are enabled only
        // when the user is not ad-free.
        itemProvider = new TransitionalItemProvider(
                filteredContents,
                contentIndex,
                adConfig.getArticleTransitionalFirstAdAfterArticleNumber(),
                hasTransitional() ? adConfig.getArticleTransitionalAdFrequency() : 0,
                !adFree);

        adapter = new ArticlesPagerAdapter(
                this, itemProvider, data.getSectionCst(), data.getSsts(),
                data.getCstOriginatingSection(), currentModule.getUrl(),
                getArticleTextSize(), getPageSelectedListeners(), articlePresenter,
                currentModule.getAnalyticsTrackingName(), articleViewListener, articlePresenter,
                getFlowGalleryTouchListener, new FollowTopicButton.PreConditionClickListener(this));

        adapter.addOnScrollListener(new PaywallMeterScrollListener(this));
        adapter.addOnScrollListener(new AdFreeToastScrollListener(this, snackBarFrame));
        adapter.setOnTopicFollowListener(this);
        adapter.setPaywallMeterMessageOnTouchListener(new PaywallMeterOnTouchListener(this));

        // Runs on every page selection. It dismisses any tooltip, updates page bookkeeping and
        // tracking, resolves the primary topic, notifies the presenter and refreshes the menu.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            // Starts at -1 so that the ad-free toast is not closed on the first selection, which
            // switchToStartingPage may dispatch manually.
            private int oldPosition = -1;

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging reports the first swipe to the presenter. The presenter gets this call
                // on every drag and handles only the first.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    articlePresenter.onFirstSwipe();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                if (simpleTooltip != null) {
                    simpleTooltip.dismiss();
                }
                previousPage = currentPage;
                currentPage = position;
                ActivityArticleViewModel viewModel = new ViewModelProvider(ActivityArticle.this).get(ActivityArticleViewModel.class);

                if(previousPage != currentPage &&
                        adapter.getItemViewType(previousPage) == 2 &&
                        SubscriptionManager.isInAppSubscriberOnly(ActivityArticle.this))
                {
                    viewModel.showAlert(subscriberLoginAlerter, ActivityArticle.this, Dispatchers.getIO());
                }

                // Ad pages leave currentContent null. The audio view, Parse.ly, the reading
                // session and the topic lookup are then skipped, and the presenter receives null.
                currentContent = null;
                ParselyUtility.INSTANCE.pause();
                if (!getItemProvider().isAdPosition(position)) {
                    currentContent = getItemProvider().getItem(position);
                    // While audio is already playing, the player keeps showing that content
                    // instead of switching to the newly selected page.
                    if(AudioPlayerUtil.INSTANCE.hasStarted() == false) {
                        audioPlayerView.setData(currentContent);
                    }
                    if(!(currentContent instanceof Video) && !(currentContent instanceof AssetGallery)) {
                        ParselyUtility.INSTANCE.trackPageView(currentContent);
                    }
                    SessionExperienceUtil.readArticle(currentContent,
                            ApplicationConfiguration.getAppConfig(getApplicationContext()).getAppReviewConfig(),
                            getApplicationContext());
                }

                removeSnackBar();
                if (currentContent != null) {
                    primaryTopic = TopicsUtilsKt.getFollowableTopic(ActivityArticle.this, currentContent.getRelatedTopics());
                    topicFollowed = isCurrentTopicFollowed(currentContent);
                }

                articlePresenter.onPageSelected(currentContent);

                // The menu is prepared by hand so the bookmark, share, text-size and listen items
                // follow the new page straight away.
                if (optionsMenu != null)
                    onPrepareOptionsMenu(optionsMenu);

                if (oldPosition != -1) {
                    closeAdFreeToast();
                }
                oldPosition = position;
            }
        };

        pager.addOnPageChangeListener(pageChangeListener);
        pager.setAdapter(adapter);

        // We must wait until the pager is drawn in order to properly check if the coach mark should be shown
        adapter.currentArticleViewLiveData.observe(this, articleView -> {
            if (articleView != null) {
                articleView.adapterPopulatedLiveData.observe(this, adapterPopulated -> {
                    if (adapterPopulated) {
                        checkIfTooltipShouldShow();
                        articleView.adapterPopulatedLiveData.removeObservers(this);
                    }
                });
            }
        });

        // The pager jumps only when the starting article is present. getPositionByContentNumber
        // turns the content index into a pager position that counts the inserted ads.
        if (itemProvider.containsContentId(startingArticleId)) {
            startingArticleIndex = itemProvider.getPositionByContentNumber(contentIndex);
            switchToStartingPage();
        }
    }

    /**
     * Picks one of two tooltips for the current page. The first branch is the coach mark for
     * eligible, unfollowed, followable topics. The second, used when the first is not, is a
     * one-per-session "add this topic" prompt after the topic has been viewed viewedTopicCount
     * times. It needs the current page's ArticleView, found by its position tag.
     */
    public void checkIfTooltipShouldShow() {
        ArticleView articleView = null;
        View currentView = getCurrentViewInPager();
        if (currentView instanceof  ArticleView) {
            articleView = (ArticleView)currentView;
        }
        ApplicationConfiguration appConfig = ApplicationConfiguration.getAppConfig(this);
        if (currentContent != null &&
                articleView != null &&
                coachMarkUtils.shouldShowCoachMark(currentContent, this) &&
                appConfig.isFollowTopicsEnabled() &&
                currentContent.getPrimaryTag() != null &&
                !FollowedTopicUtil.isTopicFollowed(this, currentContent.getPrimaryTag().getId()) &&
                !currentContent.getPrimaryTag().isExcludedFromFollowing() &&
                !currentContent.isPromo() &&
                currentContent.getContentType() != Content.ContentType.PHOTOS &&
                !Utils.isPremiumPaywallBlock(this, currentContent) &&
                SportsPlusGupTopicUtils.isAllowedToFollow(this, currentContent.getPrimaryTag())) {
            // Articles with a topper show the topic tooltip inside their own adapter. Other
            // articles get the coach mark anchored on the follow button and mark it as seen.
            // Non-article content gets no tooltip in this branch.
            if (currentContent instanceof Article
                    && adapter.getCurrentArticleView().getArticleAdapter() != null) {
                if (Utils.getArticleTopper(this, (Article) currentContent) != null) {
                    adapter.getCurrentArticleView().getArticleAdapter().showArticlePlusTopicTooltip(true);
                } else {
                    showToolTip(articleView, getResources().getString(R.string.cm_article_description, currentContent.getPrimaryTag().getDisplayName()));
                    PreferencesManager.setCoachmarkArticleSeen(this, true);
                }
            }
        } else {
            // A non-positive count turns off the follow-topic prompt. The topic ID is recorded
            // before showing, so the same topic is never prompted twice.
            int viewedTopicCount = appConfig.getArticlesBeforeFollowTopicPrompt();
            if (appConfig.isFollowTopicsEnabled() && viewedTopicCount > 0 && currentContent != null && articleView != null
                    && currentContent.getContentType() == Content.ContentType.TEXT && !currentContent.isPromo()
                    && currentContent.getPrimaryTag() != null && !FollowedTopicUtil.isTopicFollowed(this, currentContent.getPrimaryTag().getId())
                    && !RealmDb.isFollowTopicPromptedForCurrentSession(getApplicationContext()) && RealmDb.isViewedN(viewedTopicCount, currentContent.getPrimaryTag())
                    && SportsPlusGupTopicUtils.isAllowedToFollow(this, currentContent.getPrimaryTag())
                    && !PreferencesManager.getPromptedTopicIds(this).contains(currentContent.getPrimaryTag().getId())) {
                if (currentContent instanceof Article) {
                    Topper topper = Utils.getArticleTopper(getApplicationContext(), (Article) currentContent);
                    // The topic prompt is only shown for articles with a lead asset below the topper
                    if (topper != null && !topper.getImageOnTop() && ((Article) currentContent).hasLeadAsset()) {
                        PreferencesManager.setPromptedTopicId(this, currentContent.getPrimaryTag().getId());
                        showToolTip(articleView, "Don't miss any stories about <b>" + currentContent.getPrimaryTag().getDisplayName() + "</b>. Add this topic!");
                        RealmDb.setFollowTopicPromptedForCurrentSession();
                        AnalyticsUtility.trackGenericEvent("topic|coachmark|" + currentContent.getPrimaryTag().getDisplayName(), getApplicationContext());
                    }
                } else {
                    PreferencesManager.setPromptedTopicId(this, currentContent.getPrimaryTag().getId());
                    showToolTip(articleView, "Don't miss any stories about <b>" + currentContent.getPrimaryTag().getDisplayName() + "</b>. Add this topic!");
                    RealmDb.setFollowTopicPromptedForCurrentSession();
                    AnalyticsUtility.trackGenericEvent("topic|coachmark|" + currentContent.getPrimaryTag().getDisplayName(), getApplicationContext());
                }
            }
        }
    }

    /**
     * The order matters: the paywall meter listener is added before the analytics listener.
     */
    private List<ArticlesPagerAdapter.PageSelectedListener> getPageSelectedListeners() {
        List<ArticlesPagerAdapter.PageSelectedListener> listeners = new ArrayList<>();
        listeners.add(new PaywallMeterPageSelectedListener(this));
        listeners.add(new AnalyticsPageSelectedListener(this));
        return listeners;
    }

    /**
     * Decides whether setData gives the item provider a non-zero transitional ad frequency.
     */
    public boolean hasTransitional() {
        return AdUtility.isAdConfigured(this, adConfig, "transitional");
    }

    @Override
    public TransitionalItemProvider getItemProvider() {
        return itemProvider;
    }

    @Override
    public NavModuleContentLoader getContentLoader() {
        return contentLoader;
    }

    @Override
    public void showError(Exception e) {
        showErrorDialogWithException(e);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fragment_article, menu);
        optionsMenu = menu;

        // The text-size item is hidden when the presenter has no current content or the content is
        // a promo. onPrepareOptionsMenu re-evaluates this on each page change.
        if(articlePresenter.currentContent == null
                || articlePresenter.currentContent.isPromo()) {
            MenuItem sizeButton = menu.findItem(R.id.button_articleTextSize);
            sizeButton.setVisible(false);
        }

        MenuItem subscribeButton = menu.findItem(R.id.button_subscribe);
        MenuItem listenButton = menu.findItem(R.id.button_listen);

        // Both items use custom action views, so they are wired to onOptionsItemSelected through
        // actionViewOnClick.
        actionViewOnClick(subscribeButton);
        actionViewOnClick(listenButton);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmarkButton = menu.findItem(R.id.menuButtonBookmark);
        MenuItem textSizeButton = menu.findItem(R.id.button_articleTextSize);
        MenuItem shareButton = menu.findItem(R.id.button_articleShare);
        MenuItem subscribeButton = menu.findItem(R.id.button_subscribe);
        // Kept in a field so setHeadsetVisible, called by the presenter from
        // setupHeadsetVisibility just below, can toggle it.
        buttonListen = menu.findItem(R.id.button_listen);

        boolean textSizeEnabled = articlePresenter.currentContent != null &&
                !articlePresenter.currentContent.isPromo();
        // Photo galleries on phones never show the text-size button, even when textSizeEnabled is
        // true.
        boolean isPhotoOnPhone = articlePresenter.currentContent != null &&
                articlePresenter.currentContent.getContentType() == Content.ContentType.PHOTOS &&
                !getResources().getBoolean(R.bool.isTablet);
        boolean isActionBarWhite = isActionBarWhite();

        if (subscribeButton != null){
            subscribeButton.setVisible(showSubscribeButton());
        }

        if(buttonListen != null) {
            articlePresenter.setupHeadsetVisibility();
        }

        if (bookmarkButton != null) {
            if (articlePresenter.currentContent != null){
                bookmarkButton.setVisible(true);
            }
            else {
                bookmarkButton.setVisible(false);
            }
            updateFavoriteMenuItem(isActionBarWhite);
        }

        if (textSizeButton != null) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable
                    .ic_menu_text_size, getTheme());
            if (drawable != null) {
                // Icons are tinted black on a white action bar and white otherwise, so they stay
                // visible.
                int resId = isActionBarWhite
                        ? R.color.black
                        : R.color.white;
                drawable.setColorFilter(ContextCompat.getColor(this, resId), PorterDuff.Mode.SRC_IN);
            }
            textSizeButton.setIcon(drawable);

            if (isPhotoOnPhone) {
                textSizeButton.setVisible(false);
            } else if (textSizeEnabled) {
                textSizeButton.setVisible(true);
            } else {
                textSizeButton.setVisible(false);
            }
        }

        if (shareButton != null) {
            shareButton.setVisible(articlePresenter.currentContent != null);
            shareButton.setIcon(ContextCompat
                    .getDrawable(getApplicationContext(), isActionBarWhite
                            ? R.drawable.ic_share_black
                            : R.drawable.ic_share_white));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.button_articleShare:
                return articlePresenter.onShareClicked();
            case R.id.button_articleTextSize:
                return articlePresenter.onChangeTextSizeClicked();
            case R.id.button_listen:
                // The presenter decides what listening does. The player is only shown, and the
                // pager pushed down 55dp, when the user has content access.
                articlePresenter.onHearStoryClicked(audioPlayerView);
                if(SubscriptionManager.hasAccess(getApplicationContext())) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pager.getLayoutParams();
                    params.topMargin = MetricsKtx.dpToPx(getApplicationContext(), 55);
                    pager.setLayoutParams(params);
                    audioPlayerView.setVisibility(View.VISIBLE);
                }
                return true;
            case R.id.button_subscribe:
                return articlePresenter.onSubscribeMenuButtonClicked();
            default:
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * assetIds must not be null. The section and module come from ActivityNavigation's current
     * state, and the front assignment, section type and local property are passed as null.
     */
    public static Intent getAssetListLaunchIntent(Context context, String startingArticleId, List<String> assetIds, String cst) {
        Intent intent = getLaunchIntent(
                context, startingArticleId,
                ActivityNavigation.getCurrentSection().getName(),
                ActivityNavigation.getCurrentModule().getName(), null, null, null);
        intent.putExtra(StringTags.CST, cst);
        if (!assetIds.isEmpty()) {
            String[] assetIdArray = new String[assetIds.size()];
            assetIds.toArray(assetIdArray);
            intent.putExtra("ASSET_IDS", assetIdArray);
        }
        return intent;
    }

    public static Intent getLaunchIntent(Context context, String startingArticleId, String sectionName, String moduleName, SectionType sectionType, String localPropertyId) {
        // Uses an empty front assignment.
        return getLaunchIntent(context, startingArticleId, sectionName, moduleName, sectionType, "", localPropertyId);
    }

    public static Intent getLaunchIntent(Context context, String startingArticleId,
                                         String sectionName, String moduleName, SectionType sectionType,
                                         String frontAssignment, Set<String> exclusions, String localPropertyId) {
        Intent intent = getLaunchIntent(context, startingArticleId, sectionName, moduleName, sectionType, frontAssignment, localPropertyId);
        // Exclusions are written only when non-empty, matching onCreate, which treats a missing
        // array as no exclusions.
        if (exclusions != null && !exclusions.isEmpty()) {
            String[] exclusionsArray = new String[exclusions.size()];
            exclusions.toArray(exclusionsArray);
            intent.putExtra("EXCLUDED_IDS", exclusionsArray);
        }
        return intent;
    }

    public static Intent getLaunchIntent(Context context, String startingArticleId,
                                         String sectionName, String moduleName, SectionType sectionType,
                                         String frontAssignment, String localPropertyId) {
        Intent intent = new Intent(context, ActivityArticle.class);
        intent.putExtra(StringTags.SECTION, sectionName);
        intent.putExtra(StringTags.MODULE, moduleName);
        intent.putExtra("FRONT_ASSIGNMENT", frontAssignment);
        intent.putExtra(StringTags.ARTICLE_ID, startingArticleId);
        intent.putExtra(StringTags.LOCAL_PROPERTY_ID, localPropertyId);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing ActivityArticle to the top instead of
        // stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (sectionType != null) {
            intent.putExtra(StringTags.SECTION_MODULE, sectionType.getCanonicalName());
        }
        return intent;
    }

    @Override
    public void share() {
        Intent shareIntent = SharingUtility.createShareContentIntent(getApplicationContext(), articlePresenter.currentContent, ActivityShare.ShareFrom.ARTICLE_TOP);
        if (shareIntent != null)
            startActivity(shareIntent);
    }

    @Override
    public void changeTextSize() {
        final String[] items = getResources().getStringArray(R.array.settings_text_sizes_values);
        // The current theme's size string is located in the values array. If it is not found, the
        // index is -1 and the dialog shows no item checked.
        int selectedItem = Arrays.asList(items).indexOf(getString(getThemeEnum().getStringValueId()));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.settings_article_text_size_title));
        builder.setSingleChoiceItems(items, selectedItem, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                trackTextSizeChanged(items[which]);
                refreshAdapter();	//Handles actual TextSize change
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    @Override
    public void launchVideo(Video video) {
        // VR videos are not launched from here. Other videos open in the video activity, using the
        // module's analytics name as both section and front assignment.
        if (video.getContentType() !=  Content.ContentType.VRVIDEO) {
            Intent videoIntent = ActivityVideo.getExternalIntentForContent(getApplicationContext(), video, null, currentModule.getAnalyticsTrackingName(), null, "inline", currentModule.getAnalyticsTrackingName(), getContent(), AdUtilityKt.getPlayerTypeEmbedded(this));
            startActivity(videoIntent);
        }
    }

    @Override
    public void launchGallery(AssetGallery gallery, String cst) {
        Intent galleryIntent = ActivityGallery.getLaunchIntentForInlineGallery(this, gallery, cst, currentModule.getAnalyticsTrackingName(), getContent().getExclusions());
        startActivity(galleryIntent);
    }

    @Override
    public void launchVideoPlaylist(VideoPlaylist playlist) {
        Intent videoIntent = ActivityVideoPlaylist.getExternalIntentForContent(getApplicationContext(), playlist, currentModule.getAnalyticsTrackingName(), "inline", currentModule.getAnalyticsTrackingName(), getContent().getExclusions());
        startActivity(videoIntent);
    }

    @Override
    public void launchAugmentedReality(String experienceId) {
        articlePresenter.pauseAudio();
        AnalyticsUtility.gaModuleArticleTap(getApplicationContext(), "ar_experienceID=" + experienceId, null, null);
        Intent intent = ActivityAugmentedRealityKt.getAugmentedRealityIntent(getApplicationContext(), experienceId);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Holds the activity weakly, so the adapter's listener list does not keep it reachable. Each
     * callback does nothing once the activity is gone or the content is null.
     */
    private static class AnalyticsPageSelectedListener implements
            ArticlesPagerAdapter.PageSelectedListener {

        private WeakReference<ActivityArticle> ref;

        private AnalyticsPageSelectedListener(ActivityArticle activity) {
            this.ref = new WeakReference<>(activity);
        }

        @Override
        public void onPageSelected(Content content, int position, boolean blockShown) {
            ActivityArticle activity = ref.get();
            if (activity != null && content != null) {
                String localPublicationName = null;
                // The local publication name is sent only for pages opened from a LOCAL navigation
                // module, and is null otherwise.
                if (activity.currentModule.getNavigationType() == NavModule.NavType.LOCAL) {
                    localPublicationName = Utils
                            .getCurrentlySelectedPublicationName(
                                    activity.getApplicationContext());
                }
                // The content number is compared with bigStoryCount. For example, with 3 big
                // stories, content numbers up to 3 are also tracked as big-story reads.
                int shownArticleNum = activity.itemProvider.getContentNumber(position);

                if (activity.isBigStoryOn && (shownArticleNum) <= activity.bigStoryCount) {
                    AnalyticsUtility.trackBigStoryArticle(activity.getApplicationContext(), shownArticleNum);
                }
                // Text articles that are not promos, videos, 360 videos and playlists each get
                // their own tracking call. Photo pages instead tell the current vertical gallery
                // view that it is on screen.
                if (content.getContentType() == Content.ContentType.TEXT && !content.isPromo()) {
                    AnalyticsUtility.trackArticle(
                            (Article) content, "", localPublicationName,
                            activity.currentModule.getAnalyticsTrackingName(), shownArticleNum,
                            activity.getApplicationContext());
                } else if (content.getContentType() == Content.ContentType.VIDEO) {
                    AnalyticsUtility.trackLandingPageVideo(
                            (Video) content, activity.currentSection.getAnalyticsTrackingName(),
                            activity.getApplicationContext());
                } else if (content.getContentType() == Content.ContentType.VRVIDEO) {
                    AnalyticsUtility.trackLandingPage360Video(
                            (Video) content, activity.currentSection.getAnalyticsTrackingName(),
                            activity.getApplicationContext());
                } else if (content.getContentType() == Content.ContentType.VIDEO_PLAYLIST) {
                    AnalyticsUtility.trackLandingPageVideoPlaylist(
                            (VideoPlaylist) content,
                            activity.currentSection.getAnalyticsTrackingName(),
                            activity.getApplicationContext());
                } else if (content.getContentType() == Content.ContentType.PHOTOS) {
                    View currentView = activity.getCurrentViewInPager();
                    if (currentView instanceof VerticalGalleryContainerView) {
                        VerticalGalleryContainerView verticalGalleryContainerView =
                                (VerticalGalleryContainerView) currentView;
                        verticalGalleryContainerView.notifyViewOnScreen();
                    }
                }

                if (activity.itemProvider.isAdPosition(position)) {
                    AnalyticsUtility.setScreenName("interstitialad");
                }

                // Every non-null content, whatever its type, is remembered as read.
                UtilNews.rememberReadAsset(content.getId());
            }
        }
    }

    /**
     * Shows, updates or hides the paywall meter message for each selected page, and opens the
     * meter modal when the remaining views reach the configured count. The sticky spacer is always
     * hidden first.
     */
    private static class PaywallMeterPageSelectedListener implements
            ArticlesPagerAdapter.PageSelectedListener {
        /**
         * The last position where a block was shown. The modal is not opened again on that
         * position.
         */
        private int paywalledPosition = -1;
        private WeakReference<ActivityArticle> ref;

        private PaywallMeterPageSelectedListener(final ActivityArticle fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void onPageSelected(Content content, int position, boolean blockShown) {
            final ActivityArticle fragment = ref.get();
            if (fragment == null) {
                return;
            }

            PaywallMeterMessageView paywallMeterMessageView =
                    fragment.paywallMeterMessageView;
            PaywallMeterMessageView paywallMeterStickySpacer =
                    fragment.paywallMeterStickySpacer;
            paywallMeterStickySpacer.setVisibility(View.GONE);

            if (content == null) {
                fragment.hidePaywallMeterMessage(paywallMeterMessageView);
                return;
            }

            if (blockShown) {
                paywalledPosition = position;
            }

            final boolean isBlocked =
                    Utils.isPaywallDisabledByMeter(fragment, content);

            Log.i("Review", String.format("onPageSelected: position=%s, blockShown=%s, content=%s",
                    position, blockShown, content));

            // A metered view is registered before the remaining views are read. When the count
            // reaches 0, the pages are rebuilt so the paywall can take effect.
            if (isBlocked) {
                PreferencesManager.registerMeteredContentView(fragment, content);
                int remainingViews = PreferencesManager.getRemainingMeteredContentViews(fragment,
                        SubscriptionManager.isLoggedIn(fragment));
                if (remainingViews == 0) {
                    fragment.refreshAdapter();
                }

                boolean show = fragment.shouldShowPaywallMeter();

                if (show) {
                    int maxViews = PreferencesManager.getMaxMeteredContentViews(fragment,
                            SubscriptionManager.isLoggedIn(fragment));
                    int showModalAtViewForMetering = ApplicationConfiguration
                            .getAppConfig(fragment).getFireFlyConfig()
                            .getPaywallShowModalAtContentViewsCount();

                    int usedViews =
                            PreferencesManager.getUsedMeteredContentViews(fragment);

                    // The modal opens when the configured count equals the remaining views. For
                    // example, max 10, used 7 and a setting of 3 opens it, while used 6 does not.
                    if (position != paywalledPosition &&
                            maxViews > 0 &&
                            showModalAtViewForMetering == maxViews - usedViews) {
                        fragment.hidePaywallMeterMessage(paywallMeterMessageView);
                        // display register modal for unregistered meter user or show paywall sku selector modal for subscribe to article conversion
                        fragment.showPaywallMeterModal(new PaywallMeterDialogView.InteractionHandler() {
                            @Override
                            public void onSubscribeClicked(final String sku) {
                                FireflyConfig fireFlyConfig = ApplicationConfiguration.getAppConfig(fragment.getApplicationContext()).getFireFlyConfig();
                                // The modal's button goes to account creation when the meter modal
                                // is configured for registration, and to subscribing with the
                                // chosen SKU otherwise.
                                if (Utils.isMeterModalRegister(fragment.getApplicationContext(), fireFlyConfig)) {
                                    fragment.articlePresenter.onCreateAccountClicked("metermodal", "", "");
                                } else {
                                    fragment.articlePresenter.onSubscribeClicked("metermodal", false, "", "", sku);
                                }
                            }
                        });
                    } else {
                        // Once the user has dismissed a sticky meter message in onPaywallClose, it
                        // stays hidden. Otherwise the asset or the general meter text is refreshed
                        // and shown as a snackbar.
                        if (ApplicationConfiguration.getAppConfig(fragment.getApplicationContext()).getFireFlyConfig().getPaywallMeterSticky() &&
                                PreferencesManager.getStickyPaywallMessageDismissed(fragment.getApplicationContext())) {
                            fragment.hidePaywallMeterMessage(paywallMeterMessageView);
                        } else {
                            if (ApplicationConfiguration.getAppConfig(fragment.getApplicationContext()).getFireFlyConfig().getAssetPaywallMeterEnabled()) {
                                fragment.updateAssetPaywallMeterMessage(paywallMeterMessageView);
                            } else {
                                fragment.updatePaywallMeterMessage(paywallMeterMessageView);
                            }
                            fragment.showPaywallMeterMessageSnackbar(paywallMeterMessageView, paywallMeterStickySpacer);
                        }
                    }
                } else {
                    fragment.hidePaywallMeterMessage(paywallMeterMessageView);
                }
            } else {
                fragment.hidePaywallMeterMessage(paywallMeterMessageView);
            }
        }
    }

    /**
     * On the first touch-down, the meter message is hidden as a user action and the listener
     * removes itself. Returning false lets the touch continue to the view.
     */
    private static class PaywallMeterOnTouchListener implements View.OnTouchListener {
        private WeakReference<ActivityArticle> ref;

        PaywallMeterOnTouchListener(ActivityArticle article) {
            ref = new WeakReference<>(article);
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            final ActivityArticle fragment = ref.get();
            if (fragment == null) {
                return false;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                fragment.userHidePaywallMeterMessage(fragment.paywallMeterMessageView);
                view.setOnTouchListener(null);
            }
            return false;
        }


    }

    private static class PaywallMeterScrollListener extends RecyclerView.OnScrollListener {

        private WeakReference<ActivityArticle> ref;

        PaywallMeterScrollListener(final ActivityArticle activityArticle) {
            ref = new WeakReference<>(activityArticle);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int deltaX, int deltaY) {
            super.onScrolled(recyclerView, deltaX, deltaY);
            ActivityArticle article = ref.get();
            if (article == null) {
                return;
            }

            FireflyConfig fireflyConfig = ApplicationConfiguration.getAppConfig(article).getFireFlyConfig();
            int meterMessagePaywallTimer = fireflyConfig.getPaywallMeterDismissTimer();
            // Scroll-to-dismiss only applies when the dismiss timer is negative. A zero or
            // positive timer leaves dismissal to other code.
            if (meterMessagePaywallTimer >= 0) {
                return;
            }

            ViewConfiguration config =
                    ViewConfiguration.get(article);
            int scrollSlop = config.getScaledTouchSlop();

            // Only downward content scrolls larger than the system touch slop hide the message.
            // For example, with a slop of 16px, a deltaY of 20 hides it, while 10 or any negative
            // value does not.
            if (deltaY > scrollSlop) {
                article.
                        userHidePaywallMeterMessage(article.paywallMeterMessageView);
            }
        }
    }

    /**
     * Disables the pager while a gallery inside a page is being touched, and enables it again on
     * release.
     */
    private static class GetFlowGalleryTouchListener
            implements AdUtility.GetFlowGalleryTouchListener {

        private WeakReference<ActivityArticle> ref;

        GetFlowGalleryTouchListener(ActivityArticle article) {
            ref = new WeakReference<>(article);
        }

        @Override
        public void onGalleryTouchDown() {
            ActivityArticle article = ref.get();
            if (article == null) {
                return;
            }
            article.pager.setEnabled(false);
        }

        @Override
        public void onGalleryTouchUp() {
            ActivityArticle article = ref.get();
            if (article == null) {
                return;
            }
            article.pager.setEnabled(true);
        }
    }

    @Override
    public void onStartPaywallSubscribe(final String source,
                                        final boolean fromPaywallr,
                                        final boolean fromStickyBanner,
                                        final boolean abandonable,
                                        final String sku) {

        // Only abandonable flows mark the subscribe as abandoned. onResume turns that flag into a
        // stored session number if access has not arrived.
        if(abandonable) {
            isSubscribeAbandoned = true;
        }
        startPaywallSubscribe(source, fromPaywallr, fromStickyBanner, sku);
    }

    @Override
    public void onStartPaywallSignIn(final String source) {
        startPaywallSignIn(source);
    }

    @Override
    public void onStartPaywallCreateAccount(final String source, final String firmRef) {
        startPaywallCreateAccount(source, firmRef);
    }

    @Override
    public void onPaywallClose(final String ref) {
        // Stores the dismissal, which the paywall meter listener checks when the sticky meter is
        // configured, then hides the message.
        PreferencesManager.setStickyPaywallMessageDismissed(this, true);
        hidePaywallMeterMessage(paywallMeterMessageView);
    }

    @Override
    public boolean isPopularSection() {
        return FrontUtilities.isPopularFront(currentSection);
    }

    @Override
    public void setHeadsetVisible(boolean visible) {
        if (buttonListen != null) {
            buttonListen.setVisible(visible);
        }
    }

    @Override
    public void showHeadphoneTooltip(boolean subscriber) {
        if (buttonListen != null) {
            // The tooltip text depends on whether the presenter reports a subscriber. It is
            // anchored below the listen item's action view.
            int headphoneToolTipText = subscriber ? R.string.registered_hear_story_tooltip : R.string.unregistered_hear_story_tooltip;
            SimpleTooltip tooltip = new SimpleTooltip.Builder(this)
                    .anchorView(buttonListen.getActionView())
                    .text(headphoneToolTipText)
                    .gravity(Gravity.BOTTOM)
                    .build();

            tooltip.show();
        }
    }

    @Override
    public void showHearStoryRegistrationBlocker() {
        showSubscribeToHearStoryModal(articlePresenter);
    }

    @Override
    public void updateHearThisStoryPlayer(Content content) {
        audioPlayerView.setData(content);
        audioPlayerView.updateCollapsedLayoutVisibility();
        audioPlayerView.updatePlayPause();
    }

    @Override
    public List<String> getAssetIds() {
        return assetIds;
    }

    @Override
    public String getCst() {
        return cst;
    }

    @Override
    public void fetchTaboolaContent() {
        // Runs only for users who are not ad-free, with a text article current and article
        // recommendations enabled. The placement's first child is kept in classicUnit, which
        // onDestroy clears.
        if (!SubscriptionManager.hasFeatureAccess(getApplicationContext(), SubscriptionFeature.AdFree.getId()) &&
                getContent() != null && getContent().getContentType() == Content.ContentType.TEXT &&
                ApplicationConfiguration.getAppConfig().isTaboolaArticleRecommendationsEnabled(getApplicationContext())) {
            FrameLayout frameLayout = new FrameLayout(getApplicationContext());
            if (frameLayout.getChildCount() < 1) {
                classicUnit =
                        (TBLClassicUnit) TaboolaUtils.setupPlacement(getApplicationContext(), getContent().getUrl(), "article", "Below Article Thumbnails", "thumbnails-a", 2,
                                getContent().getClassification().getSection()).getChildAt(0);
            } else {
                if (!((TBLClassicUnit) frameLayout.getChildAt(0)).getPageUrl().equals(getContent().getUrl())) {
                    classicUnit.setPageUrl(getContent().getUrl());
                    frameLayout.addView(classicUnit);
                    classicUnit.fetchContent();
                }
            }
        }
    }

    @Override
    protected Content getContent() {
        return articlePresenter.currentContent;
    }

    private View getCurrentViewInPager() {
        return getViewInPager(pager.getCurrentItem());
    }

    /**
     * Pager pages carry the tag "POSITION" plus their index. A page that is not attached returns
     * null.
     */
    private View getViewInPager(int position) {
        return pager.findViewWithTag("POSITION" + position);
    }

    @Override
    public void onTopicFollowed(String topicId, String topicName) {
        this.topicId = topicId;
        this.topicName = topicName;
        areNotificationsEnabled = Utils.areNotificationsEnabled(getApplicationContext());
        if (isEligibleForModalView(areNotificationsEnabled)) {
            showNotificationModalView(areNotificationsEnabled);
            setNotificationModalClickListener(this);
        } else {
            showTopicFollowedSnackBar(topicId, topicName);
        }
        updateNeighboringFollowStates();
    }

    @Override
    public void onTopicUnfollowed(String topicId, String topicName, int totalUnreadAlerts, int totalTopicAlerts) {
        removeSnackBar();
        updateNeighboringFollowStates();
    }

    /**
     * Updates the pages within the offscreen limit on both sides. With limit 2 and current item 5,
     * it visits 3 and 4, then 7 and 6. The current page is left out.
     */
    private void updateNeighboringFollowStates() {
        int offset = pager.getOffscreenPageLimit();
        int index = pager.getCurrentItem();
        for (int i = index - offset; i < index; i++) {
            updateFollowStateAtPosition(i);
        }
        for (int i = index + offset; i > index; i--) {
            updateFollowStateAtPosition(i);
        }
    }

    private void updateFollowStateAtPosition(int position) {
        // Skips positions outside the provider and ad pages. A page is only updated when its
        // followable topic is the same as the current page's primaryTopic.
        if (position < 0 || position >= itemProvider.getCount() || itemProvider.isAdPosition(position)) {
            return;
        }

        View viewInPager = getViewInPager(position);
        Content content = itemProvider.getItem(position);
        Topic currentTopic = TopicsUtilsKt.getFollowableTopic(this,content.getRelatedTopics());
        if (primaryTopic != null && currentTopic != null &&  primaryTopic.getId().equals(currentTopic.getId())) {
            if (viewInPager.findViewById(R.id.follow_topic_button) != null) {
                FollowTopicButton followTopicButton = viewInPager.findViewById(R.id.follow_topic_button);
                followTopicButton.setTopic(currentTopic.getId(), currentTopic.getDisplayName(),"topic", false, null);
            }
        }
    }

    /**
     * The menu's subscribe item shows only when it is enabled in config, the current content is
     * not a promo, Firefly and the asset paywall are both enabled, and the user lacks content
     * access.
     */
    private boolean showSubscribeButton() {
        FireflyConfig fireflyConfig = ApplicationConfiguration.getAppConfig(this).getFireFlyConfig();
        boolean isContentAvailable = articlePresenter.currentContent != null && !articlePresenter.currentContent.isPromo();
        return ApplicationConfiguration.getAppConfig(this).isSubscribeMenuButtonEnabled() && isContentAvailable
                && Utils.isAssetPaywallEnabled(fireflyConfig) && Utils.isFireflyEnabled(fireflyConfig)
                && !SubscriptionManager.hasAccess(this);
    }

    /**
     * Returns false when the content or its primary tag is null.
     */
    private boolean isCurrentTopicFollowed(final Content content) {
        if (content != null) {
        final Topic primaryTopic = content.getPrimaryTag();
            if (primaryTopic != null) {
                return FollowedTopicUtil.isTopicFollowed(this, primaryTopic.getId());
            }
        }
        return false;
    }

    public void showToolTip(View view, String description) {
        View anchorView;

        // The follow button is looked up inside the given page first, or anywhere in the activity
        // when no view is passed. The tooltip is built only if the button exists.
        if (view != null) {
            anchorView = view.findViewById(R.id.follow_topic_button);
        } else {
            anchorView = findViewById(R.id.follow_topic_button);
        }

        if (anchorView != null) {
            simpleTooltip = new SimpleTooltip.Builder(this)
                    .anchorView(anchorView)
                    .text(description)
                    .gravity(Gravity.TOP)
                    .build();
        }

        // The tooltip is shown 200ms later on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (simpleTooltip != null) {
                try {
                    simpleTooltip.show();
                } catch (IllegalArgumentException ex) {
                    // The tooltip cannot be shown when its anchor view is not attached to a window
                }
            }
        }, 200);
    }

    @Override
    public void onPositiveButtonClick() {
        // With notifications off, the positive button opens the app's notification settings. With
        // them on, it confirms the follow with a snackbar.
        if (!areNotificationsEnabled) {
            navigateToAppNotificationSettings();
        } else {
            showTopicFollowedSnackBar(topicId, topicName);
        }
    }

    @Override
    public void onNegativeButtonClick() {
        // With notifications on, the negative button opens the followed-topics manager. Otherwise
        // it shows the follow snackbar.
        if (areNotificationsEnabled) {
            Intent followTopicIntent = new Intent(this, ManageFollowTopicsActivity.class);
            startActivity(followTopicIntent);
        } else {
            showTopicFollowedSnackBar(topicId, topicName);
        }
    }
}
