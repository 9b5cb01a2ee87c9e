package com.alravik.android.news.features.front;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.adjust.sdk.Adjust;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.alravik.android.ads.AdParams;
import com.alravik.android.ads.AdUtility;
import com.alravik.android.ads.ComScoreSidecarKt;
import com.alravik.android.ads.ConsentService;
import com.alravik.android.audioplayer.AudioPlayerUtil;
import com.alravik.android.common.ui.view.GlideImageView;
import com.alravik.android.common.ui.view.MetricsKtx;
import com.alravik.android.common.ui.view.UnderlineTagTextView;
import com.alravik.android.configuration.entities.ForceUpgradeConfig;
import com.alravik.android.configuration.entities.SingleChannelConfig;
import com.alravik.android.configuration.impl.FrontElementType;
import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.content.gup.entities.GupUser;
import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.nav.entities.NavModule.NavType;
import com.alravik.android.content.nav.entities.Navigation;
import com.alravik.android.content.news.FollowedTopic;
import com.alravik.android.content.news.articles.NewsContent;
import com.alravik.android.content.news.articles.entities.BreakingNewsArticle;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.content.news.crosswords.entities.PuzzleArgs;
import com.alravik.android.content.news.crosswords.entities.PuzzleType;
import com.alravik.android.content.utils.prefs.PreferencesSynchKeeper;
import com.alravik.android.core_networking.ContentRetrievalListener;
import com.alravik.android.core_networking.ContentRetriever;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.euclid_repository.tracking.usertracking.RealmDb;
import com.alravik.android.features.SubscriptionFeature;
import com.alravik.android.news.R;
import com.alravik.android.news.features.augmented_reality.ActivityAugmentedReality;
import com.alravik.android.news.features.base.ActivityForcedUpgrade;
import com.alravik.android.news.features.base.FragmentInlinePromo;
import com.alravik.android.news.features.base.LocalSectionPagerFragment;
import com.alravik.android.news.features.base.NavigationListener;
import com.alravik.android.news.features.base.NotificationsModalView;
import com.alravik.android.news.features.base.SectionEnum;
import com.alravik.android.news.features.base.SectionPagerFragment;
import com.alravik.android.news.features.base.SettingsGearToolbarListener;
import com.alravik.android.news.features.base.analytics.AnalyticsUtility;
import com.alravik.android.news.features.base.front.FrontUtils;
import com.alravik.android.news.features.base.modal.CaughtUpDialogFragment;
import com.alravik.android.news.features.base.news.NewsListFragment;
import com.alravik.android.news.features.base.news.SectionNewsListFragment;
import com.alravik.android.news.features.base.tool_tip.SimpleTooltip;
import com.alravik.android.news.features.base.utils.AccessibilityUtil;
import com.alravik.android.news.features.base.utils.AlertsHelper;
import com.alravik.android.news.features.base.utils.CrashContext;
import com.alravik.android.news.features.base.utils.ForcedUpdateUtility;
import com.alravik.android.news.features.base.utils.SectionUtils;
import com.alravik.android.news.features.base.utils.SupportedFeaturesKt;
import com.alravik.android.news.features.base.utils.TopicsUtilsKt;
import com.alravik.android.news.features.base.utils.Utils;
import com.alravik.android.news.features.base.utils.WinbackUtils;
import com.alravik.android.news.features.base.view.AdFreeDialogView;
import com.alravik.android.news.features.base.view.AudioPlayerView;
import com.alravik.android.news.features.base.view.ContentDebugInfoView;
import com.alravik.android.news.features.base.view.FrontSnackBar;
import com.alravik.android.news.features.base.view.LocalFrontRibbon;
import com.alravik.android.news.features.base.view.PaywallMeterMessageView;
import com.alravik.android.news.features.base.view.PaywallView;
import com.alravik.android.news.features.base.view.Ribbon;
import com.alravik.android.news.features.base.view.RibbonModel;
import com.alravik.android.news.features.base.view.RibbonViewModel;
import com.alravik.android.news.features.base.view.RootView;
import com.alravik.android.news.features.base.view.SubsectionTabRibbon;
import com.alravik.android.news.features.base.view.TopicNotificationsSnackBar;
import com.alravik.android.news.features.base.view.TrialModalView;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.news.features.configuration.LocalFrontRibbonNavigationListener;
import com.alravik.android.news.features.configuration.RemoteConfig;
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration;
import com.alravik.android.news.features.deeplinks.DeepLinkUtilities;
import com.alravik.android.news.features.e_edition.EEditionFragment;
import com.alravik.android.news.features.e_edition.EEditionTutorialFragment;
import com.alravik.android.news.features.front.animations.ResizeAnimation;
import com.alravik.android.news.features.front.animations.VisibilityAnimationListener;
import com.alravik.android.news.features.front.domain.BottomBar;
import com.alravik.android.news.features.front.domain.BottomBarItem;
import com.alravik.android.news.features.front.feature_promotion.channel_suggest.domain.ChannelSuggestUtil;
import com.alravik.android.news.features.front.feature_promotion.channel_suggest.ui.SuggestSnackbar;
import com.alravik.android.news.features.front.modules.personalization.RulesKt;
import com.alravik.android.news.features.front.view.ActionViewTemplate;
import com.alravik.android.news.features.gallery_pager.ActivityGallery;
import com.alravik.android.news.features.gallery_vertical.ActivityVerticalGallery;
import com.alravik.android.news.features.local_storage.PreferencesManager;
import com.alravik.android.news.features.manage_publications.ActivityPublicationSelection;
import com.alravik.android.news.features.media_news_list.MediaNewsListFragment;
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity;
import com.alravik.android.news.features.my_topics.MyTopicsFragment;
import com.alravik.android.news.features.notifications.AlertTagsRepository;
import com.alravik.android.news.features.notifications.NotificationModalViewModel;
import com.alravik.android.news.features.promo_detail.ActivityPromo;
import com.alravik.android.news.features.saved.SavedArticlesFragment;
import com.alravik.android.news.features.search.SearchFragment;
import com.alravik.android.news.features.sections.SectionsFragment;
import com.alravik.android.news.features.settings.SettingsFragment;
import com.alravik.android.news.features.sports_scores.ActivityScores;
import com.alravik.android.news.features.standalone.ActivityStandaloneNews;
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection;
import com.alravik.android.news.features.subscription_selection.CartAbandonmentHelper;
import com.alravik.android.news.features.video.ActivityVideo;
import com.alravik.android.news.settings.home_selection.DefaultHomeServiceImpl;
import com.alravik.android.news.utils.GupBucketUtil;
import com.alravik.android.subscriptions.SubscriptionManager;
import com.alravik.android.subscriptions.data.GupLocalDataSource;
import com.alravik.android.utils.CompatibilityUtility;
import com.alravik.android.utils.FlutterBack;
import com.alravik.android.utils.FragmentAlertDialog;
import com.alravik.android.utils.LocationUtility;
import com.alravik.android.utils.NavigationTransformer;
import com.alravik.android.utils.PermissionStatus;
import com.alravik.android.utils.PermissionsUtility;
import com.alravik.android.utils.StringTags;
import com.alravik.android.utils.WindowInsetsListener;
import com.alravik.android.weather.ActivityWeather;
import com.alravik.android.weather.utils.IWeatherUrlProducer;
import com.alravik.android.weather.utils.WeatherLocationUpdateUtility;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.realm.Realm;
import io.realm.exceptions.RealmFileException;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The activity implements the callback interfaces of the fragments, modals, snackbars and ribbons
 * it hosts, so those components call straight back into it to navigate, report state or show
 * follow-up UI.
 */
public class ActivityNavigation extends Hilt_ActivityNavigation implements
        SectionPagerFragment.SectionPagerFragmentListener, LocalSectionPagerFragment.LocalSectionPagerFragmentListener,
        SectionNewsListFragment.SectionNewsListFragmentInteractionListener,
        SectionsFragment.SectionListFragmentInteractionListener,
        SearchFragment.SearchFragmentInteractionListener,
        MyTopicsFragment.MyTopicsFragmentInteractionListener,
        SavedArticlesFragment.SavedArticlesFragmentInteractionListener,
        MediaNewsListFragment.MediaNewsListFragmentInteractionListener, CaughtUpDialogFragment.CaughtUpModalListener,
        NavigationBarView.OnItemSelectedListener,
        NavigationBarView.OnItemReselectedListener, FrontSnackBar.SnackbarStateListener,
        ManageFollowTopicsActivity.OnTopicFollowListener, ActionViewTemplate.ModuleCloser,
        NotificationsModalView.ModalClickListener, TrialModalView.FreeTrialClickListener, InstallStateUpdatedListener,
        NavigationListener, DefaultHardwareBackBtnHandler, SettingsGearToolbarListener {

    /**
     * Tags under which the two FragmentAlertDialog instances are shown, built from the canonical
     * class name so they cannot collide with dialog tags of other classes.
     */
    private static final String LOCATION_DIALOG_FRAGMENT_TAG = ActivityNavigation.class.getCanonicalName() + "_LOCATION_DIALOG_FRAGMENT_TAG";
    private static final String RESIGN_IN_DIALOG_FRAGMENT_TAG = ActivityNavigation.class.getCanonicalName() + "_RESIGN_IN_DIALOG_FRAGMENT_TAG";
    /**
     * Extra keys added to every intent built by navigateToOtherActivity: whether the destination
     * should refresh, and the NavModule that was current when it was launched.
     */
    private final static String FORCE_REFRESH_DESTINATION_ACTIVITY_TAG = "ActivityNavigationFORCE_REFRESH_DESTINATION_ACTIVITY_TAG";
    private final static String ORIGINATING_NAV_MODULE_TAG = "ActivityNavigationORIGINATING_NAV_MODULE_TAG";
    /**
     * Values compared with the FRONT_TARGET intent extra in initTarget, onCreate and onNewIntent;
     * each value selects a destination or a subscription or account flow.
     */
    private static final String NEXT_ACTION = "next";
    private static final String REFRESH_SAVED_ACTION = "refresh_saved";
    /**
     * Written back into the activity's own intent after a subscribe request, so a later initTarget
     * on the same intent, as navigateToHome does, no longer matches SUBSCRIBE_ACTION and does not
     * reopen the subscription flow.
     */
    public static final String WAS_SUBSCRIBE_ACTION = "was_subscribe";
    public static final String AD_FREE_SUBSCRIBE_ACTION = "ad_free_subscribe";
    public static final String AD_FREE_DIALOG_ACTION = "ad_free_dialog";
    public static final String SUBSCRIBE_ACTION = "subscribe";
    private static final String MY_TOPICS_ACTION = "mytopics";
    /**
     * Query key read from a NEXT_TARGET value such as "subscribe?offer=abc" to build the entry
     * point "deeplink_abc".
     */
    private static final String SUBSCRIBE_OFFER = "offer";
    private static final String ALERTS_ACTION = "alerts";
    private static final String SETTINGS_ACTION = "settings";
    private static final String CREATE_ACCOUNT_ACTION = "account_create";

    /**
     * Static, so they are shared by every instance and read from outside through getCurrentSection
     * and getCurrentModule; setSectionAndModule is the only writer, and the ribbons, toolbar
     * colours and breaking-news intents all read them.
     */
    private static NavModule currentSection;
    private static NavModule currentModule;
    /**
     * Shared fragment views and scroll positions keyed by label; onDestroy clears it so views of a
     * destroyed activity are not kept.
     */
    public static Map<String, FragmentViewModel> labelToViewModelMap = new HashMap<>();


    /**
     * Both view models are created in onCreate before initLiveData and initView, which observe
     * them.
     */
    private ActivityNavigationViewModel activityNavigationViewModel;
    private RibbonViewModel ribbonViewModel;

    // Whether the initial navigation is being performed or not.
    // All navigation is processed as coming from a deep link when it is not an initial nav.
    // This is used to determine when to track analytics for deep links.
    private boolean isInitialNavigation;
    /**
     * Set in initView; getCurrentDestination dereferences it, so anything that calls that must run
     * after initView.
     */
    private NavController navController;
    private NavHostFragment navHostFragment;
    private Navigation mainNavStructure;
    /**
     * Set when the user taps the toolbar up arrow or logo. It makes goBackSetupOrClose hand
     * control to onBackPressed, and makes isCurrentDestinationIsCustomHome report false for a
     * section home; onBackPressed resets it before its per-destination handling.
     */
    private boolean backArrowTapped;
    /**
     * True between onResume and onPause; the bottom navigation callbacks ignore taps while it is
     * false.
     */
    private boolean isResumed = false;
    /**
     * Pending destination id from initTarget; -1 means none. onResume navigates to it and
     * navigateToTargetFragment resets it to -1.
     */
    private int targetFragment;
    /**
     * Pending section or module from initTarget, taking precedence over targetFragment in onResume
     * and navigateToHome; cleared by clearDeepLinkTarget.
     */
    private NavModule targetModule;
    /**
     * Raw FRONT_TARGET action that initTarget could not map to a fragment; read by onCreate and
     * onNewIntent to start subscription, account or ad-free flows, and exposed through
     * getFrontTarget.
     */
    private String frontTarget;
    /**
     * Tells showBreakingNews whether the banner is already expanded, so a new headline slides in
     * instead of the banner expanding again.
     */
    public boolean isBreakingNewsDisplayed;
    private AlertDialog adFreeSubscriptionDialog;
    private String topicId;
    private String topicName;

    public RootView rootView;

    /**
     * Badge view added lazily over the alerts tab item by showNewTopicContentBadge and reused
     * afterwards.
     */
    private View topicsBadge;
    /**
     * Both ribbons start as ViewStubs and stay null until first enabled by
     * setSectionFrontRibbonEnabled or setLocalFrontRibbonEnabled.
     */
    private SubsectionTabRibbon sectionFrontRibbon;
    private LocalFrontRibbon localFrontRibbon;


    private BottomNavigationView navigationBar;
    private static final int PLAY_SERVICES_FAILURE_REQUEST_CODE = 1000;
    private View breakingBanner;
    private PaywallMeterMessageView paywallSnackbar;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private LinearLayout breakingNewsContainer;
    public static String topics;
    private AppUpdateManager appUpdateManager;
    /**
     * Settings icon in the toolbar; updateSettingsGear sets its drawable, click handling and
     * optional badge.
     */
    private ImageView settingsGear;
    private static final int UPDATE_REQUEST_CODE = 2000;

    FrameLayout systemWindowFrame;

    private String selectedPublicationName;
    /**
     * Set when topic content newer than the last topics visit is found while the user is
     * elsewhere; navigateToMyTopics passes it to the fragment and then resets it, and the tab
     * analytics label uses it.
     */
    private boolean newTopicsContentFound;
    /**
     * Periodic topic-content check posted on the main-looper handler in onResume and removed in
     * onPause.
     */
    private NewTopicContentRunnable newTopicsContentRunnable;
    private Handler newTopicsContentHandler;

    /**
     * Guards the one-time campaign id analytics event in onCreate for this instance.
     */
    private boolean startUpAnalyticsEventsTriggered = false;

    @Inject
    IAnalyticsService iAnalyticsService;

    @Inject
    IPreferencesRepository preferencesRepository;

    @Inject
    GupLocalDataSource gupLocalDataSource;

    @Inject
    ConfigLoader configLoader;

    @Inject
    IWeatherUrlProducer weatherUrlProducer;

    @Inject
    CoroutineDispatcher defaultDispatcher;
    @Inject
    AlertTagsRepository alertTagsRepository;

    private ContentDebugInfoView contentDebugInfoView;

    /* Front Snackbars */
    public static final int PLAY_STORE_SNACKBAR_STATE = 1;
    /**
     * Values stored in snackbarState by FrontSnackBar through setState; showRatingSnackBar picks
     * which snackbar to show from them, and -1 means no state has been set yet.
     */
    public static final int FEEDBACK_SNACKBAR_STATE = 2;
    public static final int DISMISSED_SNACKBAR_STATE = 3;
    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate and
     * onRestoreInstanceState.
     */
    private final String SNACKBAR_STATE = "snackbar_state";
    private final String SELECTED_PUBLICATION_NAME = "selectedPublicationName";
    private FrameLayout snackBarContainer;
    private View snackBar;
    private AudioPlayerView audioPlayerView;

    /**
     * Saved and restored across recreation, so a dismissed or advanced rating snackbar keeps its
     * state.
     */
    private int snackbarState = -1;

    /**
     * Applied to every child later added to rootView, as set up at the end of onCreate.
     */
    @Inject
    WindowInsetsListener windowInsetsListener;
    /**
     * Created only on API 33 and above; onBackPressed checks the API level before reading it,
     * because it stays null on older devices.
     */
    private NotificationModalViewModel notificationModalViewModel;

    /* Navigation Keys*/
    private final Bundle deepLinkFragmentArguments = new Bundle();

    /* Snackbar helpers */
    private Runnable snackBarHideRunnable;
    /**
     * Entry point label passed to the subscription preview; initTarget resets it to "deeplink" and
     * may append an offer name.
     */
    private String entryPoint = "deeplink";

    /**
     * Static lists, so topic content is shared with any other code that reads these fields.
     */
    public static List<Content> topicsContentList = new ArrayList<>();
    public static List<Content> featuredTopicsContent = new ArrayList<>();
    /**
     * Holds the session flag while the session modal waits for SubscriptionManager to initialize.
     */
    private boolean isNewSession;

    /**
     * Channel suggestion snackbar shown from onResume; every navigation path closes it first.
     */
    private SuggestSnackbar suggestSnackbar;

    /**
     * Module of the last section front shown. It reopens that front when the sections tab is
     * tapped, restores toolbar setup on back navigation and is saved by name in
     * onSaveInstanceState; clearShortcutModule resets it.
     */
    private NavModule shortcutModule;
    /**
     * FRONT_TARGET deep link string from the launch or new intent, read in onCreate and
     * onNewIntent before initTarget uses it to log local notification launches.
     */
    private String deepLinkString;
    private boolean followTopicsEnabled;

    /**
     * Set when showModalSessionDialog runs before SubscriptionManager is initialized; the
     * initialization observer in initLiveData then shows the modal and resets it.
     */
    private boolean showModalsAfterInitialization;

    /**
     * Initialized in initLiveData from SubscriptionManager and updated by the feature-access
     * observer; decides ad-free flags, dialogs and whether crossword and sudoku launches carry
     * preroll ads.
     */
    private boolean adFree = false;
    private boolean hideSettingsBlueDot = false;
    /**
     * True only while a setup method has cleared the way for the remote logo override;
     * setStatusBarAndToolbarAppearance sets it back to false for section-styled toolbars.
     */
    private boolean logoOverrideCanShow = false;
    /**
     * Makes the "download in progress" toast appear only once per startUpdate call.
     */
    private boolean updateDownloading = false;
    /**
     * Tracks whether audioPlayerView is registered with AudioPlayerUtil, so onResume adds and
     * removes it at most once.
     */
    private boolean audioPlayerListenerSet = false;
    private boolean areNotificationsEnabled;
    private boolean popularFrontEnabled;

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Reapplies the same orientation rule that onCreate applies, once the activity leaves
        // multi-window mode.
        if (!isInMultiWindowMode) {
            CompatibilityUtility.forcePortraitOrientationOnSmallAndNormal(this);
        }
    }

    /**
     * Shows the sign-in coach mark under the tooltip anchor view, unless the user has already
     * tapped the settings gear, which sets hideSettingsBlueDot; if the layout has no anchor view
     * nothing is shown.
     */
    public void showSignInToolTip() {
        if (!hideSettingsBlueDot) {
            View targetView = findViewById(R.id.tooltip_anchor);
            if (targetView != null) {
                new SimpleTooltip.Builder(getApplicationContext())
                        .anchorView(targetView)
                        .text(ApplicationConfiguration.getAppConfig(getApplicationContext()).getSignInPromptConfig().getCoachMarkText())
                        .gravity(Gravity.BOTTOM)
                        .build()
                        .show();
            }
        }
    }

    /**
     * Progress callback of the in-app update, registered in startUpdate only when an update is
     * available.
     */
    @Override
    public void onStateUpdate(@NonNull InstallState state) {
        // Once installed no more updates are expected, so the listener is removed.
        if (state.installStatus() == InstallStatus.INSTALLED) {
            appUpdateManager.unregisterListener(this);
        }
        else if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // When the installed version is already expired the listener stays registered and no
            // restart snackbar is shown here.
            if (ForcedUpdateUtility.isVersionExpired(this,
                    ApplicationConfiguration.getAppConfig(getApplicationContext()).getForceUpdateConfig())) {
                // Full version is required now. Do nothing.
                return;
            }
            // For a flexible update within the grace period the listener is removed first so the
            // restart snackbar is offered only once.
            appUpdateManager.unregisterListener(this);
            popupSnackbarForCompleteUpdate();
        }
        else if (state.installStatus() == InstallStatus.DOWNLOADING) {
            // Download state is reported repeatedly while downloading; the flag keeps this to one
            // toast per startUpdate call.
            if (!updateDownloading) {
                Toast.makeText(getApplicationContext(), "Download in progess", Toast.LENGTH_LONG).show();
                updateDownloading = true;
            }
        }
    }

    @Override
    public void showSettingsGear() {
        if (settingsGear != null) {
            settingsGear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSettingsGear() {
        if (settingsGear != null) {
            settingsGear.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the activity in a fixed order: view models, LiveData observers, configuration and
     * navigation structure, pending target, views, then subscription and session handling.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge drawing, with insets applied manually by the decor view listener below and
        // by windowInsetsListener on rootView children.
        EdgeToEdge.enable(this);

        // The notification permission view model is created only on Android 13 and above, where
        // notification permission is requested at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationModalViewModel = new ViewModelProvider(this,
                    NotificationModalViewModel.Companion.provideFactory(alertTagsRepository, defaultDispatcher))
                    .get(NotificationModalViewModel.class );
        }

        // On the puzzles destination the bottom bar is hidden while the software keyboard is
        // visible and shown again when it closes. The listener calls getCurrentDestination, which
        // needs navController, assigned only later in initView.
        getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
            WindowInsetsCompat compat = WindowInsetsCompat.toWindowInsetsCompat(insets, v);
            if (getCurrentDestination().getId() == R.id.puzzles_tab) {
                boolean isKeyboardVisible = compat.isVisible(WindowInsetsCompat.Type.ime());
                navigationBar.setVisibility(isKeyboardVisible ? View.GONE : View.VISIBLE);
            }
            // The insets are still passed on to the view's default handling so normal inset
            // dispatch continues.
            return v.onApplyWindowInsets(insets);
        });

        activityNavigationViewModel = new ViewModelProvider(this).get(ActivityNavigationViewModel.class);
        ribbonViewModel = new ViewModelProvider(this).get(RibbonViewModel.class);

        // Sends the campaign id analytics only when the stored id is not the literal string
        // "null".
        if (!startUpAnalyticsEventsTriggered) {
            if (!PreferencesManager.getAdjustCampaignId(getApplicationContext()).equals("null")) {
                AnalyticsUtility.gaAdjustCampaignId(getApplicationContext());
            }
            startUpAnalyticsEventsTriggered = true;
        }

        if (getIntent() != null) {
            // A refresh_saved target that launches a new instance has nothing to show, so the
            // activity finishes at once; when an existing instance gets this target, onNewIntent
            // reloads the saved list instead.
            if (TextUtils.equals(getIntent().getStringExtra("FRONT_TARGET"), REFRESH_SAVED_ACTION)) {
                finish();
                return;
            }
        }

        configLoader.loadAllConfigs();

        // Observers registered here fire only once the activity is started, so their calls to
        // getCurrentDestination run after initView has set navController. It also reads adFree,
        // which the feature flags below depend on.
        initLiveData();

        CompatibilityUtility.forcePortraitOrientationOnSmallAndNormal(this);

        // May start an immediate or flexible Play update, open ActivityForcedUpgrade or show a
        // grace-period notice, depending on ForceUpgradeConfig.
        checkForcedUpgradeCondition();

        if (savedInstanceState != null) {
            // Restores the rating snackbar state so showRatingSnackBar continues from where it
            // was.
            snackbarState = savedInstanceState.getInt(SNACKBAR_STATE);
        }

        // Must be loaded before setSectionAndModule and initTarget, which look up modules by name
        // in it.
        mainNavStructure = NewsContent.getNavigation(this, R.raw.nav_config, new NavigationTransformer());

        // Ribbon click listeners are created before the ribbons; they are attached when the
        // ViewStubs are first inflated.
        localFrontRibbonClickListener = new LocalFrontRibbonNavigationListener(this);

        sectionFrontRibbonClickListener = new SubsectionTabRibbonNavigationListener(this);

        followTopicsEnabled = ApplicationConfiguration.getAppConfig(this).isFollowTopicsEnabled();
        if (getApplicationContext().getResources().getBoolean(R.bool.isTablet)) {
            popularFrontEnabled = ApplicationConfiguration.getAppConfig(this).isPopularFrontEnabledOnTablet();
        } else {
            popularFrontEnabled = ApplicationConfiguration.getAppConfig(this).isPopularFrontEnabledOnPhone();
        }

        // Stored as a field so the auto-hide callback posted in showTopicFollowedSnackBar can be
        // cancelled with the same instance.
        snackBarHideRunnable = this::removeSnackBar;

        deepLinkString = getIntent().getStringExtra(StringTags.DEEP_LINK);

        // Marks the first bottom-bar selection as the initial one, so onNavigationItemSelected
        // leaves the deep link flag alone for it.
        isInitialNavigation = true;
        isBreakingNewsDisplayed = false;
        // Main-looper handler used for the periodic topic-content check; the runnable gets the
        // handler so it can be posted from onResume and removed in onPause.
        newTopicsContentHandler = new Handler(Looper.getMainLooper());
        newTopicsContentRunnable = new NewTopicContentRunnable(this, newTopicsContentHandler);

        // adFree was just read in initLiveData, so the notAdFree feature tag matches the user's
        // current access when the ad-free feature is purchasable.
        if (AtomsConfiguration.INSTANCE.isFeaturePurchasable(SubscriptionFeature.AdFree.getId())) {
            if (!adFree) {
                SupportedFeaturesKt.addFeatureSupport("notAdFree");
            } else {
                SupportedFeaturesKt.removeFeatureSupport("notAdFree");
            }
        }

        // AR content opens only on a device whose camera supports AR, which ARCore requires.
        if (getPackageManager().hasSystemFeature("android.hardware.camera.ar")) {
            SupportedFeaturesKt.addFeatureSupport("AR");
        } else {
            SupportedFeaturesKt.removeFeatureSupport("AR");
        }

        // Defaults the current section to home before initTarget, which may replace it with the
        // default home choice or restored values.
        setSectionAndModule("home", null);

        // Fills targetFragment, targetModule and frontTarget from the intent or saved state;
        // onResume performs the navigation.
        initTarget(getIntent(), savedInstanceState);

        initView();

        boolean hasRequestedSubcription = false;

        // Any subscribe-type target counts as a subscription request, which suppresses the session
        // modal below.
        if (TextUtils.equals(frontTarget, SUBSCRIBE_ACTION) || TextUtils.equals(frontTarget, AD_FREE_SUBSCRIBE_ACTION) || TextUtils.equals(frontTarget, WAS_SUBSCRIBE_ACTION)) {
            hasRequestedSubcription = true;
        }
        if (hasRequestedSubcription) {
            // Rewrites the intent's target so a later initTarget on this intent does not ask to
            // subscribe again.
            getIntent().putExtra("FRONT_TARGET", WAS_SUBSCRIBE_ACTION);
        }

        // With access control active, subscribe opens the preview only for users without access,
        // so a subscribed user gets a toast and the session modal may still appear. Account
        // creation runs only when logged out. frontTarget is cleared afterwards because both
        // actions are handled here.
        if (SubscriptionManager.isAccessControlActive()) {
            if (TextUtils.equals(frontTarget, SUBSCRIBE_ACTION)) {
                if (!SubscriptionManager.hasAccess(this)) {
                    ActivitySubscriptionSelection.showPreview(this, WinbackUtils.winbackAdjustedEntryPoint(this, entryPoint));
                    hasRequestedSubcription = true;
                } else {
                    Toast.makeText(this, "Already subscribed", Toast.LENGTH_LONG).show();
                    hasRequestedSubcription = false;
                }
            }
            if (TextUtils.equals(frontTarget, CREATE_ACCOUNT_ACTION)) {
                if (!SubscriptionManager.isLoggedIn(this)) {
                    SubscriptionManager.launchCreateAccount(this);
                } else {
                    Toast.makeText(this, "Already logged in", Toast.LENGTH_LONG).show();
                }
            }
            frontTarget = null;
        }
        // When ad-free is purchasable, exactly one of winbackSubscription and generalSubscription
        // is supported, by retarget eligibility. A user without ad-free has frontTarget dropped;
        // an ad-free user has the request flag cleared so the session modal can still show.
        if (AtomsConfiguration.INSTANCE.isFeaturePurchasable(SubscriptionFeature.AdFree.getId())) {
            if (SubscriptionManager.isEligibleForRetarget(this, SubscriptionFeature.AdFree.getId())) {
                SupportedFeaturesKt.addFeatureSupport("winbackSubscription");
                SupportedFeaturesKt.removeFeatureSupport("generalSubscription");
            } else {
                SupportedFeaturesKt.addFeatureSupport("generalSubscription");
                SupportedFeaturesKt.removeFeatureSupport("winbackSubscription");
            }
            if (!adFree) {
                frontTarget = null;
            } else {
                hasRequestedSubcription = false;
            }
        }
        if (!hasRequestedSubcription) {
            // The modal is skipped while a subscription flow was requested; a null
            // savedInstanceState counts as a new session, so recreation after rotation does not
            // count as one.
            showModalSessionDialog(savedInstanceState == null);
        }
        //set GA info for time offset
        AnalyticsUtility.setGaOffsetHours(this);

        // The analytics GUP id is the anonymous id when a GUP user exists, and null otherwise.
        if (SubscriptionManager.getGupUser(this) == null) {
            AnalyticsUtility.setGaGupId(this, null);
        } else {
            AnalyticsUtility.setGaGupId(this, SubscriptionManager.getAnonymousId(this));
        }

        AnalyticsUtility.setGaSubscriberStatus(this);
        AnalyticsUtility.setGaLoggedIn(this, String.valueOf(SubscriptionManager.isLoggedIn(this)));

        if (ApplicationConfiguration.getAppConfig().getGupSyncEnabled()) {
            GupBucketUtil.INSTANCE.registerLoginObserver(this, preferencesRepository);
        }

        // Views added to rootView later, such as the topic snackbar and notification modal, would
        // miss insets already dispatched, so each new child gets the shared insets listener and
        // asks for insets again.
        rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                ViewCompat.setOnApplyWindowInsetsListener(child, windowInsetsListener);
                child.requestApplyInsets();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    /**
     * Shows at most one session modal, chosen by the code from
     * FrontUtils.getFrontModalSessionCode: 6 re-sign-in, 0 ad-free, 1 location soft ask, 2 caught
     * up, 3 and 4 the free trial modal with its last argument true or false, 5 winback. Any other
     * code shows nothing. Until SubscriptionManager is initialized the call is deferred and
     * replayed by the observer in initLiveData.
     */
    private void showModalSessionDialog(boolean isNewSession) {
        if (!SubscriptionManager.isInitialized()) {
            this.isNewSession = isNewSession;
            showModalsAfterInitialization = true;
        } else {
            int modalCode = FrontUtils.getFrontModalSessionCode(this, isNewSession);
            if (modalCode == FrontUtils.MODAL_RE_SIGN_IN) {
                reSignInModal();
            } else if (modalCode == FrontUtils.MODAL_AD_FREE) {
                FrontUtils.showAdFreeModal(this, systemWindowFrame);
            } else if (modalCode == FrontUtils.MODAL_LOCATION) {
                requestLocationPermission();
            } else if (modalCode == FrontUtils.MODAL_CAUGHT_UP) {
                FrontUtils.showCaughtUpModal(this);
            } else if (modalCode == FrontUtils.MODAL_FREE_TRIAL_KNOWN_USER) {
                FrontUtils.showFreeTrialModal(this, systemWindowFrame, this, true);
            } else if (modalCode == FrontUtils.MODAL_FREE_TRIAL) {
                FrontUtils.showFreeTrialModal(this, systemWindowFrame, this, false);
            } else if (modalCode == FrontUtils.MODAL_WINBACK) {
                FrontUtils.showWinbackModal(this, systemWindowFrame);
            }
        }
    }

    /**
     * Wires the subscription, access, ad-free, billing failure and anonymous id LiveData to the
     * greeting, dialogs and analytics; the navigation UI observers are set up first.
     */
    private void initLiveData() {
        initNavLiveData();

        SubscriptionManager.getInitializationLiveData()
                .observe(this, isInitialized -> {
                    // Replays a session modal deferred by showModalSessionDialog with the stored
                    // isNewSession flag, then clears the request so it runs once.
                    if (isInitialized && showModalsAfterInitialization) {
                        showModalSessionDialog(isNewSession);
                        showModalsAfterInitialization = false;
                    }
                });


        SubscriptionManager.getHasGupUserLiveData()
                .observe(this, hasGupUser -> {
                    // On top stories the whole greeting is shown or hidden per configuration;
                    // elsewhere only the greeting text and upsell button are refreshed.
                    if (getCurrentDestination().getId() == R.id.top_stories_tab) {
                        showToolbarGreeting();
                    } else {
                        updateGreeting();
                    }
                });
        SubscriptionManager.getHasAccessLiveData()
                .observe(this, hasAccess -> {
                    updateGreeting();
                });

        // Synchronous initial read; the observer below skips its first emission because LiveData
        // delivers the current value at once, which this read already holds.
        adFree = SubscriptionManager.hasFeatureAccess(this, SubscriptionFeature.AdFree.getId());
        LiveData<Boolean> featureAccessLiveData = SubscriptionManager.getFeatureAccessLiveData(SubscriptionFeature.AdFree.getId());
        if (featureAccessLiveData != null) {
            featureAccessLiveData.observe(this, new Observer<Boolean>() {

                boolean initialized = false;

                @Override
                public void onChanged(Boolean aBoolean) {
                    if (initialized) {
                        // Only a real change of ad-free access closes the ad-free purchase dialog
                        // and updates adFree.
                        if (adFree != aBoolean) {
                            closeAdFreeSubscriptionDialog();
                            adFree = aBoolean;
                        }
                    }
                    initialized = true;
                }
            });
        }
        // A billing failure after the first emission closes the ad-free purchase dialog; the first
        // delivered value is ignored as a stale one.
        SubscriptionManager.getIabFailureLiveData().observe(this, new Observer<Boolean>() {

            boolean initialized = false;

            @Override
            public void onChanged(Boolean aBoolean) {
                if (initialized) {
                    if (aBoolean) {
                        closeAdFreeSubscriptionDialog();
                    }
                }
                initialized = true;
            }
        });
        // distinctUntilChanged relabels the analytics sidecar only when the anonymous id actually
        // changes, not on every re-emission.
        Transformations.distinctUntilChanged(gupLocalDataSource.getAnonymousIdLiveData())
                .observe(this, s -> {
                    ComScoreSidecarKt.updateWithLabel(this);
                });
    }

    /**
     * Splits the view model's UiState flow into three LiveData streams: bottom bar contents, the
     * requested screen and the breaking news state.
     */
    private void initNavLiveData() {
        LiveData<ActivityNavigationViewModel.UiState> uiStateLiveData =
                FlowLiveDataConversions.asLiveData(activityNavigationViewModel.getUiState());

        // Handle bottom bar
        LiveData<BottomBar> bottomBarLiveData =
                Transformations.distinctUntilChanged(
                        Transformations.map(uiStateLiveData,
                                (Function1<ActivityNavigationViewModel.UiState, BottomBar>) ActivityNavigationViewModel.UiState::getBottomBar));
        // distinctUntilChanged keeps the menu from being cleared and rebuilt unless the bottom bar
        // actually changes.
        bottomBarLiveData.observe(this, this::bindNavigationBottomBarState);

        // Handle screen
        LiveData<ActivityNavigationViewModel.Screen> screenLiveData =
                Transformations.distinctUntilChanged(
                        Transformations.map(uiStateLiveData,
                                (Function1<ActivityNavigationViewModel.UiState, ActivityNavigationViewModel.Screen>) ActivityNavigationViewModel.UiState::getScreen));
        // A Puzzles screen opens the puzzles destination only when it is not already current, so
        // repeated emissions of the same screen do not push it twice.
        screenLiveData.observe(this, screen -> {
            if (screen instanceof ActivityNavigationViewModel.Screen.Puzzles) {
                if (getCurrentDestination().getId() != R.id.puzzles_tab) {
                    ActivityNavigationViewModel.Screen.Puzzles puzzlesScreen =
                            (ActivityNavigationViewModel.Screen.Puzzles) screen;
                    navigateToPuzzles(puzzlesScreen.getPuzzleType());
                }
            }
        });

        // Handle Breaking News
        LiveData<ActivityNavigationViewModel.BreakingNewsState> breakingNewsState =
                Transformations.map(uiStateLiveData,
                        (Function1<ActivityNavigationViewModel.UiState, ActivityNavigationViewModel.BreakingNewsState>) ActivityNavigationViewModel.UiState::getBreakingNewsState);

        // This stream has no distinct filter, so every UiState emission reapplies the banner
        // state; showBreakingNews uses isBreakingNewsDisplayed to slide in a new headline instead
        // of expanding again.
        breakingNewsState.observe(this, state -> {
            if (state instanceof ActivityNavigationViewModel.BreakingNewsState.Removed) {
                hideBreakingNews(false);
            } else if (state instanceof ActivityNavigationViewModel.BreakingNewsState.Displayed) {
                ActivityNavigationViewModel.BreakingNewsState.Displayed displayedBreakingNewsArticle =
                        (ActivityNavigationViewModel.BreakingNewsState.Displayed) state;
                if (displayedBreakingNewsArticle.getHidden()) {
                    hideBreakingNews(true);
                } else {
                    showBreakingNews(displayedBreakingNewsArticle.getArticle());
                }
            }
        });
    }

    /**
     * Turns intent extras, or saved state when given, into at most one pending target. The checks
     * run in priority order: settings, search, topics, a raw front target, saved, sections,
     * e-edition, games scheme, then an explicit section and module.
     */
    private void initTarget(Intent intent, Bundle savedInstanceState) {
        String module = intent.getStringExtra(StringTags.MODULE);
        String section = intent.getStringExtra(StringTags.SECTION);
        String settingsTarget = intent.getStringExtra("SETTINGS_TARGET");
        boolean savedTarget = intent.hasExtra("SAVED_ARTICLES_TARGET");
        // Local variables shadow the frontTarget and deepLinkString fields; the field frontTarget
        // is only assigned in the raw-target branch near the end.
        String frontTarget = intent.getStringExtra("FRONT_TARGET");
        boolean followedTopics = false;
        boolean forceRefresh = false;
        boolean eEdition = false;
        boolean sectionTarget = false;
        String search = null;
        boolean usatGames = false;

        entryPoint = "deeplink";
        // For a subscribe target with an offer extra, the entry point gets the offer appended, so
        // offer "spring" gives "deeplink_spring".
        if (frontTarget != null) {
            if (frontTarget.equals(SUBSCRIBE_ACTION)) {
                if (intent.getStringExtra(StringTags.OFFER) != null) {
                    entryPoint = entryPoint + "_" + intent.getStringExtra(StringTags.OFFER);
                }
            }
        }

        String deepLinkString = null;
        if (frontTarget != null) {
            deepLinkString = this.deepLinkString;
            // A deep link carrying the quicksilver query parameter is logged as a local
            // notification launch with that parameter's value.
            if (deepLinkString != null && deepLinkString.contains(StringTags.PREF_KEY_QSP)) {
                Uri uriForQsp = Uri.parse(deepLinkString);
                String quicksilverID = uriForQsp.getQueryParameter(StringTags.PREF_KEY_QSP);

                AlertsHelper.logLocalNotificationLaunch(this, quicksilverID);
            }
        }

        // The enewspaper target returns early, leaving targetFragment on the e-edition tab and
        // skipping the reset of targetFragment below.
        if (frontTarget != null && frontTarget.equals("enewspaper")) {
            targetFragment = R.id.e_edition_tab;
            return;
        }
        // A "next" target pointing at subscribe becomes a subscribe target when an offer is found;
        // NEXT_TARGET "subscribe?offer=abc" gives entryPoint "deeplink_abc" and frontTarget
        // "subscribe".
        if (frontTarget != null && frontTarget.equalsIgnoreCase(NEXT_ACTION)) {
            String next = intent.getStringExtra(StringTags.NEXT_TARGET);
            if (next != null && next.startsWith(SUBSCRIBE_ACTION)) {
                String offer = Utils.extractQueryValues(next).get(SUBSCRIBE_OFFER);
                if (offer != null) {
                    entryPoint = "deeplink_" + offer;
                    frontTarget = SUBSCRIBE_ACTION;
                }
            }
        }
        // Alerts and topic targets open the topics tab only when topic following is enabled in the
        // app configuration.
        if (followTopicsEnabled && (intent.hasExtra("ALERTS_TARGET") ||
                TextUtils.equals(frontTarget, ALERTS_ACTION) ||
                TextUtils.equals(frontTarget, MY_TOPICS_ACTION))) {
            followedTopics = true;
        }

        // Opening from an alert forces the topics list to refresh; restored state turns this off
        // again below.
        forceRefresh = intent.hasExtra("ALERTS_TARGET");

        if (intent.hasExtra("SEARCH_TARGET")) {
            search = intent.getStringExtra("SEARCH_TARGET");
        }

        // After recreation the restored values replace those from the intent, and the shortcut
        // module is looked up again by its saved name.
        if (savedInstanceState != null) {
            module = savedInstanceState.getString(StringTags.MODULE);
            section = savedInstanceState.getString(StringTags.SECTION);
            settingsTarget = savedInstanceState.getString("SETTINGS_TARGET");
            sectionTarget = savedInstanceState.getBoolean("SECTION_NAV_TARGET", false);
            search = savedInstanceState.getString("SEARCH_TARGET");
            if (savedInstanceState.getString("SHORTCUT_MODULE_NAME") != null) {
                shortcutModule = mainNavStructure.getModuleByName(savedInstanceState.getString("SHORTCUT_MODULE_NAME"));
            }
            savedTarget = savedInstanceState.getBoolean("SAVED_ARTICLES_TARGET", false);
            followedTopics = savedInstanceState.getBoolean("ALERTS_TARGET", false);
            forceRefresh = false;
        } else if (DefaultHomeServiceImpl.INSTANCE.isDefaultHomeOptionsAvailable() && (module == null) && (section == null)) {

            // With no explicit section or module, the user's default home choice decides where to
            // go.
            String defaultHomeSelection = DefaultHomeServiceImpl.INSTANCE.getCurrentDefaultHome(PreferencesManager
                    .getDefaultHomeSelection(getApplicationContext()));

            setSectionAndModule(defaultHomeSelection, null);

            // If the default home names a nav module, its section and module names become the
            // explicit target; otherwise the current section falls back to home.
            if ((currentModule != null) & (currentSection != null)) {
                module = currentModule.getName();
                section = currentSection.getName();
            } else {
                setSectionAndModule("home", null);
            }
            // These default home choices map to flags checked in the priority chain below.
            if (defaultHomeSelection.equals("saved")) {
                savedTarget = true;
            } else if (defaultHomeSelection.equals("sections")) {
                sectionTarget = true;
            } else if (defaultHomeSelection.equals("topics")) {
                followedTopics = true;
            } else if (defaultHomeSelection.equals("e-edition")) {
                eEdition = true;
            }
        }

        if (intent.getData() != null && intent.getData().getScheme() != null) {
            // A data URI whose scheme starts with usat-games opens the puzzles tab.
            usatGames = intent.getData().getScheme().startsWith("usat-games");
        }

        // Reset before the chain so that only the winning branch leaves a destination;
        // targetModule is not reset here and keeps any earlier value until clearDeepLinkTarget.
        targetFragment = -1;

        if (settingsTarget != null || TextUtils.equals(frontTarget, SETTINGS_ACTION)) {
            // The settings target is handed to the settings fragment through
            // deepLinkFragmentArguments when navigateToSettings runs.
            deepLinkFragmentArguments.putString("SETTINGS_TARGET", settingsTarget);
            targetFragment = R.id.settings_fragment;
        } else if (search != null) {
            // Passed as SEARCH_QUERY, which navigateToSearch copies into the search fragment's
            // arguments.
            deepLinkFragmentArguments.putString("SEARCH_QUERY", search);
            targetFragment = R.id.search_fragment;
        } else if (followedTopics ||
                TextUtils.equals(frontTarget, ALERTS_ACTION) ||
                TextUtils.equals(frontTarget, MY_TOPICS_ACTION)
        ) {
            // navigateToMyTopics copies FORCE_REFRESH into the topics fragment arguments.
            deepLinkFragmentArguments.putBoolean("FORCE_REFRESH", forceRefresh);
            targetFragment = R.id.alerts_tab;
        } else if (frontTarget != null) {
            // A front target with no matching destination is kept on the field for onCreate and
            // onNewIntent to act on.
            this.frontTarget = frontTarget;
        } else if (savedTarget) {
            targetFragment = R.id.saved_articles_tab;
        } else if (sectionTarget) {
            targetFragment = R.id.sections_tab;
        } else if (eEdition) {
            targetFragment = R.id.e_edition_tab;
        } else if (usatGames) {
            targetFragment = R.id.puzzles_tab;
        } else if (module != null && section != null) {
            // Resolves the section first and then the module inside it; an unknown section leaves
            // targetModule unchanged.
            NavModule targetSection;
            targetSection = mainNavStructure.getModuleByName(section);

            if (targetSection != null) {
                NavModule targetModuleInSection = targetSection.getModuleByName(module);

                if (targetModuleInSection != null) {
                    this.targetModule = targetSection.getModuleByName(module);
                } else {
                    // With no matching module, the section itself becomes the target.
                    this.targetModule = targetSection;
                    // A folder section with no module given resolves to its top headlines module.
                    if (this.targetModule.getNavigationType() == NavModule.NavType.FOLDER) {
                        // Assume top stories if it's a folder without a specified module name
                        this.targetModule = this.targetModule.getTopHeadlines();
                    }
                }
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar home button behaves like the toolbar up arrow.
            case android.R.id.home:
                onUp();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSettingsIconClicked() {
        // Settings and search icons record the tap as a tab selection before navigating.
        iAnalyticsService.trackTabSelect("settings", this);
        navigateToSettings();
    }

    @Override
    public void onSearchIconClicked() {
        iAnalyticsService.trackTabSelect("search", this);
        navigateToSearch();
    }

    @Override
    public void onCaughtUpViewClicked() {
        // The settings gear is hidden before opening the caught-up view, whose setup does not
        // restore it.
        hideSettingsGear();
        navigateToCaughtUp();
    }

    @Override
    public void onSectionClicked(NavModule sectionNavItem, String moduleScreenName) {
        String section = sectionNavItem.getName();
        AnalyticsUtility.gaNavigateToSection(getApplicationContext(), section, moduleScreenName);
        AnalyticsUtility.trackAdjustEvent(this, R.string.adjustSectionVisited);
        // false keeps the current back stack instead of pushing the sections list under the
        // section front.
        navigateToSection(sectionNavItem, false);
    }

    @Override
    public void clearShortcutModule() {
        // Called by fragments so the sections tab opens the sections list again instead of the
        // last section front.
        shortcutModule = null;
    }

    @Override
    public void onSearchUpClicked() {
        onUp();
    }

    @Override
    public void goToCaughtUp() {
        navigateToCaughtUp();
    }

    private void showRetargetAlert() {
        // The callback opens the subscription preview with the winback-adjusted "abandon-dialog"
        // entry point.
        CartAbandonmentHelper.Companion.showAbandonDialog(this, () -> {
            ActivitySubscriptionSelection.showPreview(this, WinbackUtils.winbackAdjustedEntryPoint(this, "abandon-dialog"));
        });
    }

    /**
     * Handles a new intent delivered to the running instance; the pending target it sets is
     * carried out by the onResume that follows.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Saved state is not consulted here, so only the new intent's extras decide the target.
        deepLinkString = intent.getStringExtra(StringTags.DEEP_LINK);
        frontTarget = null;
        initTarget(intent, null);

        // Reloads the saved list only when it is on screen; elsewhere the list loads fresh when
        // next opened.
        if (TextUtils.equals(frontTarget, REFRESH_SAVED_ACTION)) {
            if (getCurrentDestination().getId() == R.id.saved_articles_tab) {
                SavedArticlesFragment currentFragment = (SavedArticlesFragment) getCurrentFragment();
                currentFragment.loadContent();
            }
        }
        if (TextUtils.equals(frontTarget, SUBSCRIBE_ACTION)) {
            // getIntent still returns the intent the activity was created with, since setIntent is
            // not called, so the original intent is the one marked as having already subscribed.
            getIntent().putExtra("FRONT_TARGET", WAS_SUBSCRIBE_ACTION);
        }
        if (SubscriptionManager.isAccessControlActive()) {
            if (TextUtils.equals(frontTarget, SUBSCRIBE_ACTION)) {
                if (!SubscriptionManager.hasAccess(this)) {
                    ActivitySubscriptionSelection.showPreview(this, WinbackUtils.winbackAdjustedEntryPoint(this, entryPoint));
                }
            }
            if (TextUtils.equals(frontTarget, CREATE_ACCOUNT_ACTION)) {
                if (!SubscriptionManager.isLoggedIn(this)) {
                    SubscriptionManager.launchCreateAccount(this);
                } else {
                    Toast.makeText(this, "Already logged in", Toast.LENGTH_LONG).show();
                }
            }
        } else if (AtomsConfiguration.INSTANCE.isFeaturePurchasable(SubscriptionFeature.AdFree.getId())) {
            // Without access control and with ad-free purchasable, the ad-free dialog target opens
            // the dialog for non ad-free users; frontTarget becomes empty so it is not reopened.
            if (!adFree) {
                if (TextUtils.equals(frontTarget, AD_FREE_DIALOG_ACTION)) {
                    launchAdFreeDialog();
                    frontTarget = "";
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The Play Services check runs only when Utils.isAmazonBuild() is false, and a resolvable
        // error shows its dialog except on builds whose fingerprint starts with "generic".
        if (!Utils.isAmazonBuild()) {
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            int gpResultCode = googleAPI.isGooglePlayServicesAvailable(getApplicationContext());

            if (gpResultCode != ConnectionResult.SUCCESS) {
                if (googleAPI.isUserResolvableError(gpResultCode) && !Build.FINGERPRINT.startsWith("generic")) {
                    // show an error dialog that prompts the user to install/update Google Play Services
                    Objects.requireNonNull(googleAPI.getErrorDialog(this, gpResultCode, PLAY_SERVICES_FAILURE_REQUEST_CODE)).show();
                }
            }
        }

        // Refreshes the stored location each start, but only if location permission was already
        // granted.
        if (PermissionsUtility.hasLocationPermissions(this)) {
            updateLocation();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    /**
     * Resumes the screen: remote config, the cart-abandonment retarget check, consent changes,
     * pending navigation, topic checks, the channel suggestion, the audio player and the breaking
     * news cycle.
     */
    @Override
    protected void onResume() {
        super.onResume();

        isResumed = true;

        // Loads remote config once; its callback reapplies the front toast and logo override,
        // which depend on it.
        if (!RemoteConfig.INSTANCE.getRemoteConfigLoaded()) {
            RemoteConfig.init(this, () -> {
                showFrontToastIfConfigured();
                updateLogoOverride();
            });
        }

        int currentSession = -1;
        // The session id stays -1 when Realm is not available, and a corrupt Realm file is deleted
        // so it can be recreated.
        try (Realm realm = Realm.getDefaultInstance()) {
            currentSession = RulesKt.getCurrentSessionId(realm);
        } catch (IllegalStateException ignored) {
        } catch (RealmFileException e) {
            RealmDb.deleteRealm();
        }

        int repeat = CartAbandonmentHelper.Companion.getCadence(this.getApplicationContext());
        // Shows the retarget dialog once enough sessions have passed since the abandonment was
        // recorded: recorded session 4, current 7 and cadence 3 give 7 - 4 = 3, so it shows.
        // Setting the stored number to -1 first keeps it from showing again.
        if (!SubscriptionManager.hasAccess(this)
                && PreferencesManager.getRetargetSessionNumber(getApplicationContext()) > -1
                && (currentSession - PreferencesManager.getRetargetSessionNumber(getApplicationContext()) >= repeat)) {
            PreferencesManager.setRetargetSessionNumber(getApplicationContext(), -1);
            showRetargetAlert();
        }

        int newOneTrustAuthStatus = ConsentService.authorizationStatusForGroupId(this.getApplicationContext(), ConsentService.ADVERTISING_TOOLS);
        // The sale-of-PII user property is true unless advertising tools consent is denied.
        AnalyticsUtility.setUserPermissionSalePiiUserProperty(this.getApplicationContext(), String.valueOf(newOneTrustAuthStatus != ConsentService.DENIED));
        // Only a real change to a determined consent status is stored; it then relabels the
        // analytics sidecar and enables attribution tracking unless its consent is denied.
        if (PreferencesManager.getCurrentOneTrustAuthStatus(this.getApplicationContext()) != newOneTrustAuthStatus
                && newOneTrustAuthStatus != ConsentService.NOT_DETERMINED) {
            PreferencesManager.setCurrentOneTrustAuthStatus(this.getApplicationContext(), newOneTrustAuthStatus);
            ComScoreSidecarKt.updateWithLabel(this.getApplicationContext());
            Adjust.setEnabled(ConsentService.authorizationStatus(this.getApplicationContext(), ConsentService.ADJUST_ID) != ConsentService.DENIED);
        }

        // Carries out the pending target from initTarget or onNewIntent; a module target takes
        // precedence and pushes the sections list under its front.
        if (targetModule != null) {
            navigateToSection(targetModule, true);
        } else if (targetFragment != -1) {
            navigateToTargetFragment(targetFragment);
        }
        // The e-edition tutorial, when due, is navigated to after any pending target, so it ends
        // up on top.
        if (EEditionTutorialFragment.Companion.shouldShow(this)) {
            navigateToTargetFragment(R.id.e_edition_tutorial);
        }
        if (getCurrentFragment() instanceof LocalSectionPagerFragment) {
            // Returning to a local pager shows the local ribbon and refreshes the pager
            // properties, which may have changed while away.
            setLocalFrontRibbonEnabled(true);
            ((LocalSectionPagerFragment) getCurrentFragment()).updateProperties();
        }
        // Checks once now, then schedules the periodic check; a period of 5 minutes gives 5 *
        // 60000 = 300000 ms.
        checkForNewTopicContent();
        newTopicsContentHandler.postDelayed(newTopicsContentRunnable,
                ApplicationConfiguration.getAppConfig(this).getCheckTopicsContentPeriod() * 60000L);
        // Reapplies toolbar and bar setup for whatever destination is current, since other screens
        // may have changed shared views.
        setupToolbarForDestination(getCurrentDestination());
        SingleChannelConfig suggestedChannel =
                ChannelSuggestUtil.showPrompt(ChannelSuggestUtil.createRequest(this));
        // The channel suggestion appears only if the user has not already enabled that channel and
        // no front snackbar is on screen; it stays until closed by navigation.
        if (suggestedChannel != null &&
                !PreferencesSynchKeeper.getBooleanPreference(this, suggestedChannel.getPrefKey(), false)) {
            if (snackBarContainer.getVisibility() == View.GONE) {
                AnalyticsUtility.gaNotificationRecomendationImpression(this,
                        suggestedChannel.getChannelLabel(), suggestedChannel.getBody());

                suggestSnackbar = SuggestSnackbar.make(findViewById(R.id.navigation_coordinator_layout),
                        suggestedChannel);
                suggestSnackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
                suggestSnackbar.show();
            }
        }

        // The listener is added once while playback has started and removed once playback has not,
        // so repeated resumes do not register it twice.
        boolean doShow = AudioPlayerUtil.INSTANCE.hasStarted();
        if (doShow) {
            if (!audioPlayerListenerSet) {
                AudioPlayerUtil.INSTANCE.addListener(audioPlayerView);
            }
            audioPlayerListenerSet = true;
            audioPlayerView.setData(AudioPlayerUtil.INSTANCE.getContent());
            audioPlayerView.updatePlayPause();
            audioPlayerView.updateCollapsedLayoutVisibility();
            audioPlayerView.setVisibility(View.VISIBLE);
            audioPlayerView.updateProgressBar();
        } else if (audioPlayerListenerSet) {
            AudioPlayerUtil.INSTANCE.removeListener(audioPlayerView);
            audioPlayerListenerSet = false;
        }
        // Reapplied on every resume because config, access or the current module may have changed
        // while away.
        showFrontToastIfConfigured();
        updateLogoOverride();
        // Paired with pauseBreakingNews in onPause.
        activityNavigationViewModel.resumeBreakingNews();
    }

    /**
     * The paywall front toast is considered only on the home module; elsewhere its view is left as
     * it is.
     */
    private void showFrontToastIfConfigured() {
        if (getCurrentModule().getName().equals("home")) {
            // Variant b of the front toast is shown only when enabled in configuration, for users
            // without access, once per session. Every button marks it seen so it does not return
            // this session.
            paywallSnackbar = findViewById(R.id.paywall_meter_message);
            // Show paywall message
            if (ApplicationConfiguration.getAppConfig(this).getFireFlyConfig().isFrontToastEnabled() &&
                    !SubscriptionManager.hasAccess(this) && !PreferencesManager
                    .hasSeenFrontToastThisSession(this.getApplicationContext()) && RemoteConfig.INSTANCE.getFrontToastVariant().equals("b")) {
                paywallSnackbar.showFrontToast();
                paywallSnackbar.setInteractionHandler(new PaywallView.CloseableInteractionHandler() {
                    @Override
                    public void onCloseClicked(@NotNull String atomId, @NotNull String mcId) {
                        PreferencesManager.setFrontToastSeen(ActivityNavigation.this.getApplicationContext());
                        paywallSnackbar.setVisibility(View.GONE);
                        AnalyticsUtility.gaModuleDismiss(ActivityNavigation.this.getApplicationContext(), "subscribetoast");
                    }

                    @Override
                    public void onSubscribeClicked(@NotNull String atomId, boolean toastAppears, @NotNull String s, @NotNull String offerId, @NotNull String mcId) {
                        PreferencesManager.setFrontToastSeen(ActivityNavigation.this.getApplicationContext());
                        ActivitySubscriptionSelection.showPreview(ActivityNavigation.this, "front-toast");
                        AnalyticsUtility.gaModuleSubscribeTap(ActivityNavigation.this.getApplicationContext(), "subscribetoast");
                    }

                    @Override
                    public void onSignInClicked(@NotNull String atomId, @NotNull String mcId) {
                        PreferencesManager.setFrontToastSeen(ActivityNavigation.this.getApplicationContext());
                        SubscriptionManager.launchLogin(ActivityNavigation.this.getApplicationContext());
                    }

                    @Override
                    public void onCreateAccountClicked(@NotNull String atomId, @NotNull String mcId, @Nullable String s) {
                        PreferencesManager.setFrontToastSeen(ActivityNavigation.this.getApplicationContext());
                        SubscriptionManager.launchCreateAccount(ActivityNavigation.this.getApplicationContext());
                    }
                });
            } else {
                // On home, the toast view is hidden whenever any of the conditions fails.
                paywallSnackbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the toolbar logo with a remote image when the takeover is enabled and a light URL
     * exists; the dark URL is used only in night mode and only when it is not blank. Nothing
     * changes when disabled, so the caller resets the default logo first.
     */
    private void setLogoOverrideIfConfigured() {
        boolean enabled = RemoteConfig.INSTANCE.getLogoTakeoverEnabled();
        String lightUrl = RemoteConfig.INSTANCE.getLogoTakeoverLightUrl();
        String darkUrl = RemoteConfig.INSTANCE.getLogoTakeoverDarkUrl();
        if (enabled && !lightUrl.isBlank()) {
            boolean nightMode = PreferencesManager.getNightModeEnabled(this.getApplicationContext());
            String url = nightMode && !darkUrl.isBlank() ? darkUrl : lightUrl;
            toolbar.findViewById(R.id.toolbar_logo).setVisibility(View.GONE);
            GlideImageView overrideImage = toolbar.findViewById(R.id.toolbar_logo_override);
            overrideImage.setVisibility(View.VISIBLE);
            overrideImage.setImageUrl(url);
        }
    }

    /**
     * Applies the override only after a setup method has allowed it, resetting the default toolbar
     * first so any earlier section styling is cleared.
     */
    private void updateLogoOverride() {
        Log.d("ActivityNavigation", "updateLogoOverride(): " + logoOverrideCanShow);
        if (logoOverrideCanShow) {
            setDefaultStatusBarAndToolbar();
            setLogoOverrideIfConfigured();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes, such as returning from a notification shade, can change playback, so the
        // play or pause icon is refreshed.
        audioPlayerView.updatePlayPause();
    }

    @Override
    protected void onPause() {

        // Stops tab callbacks, the periodic topic check and the breaking news cycle before the
        // activity pauses.
        isResumed = false;
        newTopicsContentHandler.removeCallbacks(newTopicsContentRunnable);
        activityNavigationViewModel.pauseBreakingNews();

        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Clears the static view cache so views of this activity are not kept after it is gone.
        labelToViewModelMap.clear();
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(this);
        }
        // Null when the activity finished before initView (refresh_saved on a new instance).
        if (audioPlayerView != null) {
            audioPlayerView.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * Loads followed topics with a refresh cache policy when alerts is a bottom tab and at least
     * one topic is followed; NewTopicContentListener decides whether anything is new.
     */
    public void checkForNewTopicContent() {
        if (isNavigationTab(R.id.alerts_tab)) {
            List<FollowedTopic> followedTopicsList = PreferencesManager.getFollowedTopicsList(this);
            if (!followedTopicsList.isEmpty()) {
                TopicsUtilsKt.loadTopicsContent(this, followedTopicsList, ContentRetriever.CachePolicy.REFRESH,
                        new NewTopicContentListener(this));
            }
        }
    }

    /**
     * Does nothing unless alerts is a bottom tab. On the topics screen it asks the fragment for
     * its new-stories button; elsewhere it records the finding and shows the badge, inflating it
     * on first use.
     */
    private void showNewTopicContentBadge() {
        if (!isNavigationTab(R.id.alerts_tab)) {
            return;
        }

        // A fragment transaction may leave no current fragment, and the resulting
        // IllegalStateException is ignored so a missed button is harmless.
        if (getCurrentDestination().getId() == R.id.alerts_tab) {
            try {
                Fragment topicsFragment = getCurrentFragment();
                if(topicsFragment instanceof MyTopicsFragment) {
                    ((MyTopicsFragment) topicsFragment).showNewStoriesButton();
                }
            } catch (IllegalStateException ignored) {
            }
        }
        else {
            this.newTopicsContentFound = true;
            if (topicsBadge != null) {
                topicsBadge.setVisibility(View.VISIBLE);
            } else {
                ViewGroup alertsView = getAlertsTabView();
                topicsBadge = LayoutInflater.from(this).inflate(R.layout.topics_tab_badge, alertsView, false);
                // Positioned before being added; repositionAlertsBadge defers positioning itself
                // when the bar is not laid out.
                repositionAlertsBadge();
                alertsView.addView(topicsBadge);
            }
        }
    }

    public void hideNewTopicContentBadge() {
        if (topicsBadge != null) {
            topicsBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Places the badge at the top right of the alerts tab's first child. If the bar is hidden, a
     * one-shot layout listener retries after the next layout and then removes itself.
     */
    public void repositionAlertsBadge() {
        if (!isNavigationTab(R.id.alerts_tab)) {
            return;
        }
        if (topicsBadge != null) {
            if (navigationBar.getVisibility() == View.GONE) {
                navigationBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        repositionAlertsBadge();
                        navigationBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
            else {
                View followTopics = getAlertsTabView().getChildAt(0);
                // With item x 40, width 24 and badge size 10, the badge goes to x = 40 + 24 - 5 =
                // 59 and y = item y + 5.
                topicsBadge.setX(followTopics.getX() + followTopics.getWidth() -
                        getResources().getDimension(R.dimen.follow_topic_badge_size) / 2);
                topicsBadge.setY(followTopics.getY() + getResources().getDimension(R.dimen.follow_topic_badge_size) / 2);
            }
        }
    }

    /**
     * Finds the alerts item's position in the menu, defaulting to 0 when absent, and returns the
     * matching item view inside the bar's first child, which holds one view per menu item in menu
     * order.
     */
    public ViewGroup getAlertsTabView() {

        int alertsIndex = 0;
        for (int i = 0; i < navigationBar.getMenu().size(); i++) {
            MenuItem item = navigationBar.getMenu().getItem(i);
            if (item.getItemId() == R.id.alerts_tab) {
                alertsIndex = i;
            }
        }

        ViewGroup bottomNavigationMenuView =
                (ViewGroup) navigationBar.getChildAt(0);
        return (ViewGroup) bottomNavigationMenuView.getChildAt(alertsIndex);
    }

    /**
     * Logs the tap, then marks the back as a toolbar tap so a section set as custom home is not
     * treated as home and the app does not close.
     */
    private void onUp() {
        AnalyticsUtility.trackAction("logoicontap", getApplicationContext());

        backArrowTapped = true;
        onBackPressed();
    }

    /**
     * Closes this activity and all below it in the task.
     */
    private void closeApp() {
        finishAffinity();
    }

    /**
     * Goes up the nav graph, closing the app when up is not possible; a toolbar tap is first
     * routed through onBackPressed, which resets the flag and calls back here.
     */
    private void goBackSetupOrClose() {
        if (backArrowTapped) {
            // User tapped the back arrow, just leave me alone!
            onBackPressed();
        } else {
            // Try to go up the back stack. Succeeds only if the current destination is
            // not the top level for its nav graph. If it is the top level destination, it will
            // pop up and then look at the parent navigation graph and return ITS top level destination
            // If that is home, it will return false as well and we can close the app
            if (navController.navigateUp()) {
                NavDestination currentDestination = navController.getCurrentDestination();
                if (currentDestination != null
                        && currentDestination.getId() == R.id.e_edition_tutorial) {
                    // The e-edition tutorial is not a place to return to, so landing on it goes up
                    // once more.
                    goBackSetupOrClose();
                }
                if (currentDestination != null) {
                    setupToolbarForDestination(currentDestination);
                }
            } else {
                closeApp();
            }
        }
    }

    /**
     * Back handling order: let an embedded promo web view go back in its own history, then leave
     * puzzle navigation, then use per-destination rules, closing the app on the custom home
     * destination.
     */
    @Override
    public void onBackPressed() {
        // A promo web view in a section list, or in the inline promo page currently shown in a
        // section pager, consumes back while it has history.
        if (getCurrentFragment() instanceof SectionNewsListFragment &&
                ((SectionNewsListFragment) getCurrentFragment()).getPromoViewContainer() != null &&
                ((SectionNewsListFragment) getCurrentFragment()).getPromoViewContainer().promoWebview != null &&
                ((SectionNewsListFragment) getCurrentFragment()).getPromoViewContainer().promoWebview.canGoBack()) {
            ((SectionNewsListFragment) getCurrentFragment()).getPromoViewContainer().promoWebview.goBack();
            return;
        } else if (getCurrentFragment() instanceof SectionPagerFragment &&
                ((SectionPagerFragment) getCurrentFragment()).adapter.getFragmentAtPosition(((SectionPagerFragment) getCurrentFragment()).pager.getCurrentItem()) instanceof FragmentInlinePromo &&
                ((FragmentInlinePromo) Objects.requireNonNull(((SectionPagerFragment) getCurrentFragment()).adapter.getFragmentAtPosition(((SectionPagerFragment) getCurrentFragment()).pager.getCurrentItem()))).promoViewContainer != null &&
                ((FragmentInlinePromo) Objects.requireNonNull(((SectionPagerFragment) getCurrentFragment()).adapter.getFragmentAtPosition(((SectionPagerFragment) getCurrentFragment()).pager.getCurrentItem()))).promoViewContainer.promoWebview != null &&
                ((FragmentInlinePromo) Objects.requireNonNull(((SectionPagerFragment) getCurrentFragment()).adapter.getFragmentAtPosition(((SectionPagerFragment) getCurrentFragment()).pager.getCurrentItem()))).promoViewContainer.promoWebview.canGoBack()) {
            ((FragmentInlinePromo) Objects.requireNonNull(((SectionPagerFragment) getCurrentFragment()).adapter.getFragmentAtPosition(((SectionPagerFragment) getCurrentFragment()).pager.getCurrentItem()))).promoViewContainer.promoWebview.goBack();
            return;
        }

        // Any back press ends the deep link context and clears the view model's pending puzzle
        // navigation.
        DeepLinkUtilities.setFromDeepLink(false);
        activityNavigationViewModel.navigate(null);

        // On Android 13 and above with notification permission denied or needing rationale, the
        // default back handling is used instead of the rules below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (notificationModalViewModel.getNotificationPermissionStatus().getValue() instanceof PermissionStatus.Denied ||
                notificationModalViewModel.getNotificationPermissionStatus().getValue() instanceof PermissionStatus.ShowRationale)) {
            super.onBackPressed();
        } else {
            // Back on the user's chosen home destination closes the app instead of navigating.
            if (isCurrentDestinationIsCustomHome(getCurrentDestination().getId())) {
                closeApp();
            } else {
                backArrowTapped = false;

                switch (getCurrentDestination().getId()) {
                    case R.id.settings_fragment:
                        // The settings fragment may consume back itself, for example to leave a
                        // nested page; otherwise the activity goes up.
                        boolean handled = false;
                        Fragment currentFragment = getCurrentFragment();
                        if (currentFragment instanceof SettingsFragment) {
                            handled = ((SettingsFragment) currentFragment).onBackPressed();
                        }
                        if (!(currentFragment instanceof SettingsFragment && handled)) {
                            goBackSetupOrClose();
                        }
                        break;
                    case R.id.search_fragment:
                        currentFragment = getCurrentFragment();
                        if (currentFragment instanceof SearchFragment) {
                            SearchFragment sf = (SearchFragment) currentFragment;
                            // A search with a query clears it first; only a second back leaves
                            // search.
                            if (!sf.isQueryClear()) {
                                sf.clearQuery();
                                break;
                            }
                        }
                        goBackSetupOrClose();
                        break;
                    case R.id.top_stories_tab:
                    case R.id.section_front:
                    case R.id.local_full_front:
                    case R.id.caught_up_fragment:
                    case R.id.for_you_tab:
                    case R.id.sections_tab:
                        goBackSetupOrClose();
                        break;
                    case R.id.e_edition_tab:
                        Fragment eEditionFragment = getCurrentFragment();
                        if (eEditionFragment instanceof EEditionFragment) {
                            // The e-paper's own history takes back first; only when it cannot go
                            // back does the activity go up.
                            boolean goBack = ((EEditionFragment) eEditionFragment).canEPaperGoBack();
                            if (goBack) {
                                super.onBackPressed();
                            } else {
                                goBackSetupOrClose();
                            }
                        }
                        break;
                    case R.id.puzzles_tab:
                        Fragment f = getCurrentFragment();
                        // The puzzles Flutter view handles back while it can go back.
                        if (f instanceof FlutterBack && ((FlutterBack) f).canFlutterGoBack()) {
                            super.onBackPressed();
                        } else {
                            goBackSetupOrClose();
                        }
                        break;
                    case R.id.saved_articles_tab:
                        // Saved as a bottom tab returns to home; saved opened another way just
                        // goes up.
                        if (!isNavigationTab(R.id.saved_articles_tab)) {
                            goBackSetupOrClose();
                        } else {
                            navigateToHome();
                        }
                        break;
                    case R.id.alerts_tab:
                        // Clears the coach mark tooltip before leaving topics so it does not stay
                        // on screen.
                        if (getCurrentFragment() instanceof MyTopicsFragment) {
                            ((MyTopicsFragment) getCurrentFragment()).clearToolTip();
                        }
                        goBackSetupOrClose();
                        break;
                    default:
                        // For other destinations the destination below the top of the nav back
                        // stack is read (fragment back stack entries are named by entry id, not
                        // destination id); any failure leaves -1 and goes home.
                        int backId = -1;
                        try {
                            backId = Objects.requireNonNull(navController.getPreviousBackStackEntry()).getDestination().getId();
                        } catch (Exception ignored) {
                        }

                        if (backId != -1) {
                            navController.popBackStack(backId, false);
                        } else {
                            navigateToHome();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Reparses the activity's original intent without saved state and goes to its target, falling
     * back to top stories.
     */
    public void navigateToHome() {
        initTarget(getIntent(), null);
        if (targetModule != null) {
            navigateToSection(targetModule, true);
        } else if (targetFragment != -1) {
            navigateToTargetFragment(targetFragment);
        } else {
            navigateToTopStories();
        }
    }

    /**
     * Maps the default home choice to its tab id and compares it with the destination; "home" maps
     * to 0. Any other choice is a section name, which counts only when it equals the current
     * section's name and the back was not a toolbar tap.
     */
    private boolean isCurrentDestinationIsCustomHome(int currentDestination) {
        int navTabId = 0;

        String defaultHomeSelection = DefaultHomeServiceImpl.INSTANCE.getCurrentDefaultHome(PreferencesManager
                .getDefaultHomeSelection(getApplicationContext()));


        if (defaultHomeSelection.equals("saved")) {
            navTabId = R.id.saved_articles_tab;
        } else if (defaultHomeSelection.equals("sections")) {
            navTabId = R.id.sections_tab;
        } else if (defaultHomeSelection.equals("topics")) {
            navTabId = R.id.alerts_tab;
        } else if (defaultHomeSelection.equals("home")) {
            navTabId = 0;
        } else if (defaultHomeSelection.equals("foryou")) {
            navTabId = R.id.for_you_tab;
        } else if (defaultHomeSelection.equals("e-edition")) {
            navTabId = R.id.e_edition_tab;
        } else {
            // A section chosen as the custom home
            NavModule navModule = mainNavStructure.getModuleByName(defaultHomeSelection);
            if (!currentSection.getName().equals(navModule.getName()) || backArrowTapped) {
                return false;
            }
            return true;
        }

        return currentDestination == navTabId;
    }

    /**
     * Closes the suggestion snackbar, clears pending puzzle navigation and dispatches by
     * destination id; the deep-link arguments and targetFragment are cleared afterwards so
     * onResume does not repeat the navigation. Ids without a case only get that cleanup.
     */
    public void navigateToTargetFragment(int targetFragment) {
        if (null != suggestSnackbar) {
            suggestSnackbar.close();
        }
        activityNavigationViewModel.navigate(null);
        switch (targetFragment) {
            case R.id.top_stories_tab:
                navigateToTopStories();
                break;
            case R.id.for_you_tab:
                navigateToForYou();
                break;
            case R.id.most_popular_tab:
                navigateToMostPopular(false);
                break;
            case R.id.sections_tab:
                navigateToSectionList();
                break;
            case R.id.saved_articles_tab:
                navigateToSavedArticles();
                break;
            case R.id.alerts_tab:
                navigateToMyTopics();
                break;
            case R.id.e_edition_tab:
                navigateToEEdition();
                break;
            case R.id.e_edition_tutorial:
                navigateToEEditionTutorial();
                break;
            case R.id.settings_fragment:
                navigateToSettings();
                break;
            case R.id.search_fragment:
                navigateToSearch();
                break;
            case R.id.puzzles_tab:
                // Puzzles go through the view model, whose screen observer in initNavLiveData
                // performs the navigation.
                activityNavigationViewModel.navigate(new PuzzleArgs());
                break;
        }
        deepLinkFragmentArguments.clear();
        this.targetFragment = -1;
    }

    /**
     * Reapplies toolbar, bar and ribbon setup for a destination without navigating; used after
     * back navigation and on resume. Ids without a case, such as the e-edition tutorial, leave the
     * views unchanged.
     */
    public void setupToolbarForDestination(NavDestination destination) {
        switch (destination.getId()) {
            case R.id.top_stories_tab:
                setupForTopStories();
                break;
            case R.id.for_you_tab:
                setupForYou();
                break;
            case R.id.most_popular_tab:
                setupForMostPopular();
                break;
            case R.id.sections_tab:
                setupForSectionList();
                break;
            case R.id.saved_articles_tab:
                setupForSavedArticles();
                break;
            case R.id.alerts_tab:
                setupForMyTopics();
                break;
            case R.id.e_edition_tab:
                setUpForEEdition();
                break;
            case R.id.settings_fragment:
                setupForSettings();
                break;
            case R.id.search_fragment:
                setupForSearch();
                break;
            case R.id.e_edition_tutorial:
                break;
            case R.id.local_full_front:
                setupForLocalFront(selectedPublicationName);
                break;
            case R.id.section_front:
                // Section and local fronts are set up only when the module is known; the sections
                // tab is highlighted without triggering a tab navigation.
                if (shortcutModule != null) {
                    setupForSectionFront(shortcutModule);
                    setSelectedTabNoCallback(R.id.sections_tab);
                }
                break;
            case R.id.local_front:
                if (shortcutModule != null) {
                    setupForSectionFront(shortcutModule);
                    setSelectedTabNoCallback(R.id.sections_tab);
                }
                break;
            case R.id.obits_tab:
                NavModule obituaries = getMainNavStructure().getModuleByName(
                        ApplicationConfiguration.getAppConfig().getObitsNavModuleName());
                setupObits(obituaries);
                break;
            case R.id.puzzles_tab:
                setUpForPuzzles();
                break;
        }
    }

    /**
     * Sets up the the views
     */
    private void initView() {
        // Inflates the layout and caches the views all other methods use; it must run before any
        // setup or navigate method.
        setContentView(R.layout.activity_navigation);
        settingsGear = findViewById(R.id.settings_gear);
        rootView = findViewById(R.id.root_view);

        appBarLayout = findViewById(R.id.app_bar_layout);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        navigationBar = findViewById(R.id.navigation_bar);

        toolbar = findViewById(R.id.toolbar);
        breakingBanner = findViewById(R.id.breaking_news_banner_new);
        breakingNewsContainer = findViewById(R.id.breakingNewsContainer);
        snackBarContainer = findViewById(R.id.front_snackbar_container);
        audioPlayerView = findViewById(R.id.audio_player);
        systemWindowFrame = findViewById(R.id.system_window_frame);
        // Closing the player only hides the view; its listener registration is handled in
        // onResume.
        audioPlayerView.setCloseCallback(() -> audioPlayerView.setVisibility(View.GONE));

        setSupportActionBar(toolbar);
        getConfiguredActionBar().setDisplayShowTitleEnabled(false);

        AccessibilityUtil.disableAccessibility(breakingBanner);


        // A ribbon tab selection makes its module both the current section and module.
        FlowLiveDataConversions.asLiveData(ribbonViewModel.getRibbonState()).observe(this, state -> {
            if (state.getSelectedTab() != null) {
                NavModule selectedModule = state.getSelectedTab().getModule();
                setSectionAndModule(selectedModule, selectedModule);
            }
        });

        // Navigation Setup
        navController = androidx.navigation.Navigation.findNavController(this, R.id.my_nav_host_fragment);
        // On every destination change the ribbon view model learns the new destination, and the
        // compose ribbon content is set on top stories only while the ComposeView has no tag.
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {

            ComposeView ribbon = findViewById(R.id.section_ribbon);
            if (destination.getId() == R.id.top_stories_tab && ribbon.getTag() == null) {
                Ribbon.INSTANCE.setContent(ribbon, ribbonViewModel);
            }
            ribbonViewModel.setUp(destination.getId());
        });
        // The listeners set at the end of this method replace the item listeners installed here,
        // so tab taps go through onNavigationItemSelected.
        NavigationUI.setupWithNavController(navigationBar, navController);

        configureToolbarForBottomNav();

        navHostFragment =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);

        navigationBar.setOnItemSelectedListener(this);
        navigationBar.setOnItemReselectedListener(this);
    }

    private ActionBar getConfiguredActionBar() {
        // Throws a NullPointerException if setSupportActionBar has not run, which initView does
        // first.
        return Objects.requireNonNull(getSupportActionBar());
    }

    private NavDestination getCurrentDestination() {
        // Throws a NullPointerException when the controller has no current destination yet.
        return Objects.requireNonNull(navController.getCurrentDestination());
    }

    private void configureToolbarForBottomNav() {
        // Every bottom bar item is a top-level destination, so those show no up arrow. It is
        // rebuilt whenever the menu changes, because the set of items differs.
        AppBarConfiguration appBarConfiguration =
                new AppBarConfiguration.Builder(navigationBar.getMenu()).build();
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);

        // The toolbar up arrow is handled like a tap on the back arrow.
        toolbar.setNavigationOnClickListener(v -> {
            backArrowTapped = true;
            goBackSetupOrClose();
        });
    }

    /**
     * Rebuilds the bottom menu from the view model's bar, keeping only as many items as the bar
     * supports, so 7 items with a maximum of 5 keep the first 5. A null bar leaves the menu empty,
     * and a blank title string falls back to the title resource.
     */
    public void bindNavigationBottomBarState(BottomBar bottomBar) {
        navigationBar.getMenu().clear();
        if (bottomBar != null) {
            CollectionsKt.forEach(CollectionsKt.take(bottomBar.getItems(),
                    navigationBar.getMaxItemCount()),
                    (Function1<BottomBarItem, Unit>) bottomBarItem -> {
                        String title = bottomBarItem.getTitleString().isEmpty() ? getString(bottomBarItem.getTitleResId())
                                : bottomBarItem.getTitleString();
                        navigationBar.getMenu()
                                .add(Menu.NONE, bottomBarItem.getId(), Menu.NONE, title)
                                .setIcon(bottomBarItem.getIconDrawableId());
                        return Unit.INSTANCE;
                    });
        }
        // The toolbar's top-level destinations come from the menu, so they are recalculated after
        // it changes.
        configureToolbarForBottomNav();
    }

    private boolean isNavigationTab(int menuId) {
        // False when the bar is not yet created or the menu lacks the item; several methods use it
        // to decide tab versus pushed-screen behaviour.
        return navigationBar != null && navigationBar.getMenu().findItem(menuId) != null;
    }

    public String getFrontTarget() {
        return frontTarget;
    }

    private SubsectionTabRibbon.ClickListener sectionFrontRibbonClickListener;

    private LocalFrontRibbon.ClickListener localFrontRibbonClickListener;

    /**
     * Highlights a tab without running the selection callbacks, which would otherwise navigate
     * again; id 0 is ignored.
     */
    public void setSelectedTabNoCallback(int id) {
        if (0 == id) {
            return;
        } else {
            navigationBar.setOnItemSelectedListener(null);
            navigationBar.setOnItemReselectedListener(null);
            navigationBar.setSelectedItemId(id);
            navigationBar.setOnItemSelectedListener(this);
            navigationBar.setOnItemReselectedListener(this);
        }
    }

    /**
     * Indefinite snackbar whose RESTART action calls completeUpdate to install the downloaded
     * flexible update.
     */
    private void popupSnackbarForCompleteUpdate() {
        Snackbar snackbar = Snackbar.make(
                findViewById(R.id.toolbar),
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(ResourcesCompat.getColor(getResources(), R.color.accent_color, getTheme()));
        snackbar.show();
    }

    /**
     * With Play in-app updates configured, an expired version starts an immediate update and a
     * version in grace period starts a flexible one. Otherwise an expired version opens the
     * forced-upgrade screen and a grace period shows a notice. Grace-period prompts only appear
     * when the intent says it is the initial launch.
     */
    private void checkForcedUpgradeCondition() {
        ForceUpgradeConfig config = ApplicationConfiguration.getAppConfig(getApplicationContext()).getForceUpdateConfig();
        if (config != null) {
            if (config.useGoogleInAppUpdate()) {
                if (ForcedUpdateUtility.isVersionExpired(this, config)) {
                    startUpdate(AppUpdateType.IMMEDIATE);
                } else if (ForcedUpdateUtility.isVersionInGracePeriod(this, config)) {
                    if (getIntent().getBooleanExtra(StringTags.FROM_INITIAL_LAUNCH, false)) {
                        startUpdate(AppUpdateType.FLEXIBLE);
                    }
                }
            } else {
                if (ForcedUpdateUtility.isVersionExpired(this, config)) {
                    // Force upgrade, version out of date, close app
                    Intent intentUpdate = new Intent(this, ActivityForcedUpgrade.class);
                    startActivity(intentUpdate);
                } else if (ForcedUpdateUtility.isVersionInGracePeriod(this, config)) {
                    // In a grace period, show message to the user
                    if (getIntent().getBooleanExtra(StringTags.FROM_INITIAL_LAUNCH, false)) {
                        ForcedUpdateUtility.showNoticeDialog(this, config);
                    }
                }
            }
        }
    }

    /**
     * Creates a fresh update manager and starts the update flow only if an update is available or
     * already in progress; the listener is registered just before so state changes reach
     * onStateUpdate.
     */
    private void startUpdate(@AppUpdateType int appUpdateType) {

        updateDownloading = false;

        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Returns an intent object that you use to check for an update.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    || appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {

                appUpdateManager.registerListener(this);

                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            this,
                            AppUpdateOptions.defaultOptions(appUpdateType),
                            UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    // A failed intent sender for the update flow is only logged, and the app keeps
                    // running on the current version.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles bottom tab taps: it logs the screen and tab, then navigates. Returning false while
     * not resumed rejects the selection.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        if (!isResumed) {
            return false;
        }

        if (null != suggestSnackbar) {
            suggestSnackbar.close();
        }

        int idTapped = item.getItemId();
        // The first selection may come from a deep link launch; later ones are user taps, so the
        // deep link flag is cleared for them.
        if (isInitialNavigation) {
            isInitialNavigation = false;
        } else {
            // Since this is not the initial navigation, that means it was manually triggered
            // by the user - should not be originating from a deep link.
            DeepLinkUtilities.setFromDeepLink(false);
        }

        // Clears any pending puzzle navigation before switching tabs.
        activityNavigationViewModel.navigate(null);

        switch (idTapped) {
            case R.id.top_stories_tab:
                iAnalyticsService.setScreenName("topstories");
                iAnalyticsService.trackTabSelect("top stories", this);
                navigateToTopStories();
                break;
            case R.id.for_you_tab:
                iAnalyticsService.setScreenName("foryou");
                iAnalyticsService.trackTabSelect("foryou", this);
                navigateToForYou();
                break;
            case R.id.most_popular_tab:
                iAnalyticsService.setScreenName("popular");
                iAnalyticsService.trackTabSelect("discover", this);
                navigateToMostPopular(false);
                break;
            case R.id.sections_tab:
                // The sections tab reopens the last section front if one is remembered, otherwise
                // it shows the section list.
                if (shortcutModule != null) {
                    iAnalyticsService.setScreenName("sectionfront");
                    navigateToSection(shortcutModule,true);
                } else {
                    iAnalyticsService.setScreenName("sections");
                    navigateToSectionList();
                }
                iAnalyticsService.trackTabSelect("sections", this);
                break;
            case R.id.saved_articles_tab:
                iAnalyticsService.setScreenName("saved");
                iAnalyticsService.trackTabSelect("saved articles", this);
                navigateToSavedArticles();
                break;
            case R.id.alerts_tab:
                iAnalyticsService.setScreenName("mytopics");
                iAnalyticsService.trackTabSelect(newTopicsContentFound
                        ? "mytopics|newcontenticon" : "mytopics", this);
                navigateToMyTopics();
                break;
            case R.id.e_edition_tab:
                iAnalyticsService.setScreenName("enewspaper");
                iAnalyticsService.trackTabSelect("enewspaper", this);
                navigateToEEdition();
                break;
            case R.id.obits_tab:
                iAnalyticsService.setScreenName("obituaries");
                iAnalyticsService.trackTabSelect("obituaries", this);
                navigateToObits();
                break;
            case R.id.puzzles_tab:
                iAnalyticsService.setScreenName("puzzles");
                iAnalyticsService.trackTabSelect("puzzles", this);
                PuzzleArgs args = new PuzzleArgs();
                // Puzzles are opened by the view model's screen observer, not directly here.
                activityNavigationViewModel.navigate(args);
                break;
        }

        // Every tab switch expands the app bar so the toolbar is visible.
        appBarLayout.setExpanded(true);
        return true;
    }

    /**
     * Builds extras for the crossword screens: a preroll ad URL and a video slot id for users
     * without ad-free, plus attribution tokens when enabled. A missing GUP user gives an empty
     * qqid.
     */
    private Bundle buildCrosswordsExtras() {
        Bundle activityExtras = new Bundle();
        if (!adFree) {
            GupUser gupUser = SubscriptionManager.getGupUser(getApplicationContext());
            String qqid = gupUser != null ? gupUser.getCommaSeparatedQqid() : "";
            AdParams audioVideoAdParams = new AdParams.MutableBuilder(getApplicationContext())
                    .setQqid(qqid)
                    .setPageType(AdUtility.PageType.GAMES)
                    .setUserGuid(SubscriptionManager.getAnonymousId(getApplicationContext()))
                    .setHasEverLoggedIn(SubscriptionManager.isKnownUser())
                    .setIsNightMode(PreferencesManager.getNightModeEnabled(getApplicationContext()))
                    .setLastActiveTimestamp(PreferencesManager.getLastActivityTimestamp(getApplicationContext()))
                    .setTestUserTraitsPair(PreferencesManager.getTestUserTraitEnabled(getApplicationContext()))
                    .setContentUrl("https://puzzles.example/")
                    .build();
            String prerollAd = (AdUtility.getPrerollAd(
                    getApplicationContext(),
                    ApplicationConfiguration.getAdConfig(getApplicationContext()),
                    "entertainment/games/crossword",
                    "preroll",
                    audioVideoAdParams));

            activityExtras.putString(StringTags.URL, prerollAd);
            activityExtras.putString(
                    "A9_VIDEO_UUID",
                    ApplicationConfiguration
                            .getAdConfig(getApplicationContext())
                            .getA9slotUuidVideo());
        }

        if (ApplicationConfiguration.getAppConfig(getApplicationContext())
                .isAdjustEnabled(getApplicationContext())) {
            activityExtras.putSerializable(
                    "ADJUST_TOKENS",
                    (Serializable) ApplicationConfiguration
                            .getAppConfig(getApplicationContext())
                            .getAdjustTokens()
            );
        }
        return activityExtras;
    }

    /**
     * The puzzles screen has no action bar, ribbons or greeting.
     */
    public void setUpForPuzzles() {
        setDefaultStatusBarAndToolbar();
        getConfiguredActionBar().hide();
        setLocalFrontRibbonEnabled(false);
        setSectionFrontRibbonEnabled(false);
        hideToolbarGreeting();
    }

    /**
     * InFragment puzzles open in the puzzles destination with the route and engine flag from the
     * puzzle arguments; InActivity puzzles start the crossword activity, loaded by class name. A
     * missing class is recorded as a non-fatal error and nothing opens.
     */
    public void navigateToPuzzles(PuzzleType puzzleType) {

        if (puzzleType instanceof PuzzleType.InFragment) {
            setUpForPuzzles();
            Bundle extras = buildCrosswordsExtras();
            // Tells the embedded screen to handle back itself, which pairs with the puzzles case
            // in onBackPressed.
            extras.putBoolean("should_automatically_handle_on_back_pressed", true);
            extras.putString("initial_route",
                    ((PuzzleType.InFragment) puzzleType).getPuzzleArgs().getRoute());
            extras.putBoolean(
                    StringTags.NEW_FLUTTER_ENGINE_REQUIRED,
                    ((PuzzleType.InFragment) puzzleType).getPuzzleArgs().getNewEngineRequired());
            navController.navigate(R.id.puzzles_tab, extras);
        } else if (puzzleType instanceof PuzzleType.InActivity) {
            try {
                Class<?> activity =
                        Class.forName("com.alravik.android.crosswords.ui.activity.ActivityCrosswords");
                Intent intent = new Intent(this, activity);
                intent.putExtras(buildCrosswordsExtras());
                intent.putExtra("route", ((PuzzleType.InActivity) puzzleType).getPuzzleArgs().getRoute());
                executeNavigationIntent(intent);
            } catch (ClassNotFoundException exception) {
                CrashContext.recordCrosswordsNonFatalErorr(exception);
            }
        }
    }

    public void navigateToEEdition() {

        setUpForEEdition();
        // getExtras returns a copy, so this navigation still gets the former print user extra
        // while the intent loses it and later navigations do not.
        Bundle extraBundle = getIntent().getExtras();
        if (extraBundle != null && extraBundle.containsKey(StringTags.FORMER_PRINT_USER)) {
            getIntent().removeExtra(StringTags.FORMER_PRINT_USER);
        }

        // Skips navigation when the e-edition is already shown, so the same destination is not
        // pushed twice.
        if (getCurrentDestination().getId() != R.id.e_edition_tab) {
            navController.navigate(R.id.e_edition_tab, extraBundle);
        }
    }

    /**
     * The e-edition screen keeps the bottom bar but hides the action bar, ribbons, toast and
     * breaking news.
     */
    public void setUpForEEdition() {
        setDefaultStatusBarAndToolbar();
        setUpButtonEnabled(false);
        setAppBarBehaviorEnabled(true);
        showNavBar();
        hideToolbarGreeting();
        hideFrontToast();
        getConfiguredActionBar().hide();

        activityNavigationViewModel.hideBreakingNews();
        setLocalFrontRibbonEnabled(false);
        setSectionFrontRibbonEnabled(false);
    }

    public void setUpForEEditionTutorial() {
        getConfiguredActionBar().show();
        setDefaultStatusBarAndToolbar();
        setUpButtonEnabled(false);
        setAppBarBehaviorEnabled(true);
        showNavBar();
        updateSettingsGear();
        hideToolbarGreeting();
    }

    public void navigateToEEditionTutorial() {
        setUpForEEditionTutorial();
        navController.navigate(R.id.e_edition_tutorial);
    }

    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {
        if (!isResumed) {
            return;
        }
        int idTapped = item.getItemId();
        switch (idTapped) {
            case R.id.top_stories_tab:
            case R.id.for_you_tab:
            case R.id.most_popular_tab:
            case R.id.saved_articles_tab:
            case R.id.alerts_tab:
                if (getCurrentFragment() instanceof NewsListFragment) {
                    ((NewsListFragment) getCurrentFragment()).scrollToTop();
                }
                break;
            case R.id.obits_tab:
                if (getCurrentFragment() instanceof SectionNewsListFragment) {
                    ((SectionNewsListFragment) getCurrentFragment()).loadContent();
                }
                break;
            case R.id.sections_tab:
                if (getCurrentDestination().getId() == R.id.sections_tab) {
                    if (getCurrentFragment() instanceof SectionsFragment) {
                        ((SectionsFragment) getCurrentFragment()).scrollToTop();
                    }
                } else {
                    navigateToSectionList();
                }
                break;
        }
        appBarLayout.setExpanded(true);
    }

    /**
     * When top stories is the home, the back stack is popped back to it, discarding screens above
     * it; when another home is chosen, top stories is pushed on top so back returns to that home.
     */
    public void navigateToTopStories() {
        boolean isTopStoriesHome = false;
        setupForTopStories();

        if (DefaultHomeServiceImpl.INSTANCE.isDefaultHomeOptionsAvailable()) {
            Context context = getApplicationContext();
            String defaultHomeSelection = DefaultHomeServiceImpl.INSTANCE.getCurrentDefaultHome(PreferencesManager
                    .getDefaultHomeSelection(context));

            if (defaultHomeSelection.equalsIgnoreCase("home")) {
                isTopStoriesHome = true;
            }
        } else {
            isTopStoriesHome = true;
        }
        if (isTopStoriesHome) {
            navController.popBackStack(R.id.top_stories_tab, false);
        } else {
            navController.navigate(R.id.top_stories_tab);
        }
    }

    /**
     * Restores the ribbon's selected tab as current section and module, shows the default toolbar
     * with any logo override, and enables breaking news, the rating snackbar and the greeting.
     */
    public void setupForTopStories() {
        // No tab selected leaves the current section unchanged.
        RibbonModel selectedTab = ribbonViewModel.getRibbonState().getValue().getSelectedTab();
        if (selectedTab != null) {
            NavModule selectedModule = selectedTab.getModule();
            setSectionAndModule(selectedModule, selectedModule);
        }
        getConfiguredActionBar().show();
        setDefaultStatusBarAndToolbar();
        setLogoOverrideIfConfigured();
        // Set after the override is applied, so later updateLogoOverride calls keep it on this
        // screen.
        logoOverrideCanShow = true;
        setUpButtonEnabled(false);
        setAppBarBehaviorEnabled(true);
        showNavBar();
        activityNavigationViewModel.loadBreakingNews();
        setLocalFrontRibbonEnabled(false);
        setSectionFrontRibbonEnabled(false);
        showRatingSnackBar();
        showToolbarGreeting();
    }

    /**
     * With skipSectionStackCheck true the sections list is pushed first, so back from popular
     * lands on sections. When the popular front is not enabled as a tab, the sections tab is
     * highlighted instead.
     */
    public void navigateToMostPopular(boolean skipSectionStackCheck) {

        setupForMostPopular();
        if (skipSectionStackCheck) {
            navController.navigate(R.id.sections_tab);
        }// Sections is first in the stack

        Bundle args = new Bundle();
        args.putString("NAV_MODULE_ARG", "popular");
        navController.navigate(R.id.most_popular_tab, args);
        if (!popularFrontEnabled) {
            setSelectedTabNoCallback(R.id.sections_tab);
        }
    }

    public void navigateToForYou() {
        setupForYou();

        Bundle args = new Bundle();
        args.putString("NAV_MODULE_ARG", "foryou");
        navController.navigate(R.id.for_you_tab, args);
    }

    public void navigateToObits() {
        // Uses the module named in configuration; null when that name is not in the nav structure.
        NavModule obituaries = getMainNavStructure().getModuleByName(
                ApplicationConfiguration.getAppConfig().getObitsNavModuleName());
        setupObits(obituaries);

        Bundle args = new Bundle();
        args.putString("NAV_MODULE_ARG", ApplicationConfiguration.getAppConfig().getObitsNavModuleName());
        navController.navigate(R.id.obits_tab, args);
        // Highlights the obituaries tab without firing the tab callback, which would navigate
        // again.
        setSelectedTabNoCallback(R.id.obits_tab);
    }

    /**
     * Handles UI transition to the most popular fragment
     */
    public void setupForMostPopular() {
        setSectionAndModule("popular", "popular");
        getConfiguredActionBar().show();
        setDefaultStatusBarAndToolbar();
        setUpButtonEnabled(false);
        setAppBarBehaviorEnabled(true);
        showNavBar();
        setToolbarTitle(getResources().getString(R.string.most_popular_title));
        showToolbarTitle();
        activityNavigationViewModel.loadBreakingNews();
        setLocalFrontRibbonEnabled(false);
        setSectionFrontRibbonEnabled(false);
        showRatingSnackBar();
        hideToolbarGreeting();
        hideFrontToast();
    }

    public void setupObits(NavModule module) {
        getConfiguredActionBar().show();
        setDefaultStatusBarAndToolbar();
        setUpButtonEnabled(false);
        setAppBarBehaviorEnabled(true);
        showNavBar();
        if (module != null) {
            // With a module, its parent becomes the section and the title its display name;
            // without one the title is left as it was. The module must have a parent.
            setSectionAndModule(module.getParent().getName(), module.getName());
            setToolbarTitle(module.getDisplayName());
        }
        showToolbarTitle();
        activityNavigationViewModel.loadBreakingNews();
        setLocalFrontRibbonEnabled(false);
        setSectionFrontRibbonEnabled(false);
        showRatingSnackBar();
        hideToolbarGreeting();
        hideFrontToast();
    }

    /**
     * Handles UI transition to the for you fragment
     */
    public void setupForYou() {
        setSectionAndModule("foryou", "foryou");
        getConfiguredActionBar().show();
        setDefaultStatusBarAndToolbar();
        setUpButtonEnabled(false);
        setAppBarBehaviorEnabled(true);
        showNavBar();
        setToolbarTitle(getResources().getString(R.string.for_you_title));
        showToolbarTitle();
        activityNavigationViewModel.loadBreakingNews();
        setLocalFrontRibbonEnabled(false);
        setSectionFrontRibbonEnabled(false);
        showRatingSnackBar();
        hideToolbarGreeting();
        hideFrontToast();
    }

    public void navigateToSectionList() {
        setupForSectionList();
        // The setup runs before navigating so the toolbar matches the destination as it appears.
        navController.navigate(R.id.sections_tab);
    }

    /**
     * Sets up the base UI for the section list.
     */
    public void setupForSectionList() {
        getConfiguredActionBar().show();
        setDefaultStatusBarAndToolbar();
        setUpButtonEnabled(false);
        // The app bar is pinned on the section list instead of collapsing on scroll.
        setAppBarBehaviorEnabled(false);
        showNavBar();
        setToolbarTitle(getResources().getString(R.string.sections_nav_title));
        showToolbarTitle();
        activityNavigationViewModel.hideBreakingNews();
        setLocalFrontRibbonEnabled(false);
        setSectionFrontRibbonEnabled(false);
        hideSnackbar();
        updateSettingsGear();
        hideToolbarGreeting();
        hideFrontToast();
    }

    public void navigateToSectionFrontById(String sectionId) {
        // Loads the nav structure again from the raw config and checks that the id names a module;
        // an unknown id shows a toast and nothing changes.
        Navigation structure = NewsContent.getNavigation(this, R.raw.nav_config, new NavigationTransformer());
        String sectionName = sectionId;
        structure.getModuleByName(sectionName);

        if (structure.getModuleByName(sectionName) != null) {
            // The section list is pushed first so back from the section front returns to it.
            navigateToSectionList();
            Bundle args = new Bundle();
            args.putString("NAV_MODULE_ARG", sectionName);
            navController.navigate(R.id.section_front, args);
            setSelectedTabNoCallback(R.id.sections_tab);
        } else {
            Toast.makeText(this, "Invalid section id " + sectionId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Pushes top stories and then the section front, so back from the front lands on top stories,
     * while the sections tab is highlighted.
     */
    public void navigateToSectionFromModule(NavModule navItem) {
        if (null != suggestSnackbar) {
            suggestSnackbar.close();
        }
        setupForSectionFront(navItem);
        navController.navigate(R.id.top_stories_tab);
        Bundle args = new Bundle();
        args.putString("NAV_MODULE_ARG", navItem.getName());
        navController.navigate(R.id.section_front, args);
        setSelectedTabNoCallback(R.id.sections_tab);
        // Drops any pending deep-link target so onResume does not navigate again.
        clearDeepLinkTarget();
        AnalyticsUtility.gaNavigateToSection(this, navItem.getName(), "sections-module");
    }

    /**
     * Handles the already existing logic for navigating from my topics, home front and section
     * front. Please extend, or use case for this method if you're adding a module. It should
     * handle all fragment and activity navigation as well as section and module tracking for same
     * app navigation and tracking onLaunch
     *
     * @param module the module to navigate to
     */
    public void navigateToSection(NavModule module, boolean skipSectionStackCheck) {
        if ((null != suggestSnackbar)) {
            suggestSnackbar.close();
        }
        activityNavigationViewModel.navigate(null);
        //setup for the type of module
        NavModule.NavType navType = module.getNavigationType();
        // Names are compared ignoring case, so a module named "Popular" also opens the popular
        // screen.
        if ("home".equalsIgnoreCase(module.getName())) {
            navigateToTopStories();
        } else if ("popular".equalsIgnoreCase(module.getName())) {
            navigateToMostPopular(skipSectionStackCheck);
        } else if ("foryou".equalsIgnoreCase(module.getName())) {
            navigateToForYou();
        } else if (navType == NavModule.NavType.EEDITION) {
            navigateToEEdition();
        } else if (navType == NavModule.NavType.TOPICS) {
            navigateToMyTopics();
            // Topic, author and saved modules record the module as the most recent section after
            // navigating.
            SectionUtils.setMostRecentSection(getApplicationContext(), module);
        } else if (navType == NavType.AUTHORS) {
            navigateToMyTopics();
            SectionUtils.setMostRecentSection(getApplicationContext(), module);
        } else if (navType == NavModule.NavType.SAVED) {
            navigateToSavedArticles();
            SectionUtils.setMostRecentSection(getApplicationContext(), module);
        } else if (navType == NavType.HEADLINES || navType == NavType.PROMO || navType == NavType.USATFEATURE
                || navType == NavType.VIDEOINDEX || navType == NavType.PHOTOGALLERYINDEX || navType == NavType.TAGGALLERYINDEX
                || navType == NavType.VRVIDEOINDEX || navType == NavType.INLINEPROMO || navType == NavType.AR) {
            setupForSectionFront(module);
            // Already on a section front, the pager just pages to the module instead of pushing
            // another front.
            if (getCurrentDestination().getId() == R.id.section_front) {
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment instanceof SectionPagerFragment) {
                    ((SectionPagerFragment) currentFragment).pageToNavModule(module);
                }
            } else if (getCurrentDestination().getId() == R.id.sections_tab) {
                // From the sections list the front is pushed directly above it.
                Bundle args = new Bundle();
                args.putString("NAV_MODULE_ARG", module.getName());
                navController.navigate(R.id.section_front, args);
                setSelectedTabNoCallback(R.id.sections_tab);
            } else if (skipSectionStackCheck) {
                // With skipSectionStackCheck the sections list is pushed first so back from the
                // front returns to it; otherwise the front is pushed above the current
                // destination.
                navController.navigate(R.id.sections_tab);
                Bundle args = new Bundle();
                args.putString("NAV_MODULE_ARG", module.getName());
                navController.navigate(R.id.section_front, args);
                setSelectedTabNoCallback(R.id.sections_tab);
            } else {
                Bundle args = new Bundle();
                args.putString("NAV_MODULE_ARG", module.getName());
                navController.navigate(R.id.section_front, args);
                setSelectedTabNoCallback(R.id.sections_tab);
            }
        } else if (navType == NavType.LOCAL) {
            setupForSectionFront(module);
            // Nothing is pushed when a local front is already shown; otherwise the sections list
            // is ensured below it.
            if (getCurrentDestination().getId() != R.id.local_front) {
                if (getCurrentDestination().getId() == R.id.sections_tab) {
                    Bundle args = new Bundle();
                    args.putString("NAV_MODULE_ARG", module.getName());
                    navController.navigate(R.id.local_front, args);
                    setSelectedTabNoCallback(R.id.sections_tab);
                } else {
                    navController.navigate(R.id.sections_tab);
                    Bundle args = new Bundle();
                    args.putString("NAV_MODULE_ARG", module.getName());
                    navController.navigate(R.id.local_front, args);
                    setSelectedTabNoCallback(R.id.sections_tab);
                }
            }
        } else if (navType == NavModule.NavType.CROSSWORDS) {
            // The view model's screen observer opens the puzzles destination.
            activityNavigationViewModel.navigate(new PuzzleArgs());
        } else {
            // With skipSectionStackCheck the sections list is pushed before the activity starts,
            // so returning lands on sections.
            if (skipSectionStackCheck) {
                navController.navigate(R.id.sections_tab);
            }// Sections is first in the stack
            navigateToOtherActivity(module, false);
            SectionUtils.setMostRecentSection(getApplicationContext(), module);
        }

        clearDeepLinkTarget();
    }

    /**
     * Sets up the base UI for the sectio fronts
     */
    public void setupForSectionFront(NavModule navItem) {
        // The parent's name becomes the section when there is a parent; a top-level module is its
        // own section.
        String section = navItem.getName();
        NavModule parent = navItem.getParent();
        if (null != parent) {
            section = parent.getName();
        }

        setSectionAndModule(section, navItem.getName());

        // Remembered so tapping the sections tab reopens this front and the toolbar can be
        // restored after back navigation.
        shortcutModule = navItem;

        //set as most recent section user visited
        SectionUtils.setMostRecentSection(getApplicationContext(), navItem);

        //set title/setup statusbar colors
        updateStatusBarAndToolbar();

        getConfiguredActionBar().show();
        setUpButtonEnabled(true);
        setAppBarBehaviorEnabled(true);
        showToolbarLogo();
        setLogoOverrideIfConfigured();
        logoOverrideCanShow = true;
        showNavBar();
        activityNavigationViewModel.loadBreakingNews();

        // Local fronts show the local ribbon only when publications are selected; all other fronts
        // show the subsection ribbon.
        if (navItem.getNavigationType() == NavType.LOCAL) {
            setLocalFrontRibbonEnabled(!PreferencesManager.getSelectedPublicationsList(this).isEmpty());
            setSectionFrontRibbonEnabled(false);
        } else {
            setSectionFrontRibbonEnabled(true);
            setLocalFrontRibbonEnabled(false);
        }
        showRatingSnackBar();
        hideToolbarGreeting();
    }

    /**
     * Passes deep-link arguments and the new-content flag to the topics screen, then resets the
     * flag because the screen now knows about it.
     */
    public void navigateToMyTopics() {
        setupForMyTopics();
        Bundle args = new Bundle();

        if (deepLinkFragmentArguments != null) {
            args.putAll(deepLinkFragmentArguments);
        }
        args.putBoolean("NEW_TOPIC_CONTENT", newTopicsContentFound);
        navController.navigate(R.id.alerts_tab, args);
        newTopicsContentFound = false;
    }

    public void setupForMyTopics() {
        getConfiguredActionBar().show();
        setDefaultStatusBarAndToolbar();
        // The up arrow shows only when topics is not a bottom tab, so it was opened from
        // elsewhere.
        setUpButtonEnabled(!isNavigationTab(R.id.alerts_tab));
        setAppBarBehaviorEnabled(false);
        showNavBar();
        setToolbarTitle(getResources().getString(R.string.my_topics_title));
        showToolbarTitle();
        activityNavigationViewModel.hideBreakingNews();
        setLocalFrontRibbonEnabled(false);
        setSectionFrontRibbonEnabled(false);
        hideNewTopicContentBadge();
        showRatingSnackBar();
        hideToolbarGreeting();
        hideFrontToast();
    }

    public void navigateToSavedArticles() {
        setupForSavedArticles();
        navController.navigate(R.id.saved_articles_tab);
    }

    /**
     * Handles UI transition to the saved articles fragment
     */
    public void setupForSavedArticles() {

        // When saved is not a bottom tab, the screen shows an up arrow and hides the bottom bar.
        boolean showingSavedTab = navigationBar.getMenu().findItem(R.id.saved_articles_tab) != null;
        getConfiguredActionBar().show();
        setDefaultStatusBarAndToolbar();
        setUpButtonEnabled(!showingSavedTab);
        setAppBarBehaviorEnabled(false);
        if (!showingSavedTab) {
            hideNavBar();
        } else {
            showNavBar();
        }

        setToolbarTitle(getResources().getString(R.string.saved_articles_title));
        showToolbarTitle();

        activityNavigationViewModel.hideBreakingNews();
        setLocalFrontRibbonEnabled(false);
        setSectionFrontRibbonEnabled(false);
        showRatingSnackBar();
        hideToolbarGreeting();
        hideFrontToast();
    }

    public void navigateToSettings() {
        setupForSettings();
        Bundle args = new Bundle();

        // deepLinkFragmentArguments may hold SETTINGS_TARGET from initTarget, which the settings
        // fragment receives here.
        if (deepLinkFragmentArguments != null) {
            args.putAll(deepLinkFragmentArguments);
        }

        navController.navigate(R.id.settings_fragment, args);
    }

    /**
     * Handles UI transition to the app settings fragment
     */
    public void setupForSettings() {
        getConfiguredActionBar().show();
        setDefaultStatusBarAndToolbar();
        setLogoOverrideIfConfigured();
        logoOverrideCanShow = true;
        setUpButtonEnabled(true);
        setAppBarBehaviorEnabled(false);
        hideNavBar();
        activityNavigationViewModel.hideBreakingNews();
        setLocalFrontRibbonEnabled(false);
        setSectionFrontRibbonEnabled(false);
        hideSnackbar();
        hideToolbarGreeting();
        hideFrontToast();
    }

    public void setUpForCaughtUp() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
        setDefaultStatusBarAndToolbar();
        setUpButtonEnabled(true);
        setAppBarBehaviorEnabled(false);
        setToolbarTitle(getString(R.string.caught_up_view_title));
        showToolbarTitle();
        hideNavBar();
        activityNavigationViewModel.hideBreakingNews();
        hideToolbarGreeting();
        hideFrontToast();
        setLocalFrontRibbonEnabled(false);
        setSectionFrontRibbonEnabled(false);
        hideSnackbar();
    }

    public void navigateToSearch() {
        setupForSearch();
        Bundle args = new Bundle();

        // Deep-link arguments are copied only when a search query is among them.
        if (deepLinkFragmentArguments.containsKey("SEARCH_QUERY")) {
            args.putAll(deepLinkFragmentArguments);
        }

        navController.navigate(R.id.search_fragment, args);
    }

    /**
     * Handles the UI transition to the search experience
     */
    public void setupForSearch() {

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setDefaultStatusBarAndToolbar();
        setUpButtonEnabled(false);
        setAppBarBehaviorEnabled(false);
        hideNavBar();
        activityNavigationViewModel.hideBreakingNews();
        setLocalFrontRibbonEnabled(false);
        setSectionFrontRibbonEnabled(false);
        showRatingSnackBar();
        hideToolbarGreeting();
        hideFrontToast();
    }

    /**
     * Deep-link arguments are added after the property and module keys, so any same-named key in
     * them replaces those values.
     */
    public void navigateToLocalFront(String propertyId, String title) {
        setupForLocalFront(title);
        Bundle args = new Bundle();
        args.putString("LOCAL_PROPERTY_ARG", propertyId);
        args.putString("NAV_MODULE_ARG", "local-full-front");
        if (deepLinkFragmentArguments != null) {
            args.putAll(deepLinkFragmentArguments);
        }
        navController.navigate(R.id.local_full_front, args);
    }

    public void setupForLocalFront(String title) {
        setSectionAndModule("local-full-front", null);

        // Remembered so setupToolbarForDestination can restore the title after back navigation,
        // and saved across recreation.
        this.selectedPublicationName = title;
        getConfiguredActionBar().show();
        setDefaultStatusBarAndToolbar();
        setUpButtonEnabled(true);
        setAppBarBehaviorEnabled(false);
        setToolbarTitle(title);
        showToolbarTitle();
        hideNavBar();
        activityNavigationViewModel.hideBreakingNews();
        setLocalFrontRibbonEnabled(false);
        setSectionFrontRibbonEnabled(false);
        showRatingSnackBar();
        hideToolbarGreeting();
        hideFrontToast();
    }

    public void navigateToCaughtUp() {
        // Stores the time the caught-up view opens before navigating to it.
        PreferencesManager.setCaughtUpFrozenTime(getApplicationContext());
        setUpForCaughtUp();
        navController.navigate(R.id.caught_up_fragment);
    }

    /**
     * Launches the activity for a non-fragment module; a shortcut is first resolved to its target
     * in a freshly loaded nav structure. Sudoku, promo and coupons launch at once and return.
     */
    public void navigateToOtherActivity(NavModule module, boolean refreshDestination) {
        Context context = getApplicationContext();
        if (module.getNavigationType() == NavType.SHORTCUT) {
            Navigation reference = NewsContent.getNavigation(context, R.raw.nav_config, null);
            module = reference.getModuleByName(module.getAttributes().getShortcutTarget());
        }

        // The nav type name, upper-cased with the US locale, must equal a ModuleTypeEnum constant,
        // because valueOf throws IllegalArgumentException otherwise.
        String navTypeName = module.getNavigationType().toString().toUpperCase(Locale.US);
        NavModule sectionModule;
        Intent intent = null;

        ModuleTypeEnum moduleType = ModuleTypeEnum.valueOf(navTypeName);
        sectionModule = getSectionFromModule(module);

        if (moduleType == ModuleTypeEnum.PHOTOGALLERY) {
            // Tablets get the paged gallery, other devices the vertical one.
            if (getResources().getBoolean(R.bool.isTablet)) {
                intent = ActivityGallery.getLaunchIntentForNavModuleGallery(this, module);
                intent = addModuleExtras(intent, sectionModule, module);
            } else {
                intent = ActivityVerticalGallery.createNavModuleIntent(this, module);
                intent = addModuleExtras(intent, sectionModule, module);
            }
        } else if (moduleType == ModuleTypeEnum.SCORES) {
            intent = buildStandardIntent(sectionModule, module, ActivityScores.class);
        } else if (moduleType == ModuleTypeEnum.WEATHER) {
            intent = buildStandardIntent(sectionModule, module, ActivityWeather.class);
        } else if (moduleType == ModuleTypeEnum.AR) {
            intent = buildStandardIntent(sectionModule, module, ActivityAugmentedReality.class);
        } else if (moduleType == ModuleTypeEnum.SUDOKU) {
            // Users without ad-free get sudoku through a preroll video that then opens the promo
            // screen; ad-free users open the promo screen directly without sharing.
            if (!adFree) {
                String launchUrl = module.getUrl();
                startActivity(
                        ActivityVideo.getIntentForPrerollPromo(
                                context,
                                "entertainment/games/puzzles_sudoku",
                                sectionModule.getName(),
                                module.getName(),
                                ActivityPromo.class,
                                launchUrl));
            } else {
                Intent i = new Intent(context, ActivityPromo.class);
                i.putExtra("article_url", module.getUrl());
                i.putExtra("hide_share", true);
                startActivity(i);
            }
            return;
        } else if (moduleType == ModuleTypeEnum.PROMO) {
            launchPromo(module);
            return;
        } else if (moduleType == ModuleTypeEnum.COUPONS) {
            launchCoupons(module);
            return;
        }

        // Launching another screen clears the cold-start flag.
        if (ApplicationState.getInstance().getIsColdStart()) {
            ApplicationState.getInstance().setIsColdStart(false);
        }
        // Types with no branch leave the intent null, and executeNavigationIntent then starts
        // nothing.
        if (intent != null) { // Check if intent is null
            intent.putExtra(FORCE_REFRESH_DESTINATION_ACTIVITY_TAG, refreshDestination);
            intent.putExtra(ORIGINATING_NAV_MODULE_TAG, currentModule);
        }
        executeNavigationIntent(intent);
    }

    /**
     * Null-checked because the action bar may not be set yet.
     */
    public void setUpButtonEnabled(boolean enabled) {
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /**
     * Wrapper that sets title bar to message and hides logo.
     * used in the majority of menu items
     */
    public void showToolbarTitle() {
        if (null != toolbar) {
            toolbar.findViewById(R.id.toolbar_logo).setVisibility(View.GONE);
            toolbar.findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wrapper that sets the toolbar logo and hides message
     * mostly used on section fronts
     */
    public void showToolbarLogo() {
        if (toolbar != null) {
            toolbar.findViewById(R.id.toolbar_logo).setVisibility(View.VISIBLE);
            toolbar.findViewById(R.id.toolbar_title).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the toolbar text
     *
     * @param message text to set on the toolbar
     */
    public void setToolbarTitle(String message) {
        if (toolbar != null) {
            TextView textView = toolbar.findViewById(R.id.toolbar_title);
            textView.setText(message);
            // The title colour is reset each time because section styling may have changed it.
            textView.setTextColor(ContextCompat
                    .getColor(this, R.color.standard_prominent_text_color));
        }
    }

    private void hideToolbarGreeting() {
        ViewGroup greetingLayout = findViewById(R.id.greeting_layout);
        greetingLayout.setVisibility(View.GONE);
    }

    private void hideFrontToast() {
        // Looked up again each time because the field may not have been set on this path.
        paywallSnackbar = findViewById(R.id.paywall_meter_message);
        if (paywallSnackbar != null) {
            paywallSnackbar.setVisibility(View.GONE);
        }
    }

    private void showToolbarGreeting() {

        // The greeting is hidden when the configuration disables it, even on top stories.
        if (ApplicationConfiguration.getAppConfig(getApplicationContext()).getFireFlyConfig().isFireflyDisabled()) {
            hideToolbarGreeting();
        } else {
            ViewGroup greetingLayout = findViewById(R.id.greeting_layout);
            greetingLayout.setVisibility(View.VISIBLE);
            updateGreeting();
        }

    }

    /**
     * The upsell button shows only for users without access. Authenticated users see "Hi, " and
     * their welcome name with no click action, everyone else sees "Sign In" that opens login.
     */
    private void updateGreeting() {
        UnderlineTagTextView upsellButton = findViewById(R.id.subscribe_button);

        TextView greetingText = findViewById(R.id.greeting);
        if (SubscriptionManager.hasAccess(getApplicationContext())) {
            upsellButton.setVisibility(View.GONE);
        } else {
            upsellButton.setVisibility(View.VISIBLE);
            upsellButton.setOnClickListener((v) -> {
                ActivitySubscriptionSelection.showPreview(this, WinbackUtils.winbackAdjustedEntryPoint(this, "toolbar"));
            });
        }
        GupUser user = SubscriptionManager.getGupUser(this);
        Context context = toolbar.getContext();
        if (context != null && user != null && user.isAuthenticated()) {
            greetingText.setText(MessageFormat.format("Hi, {0}", user.getWelcomeName()));
            greetingText.setOnClickListener(null);
        } else {
            greetingText.setText("Sign In");
            greetingText.setOnClickListener((v) -> {
                SubscriptionManager.launchLogin(this);
            });

        }
    }

    /**
     * Enabled, the toolbar scrolls away with content and returns on any upward scroll, and is
     * expanded now; disabled, the flags are cleared so the toolbar stays pinned.
     */
    public void setAppBarBehaviorEnabled(boolean enabled) {
        if (enabled) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            collapsingToolbarLayout.setLayoutParams(params);
            appBarLayout.setExpanded(true);
        } else {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
            params.setScrollFlags(0);
            collapsingToolbarLayout.setLayoutParams(params);
        }
    }

    public Navigation getMainNavStructure() {
        return mainNavStructure;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The publication name and shortcut module name are saved beside the snackbar state;
        // initTarget reads the shortcut module back by name.
        outState.putInt(SNACKBAR_STATE, snackbarState);
        outState.putString(SELECTED_PUBLICATION_NAME, selectedPublicationName);
        if (shortcutModule != null) {
            outState.putString("SHORTCUT_MODULE_NAME", shortcutModule.getName());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so setupToolbarForDestination uses the restored title for a local
        // full front.
        selectedPublicationName = savedInstanceState.getString(SELECTED_PUBLICATION_NAME);
    }

    /**
     * Resolves names to modules: ("news", "politics") sets section news and module politics when
     * news contains it, otherwise news for both. An unknown section sets both to null.
     */
    public void setSectionAndModule(String sectionName, String moduleName) {
        NavModule section = mainNavStructure.getModuleByName(sectionName);
        NavModule module = section != null && section.getModuleByName(moduleName) != null
                ? section.getModuleByName(moduleName) : section;
        setSectionAndModule(section, module);
    }

    /**
     * Static because the fields are static; it is the only writer of currentSection and
     * currentModule.
     */
    private static void setSectionAndModule(NavModule newSection, NavModule newModule) {
        currentSection = newSection;
        currentModule = newModule;
    }

    public void reSignInModal() {
        AnalyticsUtility.gaModuleImpression(this, "signin_modal_inview");
        // No title, a message, a sign-in button and a cancel button; the listener records the
        // choice and opens login on sign-in.
        FragmentAlertDialog.newInstance(null,
                true,
                getString(R.string.known_user_sign_in_ask),
                true,
                getString(R.string.signin_button),
                true,
                getString(R.string.cancel_button),
                new SigninDialogListener()).show(getFragmentManager(), RESIGN_IN_DIALOG_FRAGMENT_TAG);
    }

    /**
     * Static, so the dialog listener holds no reference to the activity; the activity comes in as
     * a callback argument.
     */
    private static class SigninDialogListener implements FragmentAlertDialog.OnButtonClickListener {

        @Override
        public void onPositiveClicked(Activity activity) {
            AnalyticsUtility.gaModuleAction(activity, "signin_modal", "signin_modal_signin");
            SubscriptionManager.launchLogin(activity);
        }

        @Override
        public void onNegativeClicked(Activity activity) {
            AnalyticsUtility.gaModuleAction(activity, "signin_modal", "signin_modal_dismiss");
        }
    }


    /**
     * The local ribbon is inflated from its ViewStub the first time it is enabled and then reused;
     * it is shown only when publications are selected, and hidden otherwise only if already
     * inflated.
     */
    public void setLocalFrontRibbonEnabled(boolean enabled) {

        if (enabled && PreferencesManager.getSelectedPublicationsList(this).size() > 0) {
            // Local Front Ribbon is a view stub until it is inflated the first time.
            if (localFrontRibbon == null) {
                // Once the layout file is inflated, it becomes a part of the hierarchy itself.
                // We no longer need the object, the view resides on its own.
                ViewStub viewStub = findViewById(R.id.local_front_ribbon);
                localFrontRibbon = (LocalFrontRibbon) viewStub.inflate();
                localFrontRibbon.setClickListener(localFrontRibbonClickListener);
            }
            localFrontRibbon.setVisibility(View.VISIBLE);
            // Tabs and selection are refreshed each time because the selected publications may
            // have changed.
            localFrontRibbon.updateTabs();
            localFrontRibbon.updateSelectedTab();
        } else if (localFrontRibbon != null) {
            localFrontRibbon.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the subsection ribbon on first use and fills it from the static current section and
     * module, so setSectionAndModule must run first.
     */
    public void setSectionFrontRibbonEnabled(boolean enabled) {
        if (enabled) {
            if (sectionFrontRibbon == null) {
                ViewStub viewStub = findViewById(R.id.section_front_ribbon);
                sectionFrontRibbon = (SubsectionTabRibbon) viewStub.inflate();
                if (sectionFrontRibbonClickListener != null) {
                    sectionFrontRibbon.setOnTabClickedListener(sectionFrontRibbonClickListener);
                }
            }
            sectionFrontRibbon.setVisibility(View.VISIBLE);
            sectionFrontRibbon.setData(currentSection, currentModule);
        } else if (sectionFrontRibbon != null) {
            sectionFrontRibbon.setVisibility(View.GONE);
        }
    }

    public static NavModule getCurrentSection() {
        return currentSection;
    }

    public static NavModule getCurrentModule() {
        return currentModule;
    }

    public void updateStatusBarAndToolbar() {
        // Styles from the static current section, so callers must set it first.
        setStatusBarAndToolbarAppearance(this, currentSection, toolbar);
    }

    /**
     * Chooses the light or dark gear icon by night mode and hides the gear on tap, which also
     * stops the badge. In a sign-in coach-mark session it layers a badge circle over the icon,
     * inset 16dp converted to pixels on the left and bottom (32 px at density 2), none on the
     * right and MetricsKtx.pxToDp of 1 on top, which pushes it to the upper right.
     */
    public void updateSettingsGear() {
        int settingsResId;
        if (PreferencesManager.getNightModeEnabled(getApplicationContext())) {
            settingsResId = R.drawable.ic_settings_light;
        } else {
            settingsResId = R.drawable.ic_settings;
        }

        showSettingsGear();
        settingsGear.setImageDrawable(
                ContextCompat.getDrawable(getApplicationContext(), settingsResId));

        // The gear stays hidden after the tap and hideSettingsBlueDot is set, so the badge and
        // sign-in tooltip no longer appear.
        settingsGear.setOnClickListener(view -> {
            ActivityNavigation.this.onSettingsIconClicked();
            hideSettingsGear();
            hideSettingsBlueDot = true;
        });

        // Set blue dot coach mark if conditions met, default is gone
        if (FrontUtils.isSignInCoachMarkSession(getApplicationContext()) && !hideSettingsBlueDot) {
            // Create Layerdrawable to hold both the settingsResId and badge drawables.
            LayerDrawable layers = new LayerDrawable(new Drawable[]{
                    ContextCompat.getDrawable(getApplicationContext(), settingsResId)});
            // Calculate the inset to place the badge on the upper right side.
            int inset = MetricsKtx.dpToPx(getApplicationContext(), 16);

            // Set the badge drawable into the LayerDrawable layers, notice
            // custom pixel values are set individually with pxtodp fun.
            layers.addLayer(new InsetDrawable(ContextCompat
                    .getDrawable(getApplicationContext(), R.drawable.topics_tab_badge_circle), inset,
                    MetricsKtx.pxToDp(getApplicationContext(), 1), 0, inset));

            // setImageDrawable just needs the layerdrawable to be passed to it.
            settingsGear.setImageDrawable(layers);
        }
    }

    /**
     * Resets to the default status bar colour and compact logo, hiding the override image and the
     * title; setup methods call it before showing their own title or override.
     */
    public void setDefaultStatusBarAndToolbar() {
        setStatusBarColorResId(this, R.color.navigation_news_status_bar_color);

        ImageView overrideLogo = toolbar.findViewById(R.id.toolbar_logo_override);
        overrideLogo.setVisibility(View.GONE);

        ImageView logo = toolbar.findViewById(R.id.toolbar_logo);
        logo.setVisibility(View.VISIBLE);

        toolbar.findViewById(R.id.toolbar_title).setVisibility(View.GONE);
        logo.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_logo_compact));
    }

    /**
     * This method sets the status bar appearance based on NavModule input.
     */
    protected void setStatusBarAndToolbarAppearance(Activity activity, NavModule section, Toolbar toolbar) {

        setStatusBarColorResId(activity, Utils.getStatusBarColorForSection(activity, section));

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(section.getDisplayName());

        ImageView overrideLogo = toolbar.findViewById(R.id.toolbar_logo_override);
        overrideLogo.setVisibility(View.GONE);
        // Prevents updateLogoOverride from putting the override back over a section-styled
        // toolbar.
        logoOverrideCanShow = false;

        ImageView logo = toolbar.findViewById(R.id.toolbar_logo);
        logo.setVisibility(View.GONE);

        if (currentModule.getNavigationType() == NavType.LOCAL) {
            logo.setImageDrawable(
                    ContextCompat.getDrawable(activity, R.drawable.logo_local));
        } else {
            int logoResId = SectionEnum
                    .toUpperCaseValueOf(section.getName(), activity.getApplicationContext())
                    .getAbLogoResourceId();
            logo.setImageResource(logoResId);
        }
    }

    private void setStatusBarColorResId(Activity activity, int colorResId) {
        @ColorInt
        int color = ContextCompat.getColor(activity, colorResId);
        // Sets the window status bar colour directly from the resolved colour.
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Continues the rating snackbar flow from snackbarState: the two follow-up states show the
     * second snackbar with or without the Play Store prompt, a dismissed state shows nothing, and
     * -1 shows the first one. The settings gear is refreshed afterwards.
     */
    public void showRatingSnackBar() {
        switch (snackbarState) {
            case PLAY_STORE_SNACKBAR_STATE:
                FrontUtils.createSecondSnackBar(true, snackBarContainer, this);
                break;
            case FEEDBACK_SNACKBAR_STATE:
                FrontUtils.createSecondSnackBar(false, snackBarContainer, this);
                break;
            case DISMISSED_SNACKBAR_STATE:
                break;
            default:
                FrontUtils.displayRatingSnackBar(snackBarContainer, this);
                break;
        }
        updateSettingsGear();
    }

    /**
     * Wires close and banner taps, fills in the headline and shows the banner. The first display
     * expands its height between 0 and the toolbar height over 400 ms; an already shown banner
     * only slides in the new headline.
     */
    public void showBreakingNews(BreakingNewsArticle article) {
        ImageView closeButton = findViewById(R.id.breakingNewsCloseButton);
        closeButton.setOnClickListener(v -> onBreakingNewsCloseClicked());
        setBreakingBannerClickListener(article);
        fillInBreakingNewsText(article, false);
        breakingBanner.setVisibility(View.VISIBLE);
        breakingNewsContainer.setVisibility(View.VISIBLE);
        if (!isBreakingNewsDisplayed) {
            ResizeAnimation expand = new ResizeAnimation(breakingBanner, toolbar.getLayoutParams().height, 0);
            expand.setDuration(400);
            breakingBanner.startAnimation(expand);
        } else {
            fillInBreakingNewsText(article, true);
        }
        isBreakingNewsDisplayed = true;
    }

    /**
     * Collapses the banner height to 0 over 400 ms, or at once when immediate, as used for a
     * hidden article.
     */
    private void hideBreakingNews(boolean immediate) {
        ResizeAnimation collapse = new ResizeAnimation(breakingBanner, 0, breakingBanner.getHeight());
        collapse.setDuration(immediate ? 0 : 400);
        breakingBanner.startAnimation(collapse);
        isBreakingNewsDisplayed = false;
    }

    /**
     * The view model removes the article, and the breaking news observer then collapses the
     * banner.
     */
    public void onBreakingNewsCloseClicked() {
        activityNavigationViewModel.removeActiveBreakingNews();
    }

    public void hideSnackbar() {
        // Fades the container to alpha 0 over 400 ms and hands VisibilityAnimationListener the
        // container and View.GONE.
        VisibilityAnimationListener hideListener = new VisibilityAnimationListener(snackBarContainer, View.GONE);
        snackBarContainer.animate().setDuration(400).alpha(0f).withLayer().setListener(hideListener);
    }

    public void hideNavBar() {
        navigationBar.setVisibility(View.GONE);
    }

    public void showNavBar() {
        navigationBar.setVisibility(View.VISIBLE);
    }

    /**
     * Red background for breaking news, blue otherwise. When animating, the headline starts 50 px
     * higher and moves down 50 px over 200 ms, ending at its normal position.
     */
    private void fillInBreakingNewsText(BreakingNewsArticle article, boolean animate) {
        FrameLayout banner = findViewById(R.id.breaking_news_banner_new);
        banner.setBackgroundColor(ContextCompat.getColor(this,
                article.isBreakingNews() ? R.color.breaking_news_red : R.color.breaking_news_blue));
        TextView headline = findViewById(R.id.textViewBreakingNews);
        headline.setText(new SpannableStringBuilder(article.getTitle()), TextView.BufferType.SPANNABLE);
        if (animate) {
            // Slide the new headline in from above
            headline.setTranslationY(-50f);
            headline.animate().translationYBy(50f).setDuration(200).start();
        }
    }

    /**
     * A tap opens the associated URL when it is set and either there is no asset id or the URL
     * contains "/in-depth/". With no asset id it opens a developing-story screen from the title
     * and description, otherwise the asset. Any tap then dismisses the article.
     */
    private void setBreakingBannerClickListener(BreakingNewsArticle article) {
        breakingBanner.setOnClickListener(v -> {
            String associatedUrl = article.getAssociatedUrl();
            if (associatedUrl != null && !associatedUrl.isEmpty()
                    && (article.getAssociatedAssetId() == null || associatedUrl.contains("/in-depth/"))) {
                startActivity(ActivityPromo.getBreakingNewsAssociatedUrlIntent(this, associatedUrl,
                        getCurrentSection().getName()));
            } else if (article.getAssociatedAssetId() == null) {
                startActivity(ActivityStandaloneNews.getDevelopingBreakingNewsIntent(this, article.getTitle(),
                        article.getDescription()));
            } else {
                startActivity(ActivityStandaloneNews.getBreakingNewsIntent(this, article.getAssociatedAssetId(),
                        getCurrentSection().getName()));
            }
            onBreakingNewsCloseClicked();
        });
    }

    /**
     * The dialog reference is kept so ad-free access changes or billing failures can close it.
     */
    private void launchAdFreeDialog() {
        AdFreeDialogView view = new AdFreeDialogView(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        adFreeSubscriptionDialog = builder.create();
        view.setDialog(adFreeSubscriptionDialog);
        adFreeSubscriptionDialog.show();
    }

    /**
     * Always clears the reference, so a later call does nothing.
     */
    public void closeAdFreeSubscriptionDialog() {
        if (null != adFreeSubscriptionDialog) {
            adFreeSubscriptionDialog.dismiss();
        }
        adFreeSubscriptionDialog = null;
    }

    /**
     * Returns the first fragment of the nav host, taken as the shown destination; an empty list
     * makes get(0) throw.
     */
    public Fragment getCurrentFragment() {
        List<Fragment> fragments =
                navHostFragment.getChildFragmentManager().getFragments();
        return fragments.get(0);
    }

    /**
     * Returns the parent of the given module when it has one, otherwise the module itself,
     * so it can be used as the section.
     *
     * @param m a shortcut module presented to the activity for navigation
     * @return a section that can be used as a section front.
     */
    private NavModule getSectionFromModule(NavModule m) {
        NavModule section = m;

        if ((null != section) && (null != section.getParent())) {
            section = section.getParent();
        }

        return section;
    }

    @Override
    public void setState(int state) {
        this.snackbarState = state;
    }

    @Override
    public int getState() {
        return this.snackbarState;
    }

    // method to show the topics tooltip
    public void showAlertsTabToolTip() {
        // Skipped while the stored night mode preference is on but the default night mode is not
        // yet MODE_NIGHT_YES.
        if (PreferencesManager.getNightModeEnabled(getApplicationContext())
                && AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
            return;
        }

        if (!isNavigationTab(R.id.alerts_tab)) {
            return;
        }
        // Shown only when topic following is enabled and no ad-free modal session or pending
        // ad-free modal competes; the coach mark is marked seen before showing, and the text
        // depends on whether any topic is followed.
        if (followTopicsEnabled && !FrontUtils.isAdFreeModalSession(this)
                && !PreferencesManager.shouldDisplayAdFreeModal(this)) {
            PreferencesManager.setCoachMarkHomeSeen(this, true);
            // Assign description id.
            boolean noFollowedTopics = PreferencesManager.getFollowedTopicsList(getApplicationContext()).isEmpty();
            View followTopics = findViewById(R.id.alerts_tab);
            if (followTopics != null) {
                new SimpleTooltip.Builder(this)
                        .anchorView(followTopics)
                        .text(!noFollowedTopics ? R.string.cm_description : R.string.cm_personalize_description)
                        .gravity(Gravity.TOP)
                        .build()
                        .show();
            }
        }
    }

    /**
     * After a follow, users with notifications enabled who have seen the modal get the
     * confirmation snackbar. Otherwise, below API 33, the notifications modal is marked seen and
     * added to rootView; on API 33 and above nothing is shown here.
     */
    @Override
    public void onTopicFollowed(String topicId, String topicName) {
        this.topicId = topicId;
        this.topicName = topicName;
        areNotificationsEnabled = Utils.areNotificationsEnabled(getApplicationContext());
        if (areNotificationsEnabled && PreferencesManager.hasNotificationsModalBeenSeen(this)) {
            showTopicFollowedSnackBar(topicId, topicName);
        } else if (Build.VERSION.SDK_INT < 33) {
            if (!PreferencesManager.hasNotificationsModalBeenSeen(this)) {
                PreferencesManager.setNotificationsModalSeen(this, true);
            }
            NotificationsModalView notificationsModalView =
                    new NotificationsModalView(this, areNotificationsEnabled);
            notificationsModalView.setListener(this);
            if (rootView != null) {
                rootView.addView(notificationsModalView);
            }
        }
    }

    @Override
    public void onTopicUnfollowed(String topicId, String topicName, int totalUnreadAlerts, int totalTopicAlerts) {
        // Unfollowing removes any topic snackbar still showing.
        removeSnackBar();
    }

    protected void showTopicFollowedSnackBar(String topicId, String topicName) {
        //Don't create a new TopicNotificationsSnackBar if there is one visible on the screen
        //If a TopicNotificationsSnackBar is already visible then cancel the previous runnable
        //and reset the topic info on the snackbar
        if (snackBar != null && snackBar instanceof TopicNotificationsSnackBar) {
            // Reusing the visible snackbar only updates its topic and restarts the 5-second hide
            // timer.
            cancelSnackBarRunnable();
            ((TopicNotificationsSnackBar) snackBar).setTopicInfo(topicId, topicName);
        } else {
            removeSnackBar();

            Animation enterSnackbar = AnimationUtils.loadAnimation(ActivityNavigation.this, R.anim.slide_in_from_bottom);

            TopicNotificationsSnackBar topicFollowSnackBar = new TopicNotificationsSnackBar(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            // Sits just above the bottom bar using its current height.
            layoutParams.bottomMargin = navigationBar.getHeight();
            topicFollowSnackBar.setLayoutParams(layoutParams);

            topicFollowSnackBar.setAnimation(enterSnackbar);
            topicFollowSnackBar.setTopicInfo(topicId, topicName);
            snackBar = topicFollowSnackBar;
            rootView.addView(snackBar);
        }
        // Auto-hides after 5000 ms; posting through the view lets cancelSnackBarRunnable remove it
        // from the view's handler.
        snackBar.postDelayed(snackBarHideRunnable, 5000);
    }

    /**
     * Cancels the pending hide callback before removing the view and dropping the reference, so
     * the callback cannot run on a removed snackbar.
     */
    protected void removeSnackBar() {
        if (snackBar != null) {
            cancelSnackBarRunnable();

            Animation animFadeOut = AnimationUtils.loadAnimation(ActivityNavigation.this, R.anim.fade_out);
            snackBar.setAnimation(animFadeOut);

            rootView.removeView(snackBar);
            snackBar = null;
        }
    }

    private void cancelSnackBarRunnable() {
        // A view not attached to a window has no handler, in which case there is nothing to
        // remove.
        Handler h = snackBar.getHandler();
        if (h != null) {
            h.removeCallbacks(snackBarHideRunnable);
        }
    }

    @Override
    public void removeActionViewTemplate(FrontElementType elementType) {
        // Only the enhanced feedback element is handled, and only when a section list is the
        // current fragment.
        if (elementType == FrontElementType.ENHANCED_FEEDBACK) {
            Fragment feedback = getCurrentFragment();
            if (feedback instanceof SectionNewsListFragment) {
                ((SectionNewsListFragment) feedback).removeEnhancedFeedback();
            }
        }
    }

    /**
     * A null intent is ignored; otherwise the intent is marked as not coming from the same
     * activity before it starts.
     */
    private void executeNavigationIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        intent.putExtra(StringTags.SAME_ACTIVITY, false);
        startActivity(intent);
    }

    private void launchCoupons(NavModule navModule) {
        String couponsUrl = navModule.getUrl();
        startActivity(ActivityPromo.getCouponsIntent(getApplicationContext(), couponsUrl));
    }

    /**
     * Resolves the module URL to an intent asynchronously and adds the parent section's name, or
     * the module's own when top-level. A failed resolution is only logged and nothing opens.
     */
    private void launchPromo(final NavModule navModule) {
        DeepLinkUtilities.determineIntent(this, navModule.getUrl(), new DeepLinkUtilities.ResponseListener() {
            @Override
            public void onIntentDetermined(Intent intent) {
                // Note: if the module is in a section, we should use the section name
                NavModule navModuleForIntent = navModule;
                if (navModule.getParent() != null) {
                    navModuleForIntent = navModule.getParent();
                }

                intent.putExtra("section_name", navModuleForIntent.getName());

                startActivity(intent);
            }

            @Override
            public void onError(Exception problem) {
                Log.d("ActivityNavigation", "Section deep link failed: " + navModule.getUrl(), problem);
            }
        });
    }

    public void launchActivityPublicationSelection() {
        Intent intent = ActivityPublicationSelection.getActivityPublicationSelectionIntent(this);
        startActivity(intent);
    }

    /**
     * Both helpers add the section name, module name and display name extras that the destination
     * activities read.
     */
    private Intent buildStandardIntent(NavModule sectionModule, NavModule module, Class<?> activityClass) {
        Intent intent = new Intent(getApplicationContext(), activityClass);
        return addModuleExtras(intent, sectionModule, module);
    }

    private Intent addModuleExtras(Intent intent, NavModule sectionModule, NavModule module) {
        intent.putExtra(StringTags.SECTION, sectionModule.getName());
        intent.putExtra(StringTags.MODULE, module.getName());
        intent.putExtra("NAV_ITEM_DISPLAY_NAME", module.getDisplayName());
        return intent;
    }

    /**
     * Drops every pending target and deep-link argument so onResume does not navigate to them
     * again.
     */
    private void clearDeepLinkTarget() {
        targetFragment = -1;
        targetModule = null;
        frontTarget = null;

        deepLinkFragmentArguments.clear();
    }

    /**
     * Modal callbacks: with notifications enabled, the negative button opens topic management and
     * the positive shows the confirmation snackbar; with them disabled, the positive opens system
     * notification settings and the negative shows the snackbar.
     */
    @Override
    public void onNegativeButtonClick() {
        if (areNotificationsEnabled) {
            startActivity(new Intent(this, ManageFollowTopicsActivity.class));
        } else {
            showTopicFollowedSnackBar(topicId, topicName);
        }
    }

    @Override
    public void onPositiveButtonClick() {
        if (!areNotificationsEnabled) {
            startActivity(Utils.getSystemNotificationsIntent(this));
        } else {
            showTopicFollowedSnackBar(topicId, topicName);
        }
    }

    /**
     * A swipe in the section pager updates the remembered module, the current section from its
     * parent and the ribbon selection. If the ribbon was never inflated, the NullPointerException
     * is recorded, the ribbon is inflated and the selection is set again.
     */
    @Override
    public void onSwipeToNavModule(@NotNull NavModule newNavModule) {
        shortcutModule = newNavModule;
        setSectionAndModule(newNavModule.getParent().getName(), newNavModule.getName());
        try {
            if (sectionFrontRibbon == null) {
                CrashContext.log("Section Front Ribbon null on NavModule: "
                        + newNavModule.getName() + " parent module: " + newNavModule.getParent().getName());
            }
            sectionFrontRibbon.setSelectedModule(newNavModule);
        } catch (NullPointerException e) {
            CrashContext.record(e);
            setSectionFrontRibbonEnabled(true);
            sectionFrontRibbon.setSelectedModule(newNavModule);
        }

    }

    @Override
    public LocalFrontRibbon getLocalFrontRibbon() {
        return localFrontRibbon;
    }


    @Override
    public void onStartFreeTrialButtonClick() {
        ActivitySubscriptionSelection.showPreview(this, WinbackUtils.winbackAdjustedEntryPoint(this, "session-modal"));
    }

    @Override
    public void invokeDefaultOnBackPressed() {
    }

    /**
     * Cached view and its saved scroll state for a fragment, stored in labelToViewModelMap.
     */
    public static class FragmentViewModel {
        public View view;
        public Parcelable scroll;

        public FragmentViewModel(View view) {
            this.view = view;
        }
    }

    /**
     * Checks topic content fetched by checkForNewTopicContent; the weak reference lets a finished
     * activity be collected while the request is pending.
     */
    @SuppressWarnings("SameParameterValue")
    private static class NewTopicContentListener implements ContentRetrievalListener<Content[]> {
        private final WeakReference<ActivityNavigation> ref;

        public NewTopicContentListener(ActivityNavigation context) {
            ref = new WeakReference<>(context);
        }

        @Override
        public void onResponse(Content[] contentArray) {
            ActivityNavigation activity = ref.get();
            if (activity == null) {
                return;
            }

            for (Content c : contentArray) {
                boolean newContent = false;
                // Content counts as new only if modified after the last topics visit and a visit
                // time exists; a stored time of 0 shows no badge.
                if (c.getDateModified().getTimeInMillis() > PreferencesManager.getMostRecentTopicsVisitTime(activity)
                        && PreferencesManager.getMostRecentTopicsVisitTime(activity) != 0)
                    newContent = true;
                boolean contentViewed = RealmDb.isViewed(c.getId());
                // The first new and unviewed item shows the badge and stops the scan.
                if (newContent && !contentViewed) {
                    activity.showNewTopicContentBadge();
                    return;
                }
            }
        }

        @Override
        public void onError(Exception e) {
            Log.d("NEW TOPICS CONTENT", "Error searching for new topics content: ", e);
        }
    }

    /**
     * Marks the onboarding request as made, then shows a soft ask whose OK button requests
     * location with request code 3, which onRequestPermissionsResult matches.
     */
    public void requestLocationPermission() {
        PreferencesManager.setOnBoardingLocationPermissionRequested(getApplicationContext(), true);
        FragmentAlertDialog.newInstance(getString(R.string.location_permission_soft_ask_title),
                true,
                getString(R.string.location_permission_soft_ask),
                true,
                getString(R.string.okay_button),
                false,
                null,
                new LocationDialogListener()).show(getFragmentManager(), LOCATION_DIALOG_FRAGMENT_TAG);
    }

    /**
     * Static, like SigninDialogListener, so no activity reference is kept; only the positive
     * button acts.
     */
    private static class LocationDialogListener implements FragmentAlertDialog.OnButtonClickListener {
        @Override
        public void onPositiveClicked(Activity activity) {
            PermissionsUtility.requestLocationPermission(activity, 3);
        }

        @Override
        public void onNegativeClicked(Activity activity) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 3 is the one LocationDialogListener uses; a cancelled request brings empty
        // arrays and the loop does nothing.
        if (requestCode == 3) {
            // If request is cancelled, the result arrays are empty.
            for (int i = 0; i < permissions.length; i++) {
                String currentPermission = permissions[i];
                // Only a granted coarse location triggers a location update.
                if (currentPermission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                        grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    updateLocation();
                }
            }
        }
    }

    /**
     * Updates the stored location through LocationUtility, passing a weather updater built with
     * the preferences repository and the weather URL producer.
     */
    private void updateLocation() {

        LocationUtility.getInstance(this,
                new WeatherLocationUpdateUtility(this,
                        preferencesRepository,
                        weatherUrlProducer))
                .updateLocation();
    }
}
