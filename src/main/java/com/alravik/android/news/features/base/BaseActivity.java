package com.alravik.android.news.features.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import com.alravik.android.ads.AdUtility;
import com.alravik.android.configuration.entities.AdConfiguration;
import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.nav.entities.Navigation;
import com.alravik.android.content.news.articles.NewsContent;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.utils.ActivityUpBehavior;
import com.alravik.android.news.features.base.utils.Utils;
import com.alravik.android.news.features.base.view.TopicNotificationsSnackBar;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.local_storage.PreferencesManager;
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection;
import com.alravik.android.subscriptions.ActivityGup;
import com.alravik.android.features.SubscriptionFeature;
import com.alravik.android.subscriptions.SubscriptionManager;
import com.alravik.android.utils.ErrorDialogFragment;
import com.alravik.android.utils.ErrorMessageUtility;
import com.alravik.android.utils.NavigationTransformer;
import com.alravik.android.utils.StringTags;
import com.alravik.android.utils.WindowInsetsListener;
import com.alravik.android.weather.utils.IWeatherUrlProducer;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Base of the app's content screens. It resolves the section and module named in the launching
 * intent, handles the toolbar's up button, hosts snackbars and the notifications modal in the
 * snack bar frame, shows error dialogs, and starts the paywall flows (subscribe, sign in, create
 * account).
 */
@AndroidEntryPoint
public class BaseActivity extends Hilt_BaseActivity implements ErrorDialogFragment.ErrorDialogFragmentListener {

    /** How long a topic snackbar stays before it hides itself. */
    private static final long SNACK_BAR_DURATION_MS = 5000;

    @Inject
    protected IPreferencesRepository preferencesRepository;

    @Inject
    protected IWeatherUrlProducer weatherUrlProducer;

    @Inject
    protected WindowInsetsListener windowInsetsListener;

    /** Where snackbars, toasts and modals are added; the content root until a screen sets its own. */
    protected ViewGroup snackBarFrame;

    /** The ad settings of the app config, read when the screen is created. */
    protected AdConfiguration adConfig;

    /** Whether the reader has the ad-free feature; screens update it as access changes. */
    protected boolean adFree;

    protected Navigation mainNavStructure;
    protected NavModule currentSection;
    protected NavModule currentModule;

    private View snackBar;
    private final Runnable snackBarHideRunnable = this::removeSnackBar;
    private NotificationsModalView notificationsModalView;
    private View adFreeToast;
    protected DialogFragment errorDialogFragment;

    /** True from the saving of the instance state until the screen resumes; no dialog is shown then. */
    protected boolean afterOnSaveInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSmallNormalPortraitOnly() && isSmallOrNormalScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        adConfig = ApplicationConfiguration.getAdConfig(this);
        adFree = SubscriptionManager.hasFeatureAccess(this, SubscriptionFeature.AdFree.getId());
        mainNavStructure = NewsContent.getNavigation(this, R.raw.nav_config, new NavigationTransformer());
        setSectionAndModule(getIntent().getStringExtra(StringTags.SECTION), getIntent().getStringExtra(StringTags.MODULE));

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!onBackPressedAndHandled()) {
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        afterOnSaveInstanceState = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        afterOnSaveInstanceState = true;
    }

    /** Lets a screen consume the back press first; true when it did, so the default back is skipped. */
    protected boolean onBackPressedAndHandled() {
        return false;
    }

    /** The toolbar's Up: back for BACK screens, otherwise the launcher screen on top of a cleared stack. */
    protected void onUp() {
        if (getActivityNavType() == ActivityUpBehavior.BACK) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            Intent home = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (home != null) {
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(home);
            }
            finish();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (snackBarFrame == null) {
            snackBarFrame = findViewById(android.R.id.content);
        }
    }

    /**
     * The section is looked up by name among the top-level modules and the module within it; an
     * unknown module name leaves the section as the current module.
     */
    public void setSectionAndModule(String newSection, String newModule) {
        if (mainNavStructure == null || newSection == null) {
            return;
        }
        NavModule section = mainNavStructure.getModuleByName(newSection);
        if (section == null) {
            return;
        }
        currentSection = section;
        NavModule module = newModule != null ? section.getModuleByName(newModule) : null;
        currentModule = module != null ? module : section;
    }

    /**
     * Takes the section and module of a navigation that stays in this screen. When the screen
     * needs a restart to show them, it is recreated.
     */
    public void onNavigateWithinActivity(Intent data, boolean requiresRestart) {
        if (data != null) {
            setIntent(data);
            setSectionAndModule(data.getStringExtra(StringTags.SECTION), data.getStringExtra(StringTags.MODULE));
        }
        if (requiresRestart) {
            recreate();
        }
    }

    /** Colours the status bar for the given section. */
    public void updateSectionIndicators(NavModule section) {
        if (section == null || section.getName() == null) {
            return;
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this,
                Utils.getStatusBarColorForSection(this, section.getName().toUpperCase())));
    }

    /** The page type sent with this screen's ad requests. */
    protected AdUtility.PageType getPageType() {
        return AdUtility.PageType.STORY;
    }

    protected ActivityUpBehavior getActivityNavType() {
        return ActivityUpBehavior.HOME;
    }

    /** Whether the screen is locked to portrait on small and normal screens. */
    protected boolean getSmallNormalPortraitOnly() {
        return true;
    }

    private boolean isSmallOrNormalScreen() {
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size <= Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }

    /** Shows the screen's label as the toolbar title. */
    protected void setToolbarTitleDefault() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(getTitle());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onUp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Makes a menu item's custom action view behave like the item itself when tapped. */
    protected void actionViewOnClick(MenuItem item) {
        if (item != null && item.getActionView() != null) {
            item.getActionView().setOnClickListener(v -> onOptionsItemSelected(item));
        }
    }

    //region Text size

    /** The article text size the reader picked, medium when none was stored. */
    protected Themes getThemeEnum() {
        String stored = PreferencesManager.getThemeString(getApplicationContext());
        if (stored != null) {
            for (Themes theme : Themes.values()) {
                if (theme.name().equals(stored)) {
                    return theme;
                }
            }
        }
        return Themes.MEDIUM_TEXT;
    }

    /** Article body text size in sp for the picked theme. */
    protected int getArticleTextSize() {
        return getThemeEnum().getTextSize();
    }

    //endregion

    //region Snack bar, toast and modal

    public void setSnackBarFrame(ViewGroup snackBarFrame) {
        this.snackBarFrame = snackBarFrame;
    }

    /**
     * Shows the followed-topic snackbar at the bottom of the snack bar frame. A snackbar already
     * showing only takes the new topic; either way it hides after five seconds.
     */
    protected void showTopicFollowedSnackBar(String topicId, String topicName) {
        if (snackBar instanceof TopicNotificationsSnackBar) {
            snackBar.removeCallbacks(snackBarHideRunnable);
            ((TopicNotificationsSnackBar) snackBar).setTopicInfo(topicId, topicName);
        } else {
            removeSnackBar();
            if (snackBarFrame == null) {
                return;
            }
            TopicNotificationsSnackBar topicSnackBar = new TopicNotificationsSnackBar(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            topicSnackBar.setLayoutParams(params);
            topicSnackBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom));
            topicSnackBar.setTopicInfo(topicId, topicName);
            snackBar = topicSnackBar;
            snackBarFrame.addView(snackBar);
        }
        snackBar.postDelayed(snackBarHideRunnable, SNACK_BAR_DURATION_MS);
    }

    protected void removeSnackBar() {
        if (snackBar != null) {
            Handler handler = snackBar.getHandler();
            if (handler != null) {
                handler.removeCallbacks(snackBarHideRunnable);
            }
            snackBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
            if (snackBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) snackBar.getParent()).removeView(snackBar);
            }
            snackBar = null;
        }
    }

    /**
     * The notifications modal is offered below Android 13, unless notifications are on and the
     * modal was already seen.
     */
    protected boolean isEligibleForModalView(boolean areNotificationsEnabled) {
        if (Build.VERSION.SDK_INT >= 33) {
            return false;
        }
        return !(areNotificationsEnabled && PreferencesManager.hasNotificationsModalBeenSeen(this));
    }

    protected void showNotificationModalView(boolean areNotificationsEnabled) {
        PreferencesManager.setNotificationsModalSeen(this, true);
        notificationsModalView = new NotificationsModalView(this, areNotificationsEnabled);
        if (snackBarFrame != null) {
            snackBarFrame.addView(notificationsModalView);
            ViewCompat.setOnApplyWindowInsetsListener(notificationsModalView, windowInsetsListener);
            notificationsModalView.requestApplyInsets();
        }
    }

    protected void setNotificationModalClickListener(NotificationsModalView.ModalClickListener listener) {
        if (notificationsModalView != null) {
            notificationsModalView.setListener(listener);
        }
    }

    protected void navigateToAppNotificationSettings() {
        startActivity(Utils.getSystemNotificationsIntent(this));
    }

    /** Called by the ad-free toast's scroll listener when it adds its toast to the frame. */
    public void setAdFreeToast(View toast) {
        adFreeToast = toast;
    }

    public void closeAdFreeToast() {
        if (adFreeToast != null) {
            if (adFreeToast.getParent() instanceof ViewGroup) {
                ((ViewGroup) adFreeToast.getParent()).removeView(adFreeToast);
            }
            adFreeToast = null;
        }
    }

    //endregion

    //region Paywall flows

    protected void startPaywallSubscribe(String source, boolean fromPaywall, boolean fromStickyBanner, String sku) {
        ActivitySubscriptionSelection.showPreview(this, sku, fromStickyBanner, source, fromPaywall);
    }

    protected void startPaywallSignIn(String source) {
        ActivityGup.launchLogin(this, null, null, null, null);
    }

    protected void startPaywallCreateAccount(String source, String firmRef) {
        ActivityGup.launchCreateAccount(this, null, null);
    }

    //endregion

    //region Error dialogs

    @Override
    public void showErrorDialogWithException(Exception e) {
        showErrorDialog(ErrorMessageUtility.createErrorDialogWithException(e));
    }

    @Override
    public void showErrorDialogWithMessage(int messageId) {
        showErrorDialog(ErrorMessageUtility.createErrorDialogWithMessage(messageId));
    }

    private void showErrorDialog(DialogFragment dialog) {
        if (isFinishing() || isDestroyed() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        dismissErrorDialog();
        errorDialogFragment = dialog;
        errorDialogFragment.show(getSupportFragmentManager(), StringTags.DIALOG_FRAGMENT);
    }

    /** Closes the error dialog on screen, if any. */
    protected void dismissErrorDialog() {
        if (errorDialogFragment != null) {
            errorDialogFragment.dismissAllowingStateLoss();
            errorDialogFragment = null;
        }
    }

    @Override
    public void errorDialogFragmentButtonClicked() {
        errorDialogFragment = null;
    }

    //endregion
}
