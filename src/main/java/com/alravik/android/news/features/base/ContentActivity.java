/*
 * Base for screens that show one piece of Content, which subclasses supply through getContent. It
 * drives three things: the bookmark menu item, handled by a ContentPresenter; a paywall meter
 * banner that animates in and out and can hide itself on a timer; and the mapping of text-size
 * settings to themes. The presenter is created on resume, so code before then must tolerate a null
 * presenter. The banner's pending auto-hide callback and its spacer view are kept in fields, so
 * every show and hide call shares them.
 */
package com.alravik.android.news.features.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.analytics.AnalyticsUtility;
import com.alravik.android.news.features.base.tool_tip.SimpleTooltipUtils;
import com.alravik.android.news.features.base.view.HearStorySubscriptionModal;
import com.alravik.android.news.features.base.view.PaywallMeterDialogView;
import com.alravik.android.news.features.base.view.PaywallMeterMessageView;
import com.alravik.android.news.features.base.view.PaywallView;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.gallery_pager.ActivityGallery;
import com.alravik.android.news.features.local_storage.PreferencesManager;
import com.alravik.android.news.features.saved.SavedContent;
import com.alravik.android.news.features.video.ActivityVideo;
import com.alravik.android.news.utils.SubscriptionMessagingHelper;
import com.alravik.android.subscriptions.SubscriptionManager;

public abstract class ContentActivity extends BaseActivity implements ContentPresenter.ContentView {

    /**
     * Static, so it is shared by every ContentActivity instance; it is written only by
     * showPaywallMeterModal and holds the last modal's positive button label.
     */
    static String modalButtonText;

    // set to false to turn off bookmarking for this content
    protected boolean isBookmarkAllowed = true;

    /**
     * Null until initContentPresenter runs, so bookmark clicks and menu refreshes check for null
     * first.
     */
    private ContentPresenter contentPresenter;

    /**
     * The pending timed-hide callback for the meter banner, kept so a new show or a manual hide
     * can remove it from the banner's handler before it fires.
     */
    private Runnable hidePaywallMeterBannerRunnable;

    /**
     * The spacer passed to the last showPaywallMeterMessageSnackbar call with a non-null spacer;
     * hidePaywallMeterMessage sets it to GONE.
     */
    private PaywallMeterMessageView paywallMeterStickySpacer = null;

    /**
     * Assigned when the menu is inflated; stays null before that, which updateFavoriteMenuItem
     * guards against.
     */
    MenuItem bookmarkButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The null check inside makes repeated resumes reuse one presenter.
        initContentPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.bookmark_content, menu);

        bookmarkButton = menu.findItem(R.id.menuButtonBookmark);
        // Refreshes the bookmark icon and visibility as soon as the item exists.
        updateFavoriteMenuItem(isActionBarWhite());

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item == null)
            return false;

        if (item.getItemId() == R.id.menuButtonBookmark && contentPresenter != null && getContent() != null) {
            String registrationText = ApplicationConfiguration.getAppConfig().getSavedRegistrationTooltipText(getApplicationContext());
            // Logged-out users, when a registration text is configured, first see a create-account
            // tooltip; the bookmark toggle then runs as the tooltip's callback instead of at once.
            if(!SubscriptionManager.isLoggedIn(getApplicationContext()) && !registrationText.isEmpty()) {
                SimpleTooltipUtils.showCreateAccountToolTip(getApplicationContext(), registrationText, this.findViewById(R.id.menuButtonBookmark),() -> contentPresenter.onBookmarkClicked(getContent(), isActionBarWhite()), 1, Gravity.BOTTOM);
            }
            else {
                contentPresenter.onBookmarkClicked(getContent(), isActionBarWhite());
            }
        }

        // The superclass result is returned even when the bookmark was handled here.
        return super.onOptionsItemSelected(item);
    }

    protected boolean isActionBarWhite() {
        // White only when the screen is neither a gallery nor a video and night mode is off.
        return !(this instanceof ActivityGallery) && !(this instanceof ActivityVideo) && !PreferencesManager.getNightModeEnabled(getApplicationContext());
    }

    @Override
    public void setFavoriteMenuItem(boolean isFavorite, boolean actionBarWhite) {
        // Called back by the presenter; the drawing of the icon is left to SavedContent.
        SavedContent.setFavoriteMenuItem(this, bookmarkButton, isFavorite, actionBarWhite);
    }

    /**
     * May return null; bookmarking, content id lookups and menu refreshes are then skipped.
     */
    protected abstract Content getContent();

    public void initContentPresenter() {
        if (contentPresenter == null)
            contentPresenter = new ContentPresenter(getApplicationContext(), this);
    }

    public void updateFavoriteMenuItem(boolean actionBarWhite) {
        // With no content id, neither the button's visibility nor the presenter is touched.
        String contentId = getContentId();
        if (contentId == null)
            return;

        if(bookmarkButton != null) {
            // Visibility follows isBookmarkAllowed on every refresh, so a subclass can clear the
            // flag to hide the button.
            bookmarkButton.setVisible(isBookmarkAllowed);
        }

        if (contentPresenter != null)
            contentPresenter.initiateFavoriteMenuItem(contentId, actionBarWhite);
    }

    protected String getContentId() {
        Content content = getContent();
        return content != null ? content.getId() : null;
    }

    protected void updatePaywallMeterMessage(PaywallMeterMessageView paywallMeterMessage) {
        // The allowance depends on whether the user is logged in.
        int maxViewAmount  = PreferencesManager.getMaxMeteredContentViews(ContentActivity.this, SubscriptionManager.isLoggedIn(ContentActivity.this));
        int currentViewAmount = PreferencesManager.getUsedMeteredContentViews(ContentActivity.this);

        // make sure the meter shows up and so we know how many views have been used out of how many available
        if (currentViewAmount < (maxViewAmount - 1)) {
            // Example with a max of 10: 7 used gives 7 < 9, so 3 remaining is shown; 9 used gives
            // the penultimate message; 10 or more gives the ultimate one.
            paywallMeterMessage.showMeterInfo(maxViewAmount - currentViewAmount);
        }

        // make sure the meter shows up so they know and we can prompt a sign in
        else if (currentViewAmount == (maxViewAmount - 1)) {
            paywallMeterMessage.showPenultimateMeterInfo();
        }

        // make sure the meter shows up so they know and we can prompt a subscription
        else {
            paywallMeterMessage.showUltimateMeterInfo();
        }
    }

    protected void updateAssetPaywallMeterMessage(PaywallMeterMessageView paywallMeterMessage) {
        // Assets always show the meter with 0 as the count, whatever the stored counts are.
        paywallMeterMessage.showMeterInfo(0);
    }

    public void showSubscribeToHearStoryModal(PaywallView.InteractionHandler interactionHandler)
    {
        HearStorySubscriptionModal hearPaywallView = new HearStorySubscriptionModal(ContentActivity.this);
        hearPaywallView.addInteractionHandler(interactionHandler);
        // The modal is added as a child of snackBarFrame, so it appears over the screen content.
        snackBarFrame.addView(hearPaywallView);
    }

    public void showPaywallMeterModal(PaywallMeterDialogView.InteractionHandler interactionHandler) {

        PaywallMeterDialogView paywallMeterDialogView = new PaywallMeterDialogView(ContentActivity.this);
        paywallMeterDialogView.addClickListener(interactionHandler);
        snackBarFrame.addView(paywallMeterDialogView);

        // Overwrites the shared static label with this dialog's positive button text.
        modalButtonText = (String)paywallMeterDialogView.getPositiveButton().getText();
    }

    protected boolean shouldShowPaywallMeter() {

        FireflyConfig config = ApplicationConfiguration.getAppConfig(this).getFireFlyConfig();

        int paywallMeterCadence = config.getPaywallMeterCadence();

        int maxViewAmount  = PreferencesManager.getMaxMeteredContentViews(ContentActivity.this, SubscriptionManager.isLoggedIn(ContentActivity.this));
        int currentViewAmount = PreferencesManager.getUsedMeteredContentViews(ContentActivity.this);

        // cadence show
        int warningAfter = config.getPaywallMeterStart();

        // Example with a start of 3, a cadence of 2 and a max of 10: true at 3, 5, 7 and 9 by
        // cadence, and at 10 because it equals the max; false at 4, 6 and 8.
        return currentViewAmount == warningAfter ||
                (currentViewAmount > warningAfter && ((currentViewAmount - warningAfter) % paywallMeterCadence) == 0) ||
                currentViewAmount == maxViewAmount;
    }

    public void showPaywallMeterMessageSnackbar(final PaywallMeterMessageView paywallMeterMessageView, PaywallMeterMessageView paywallMeterStickySpacer) {

        // Returning here avoids restarting the enter animation and posting a second hide timer.
        if (paywallMeterMessageView.getVisibility() == View.VISIBLE) return; // banner already showing

        if (paywallMeterStickySpacer != null) {

            this.paywallMeterStickySpacer = paywallMeterStickySpacer;

            FireflyConfig config = ApplicationConfiguration.getAppConfig(paywallMeterStickySpacer.getContext()).getFireFlyConfig();

            // A sticky banner leaves the spacer INVISIBLE so it keeps its space; otherwise it is
            // GONE. A null argument keeps whatever spacer was stored before.
            this.paywallMeterStickySpacer.setVisibility(config.getPaywallMeterSticky() ? View.INVISIBLE : View.GONE);
        }

        final Animation paywallMeterMessageEnterAnimation = AnimationUtils.loadAnimation(ContentActivity.this, R.anim.paywall_meter_message_in);
        paywallMeterMessageEnterAnimation.setInterpolator(new FastOutSlowInInterpolator());

        paywallMeterMessageEnterAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible when the animation starts so the slide-in can be seen.
                paywallMeterMessageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                    FireflyConfig config = ApplicationConfiguration.getAppConfig(paywallMeterMessageView.getContext()).getFireFlyConfig();
                    // The timer is in seconds and is multiplied by 1000 for postDelayed. A
                    // negative timer or a sticky config means no hide is scheduled and no
                    // impression is logged.
                    int dismissTimer = config.getPaywallMeterDismissTimer();

                    // only dismiss the meter banner after the appropriate time
                    if (dismissTimer >= 0 && !config.getPaywallMeterSticky()) {

                        // if something is currently running, then reset it
                        if (hidePaywallMeterBannerRunnable != null) {

                            // getHandler returns null when the view is detached, so removal is
                            // skipped then.
                            Handler handler = paywallMeterMessageView.getHandler();
                            if (handler != null) {
                                handler.removeCallbacks(hidePaywallMeterBannerRunnable);
                            }
                        }

                        // set up the callback for when the timer expires
                        hidePaywallMeterBannerRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Goes through hidePaywallMeterMessage so the spacer is collapsed
                                // as well.
                                hidePaywallMeterMessage(paywallMeterMessageView);
                            }
                        };

                        //Track the subscribe link impression when the dialog becomes visible
                        SubscriptionMessagingHelper subscriptionMessagingHelper = new SubscriptionMessagingHelper(getApplicationContext());
                        // The subscribe-link impression is recorded only when a timed dismissal is
                        // being scheduled.
                        AnalyticsUtility.gaPromotionImpression(getApplicationContext(), subscriptionMessagingHelper.getDefaultProductId(), "subscribelink", "metertoast");

                        // hide the meter message after a set amount of time
                        paywallMeterMessageView.postDelayed(hidePaywallMeterBannerRunnable, (dismissTimer * 1000));
                    }
            }

            @Override public void onAnimationRepeat(Animation animation) {}
        });

        // Starting the animation triggers the listener above, which shows the view and schedules
        // the hide.
        paywallMeterMessageView.startAnimation(paywallMeterMessageEnterAnimation);
    }

    protected void userHidePaywallMeterMessage(final PaywallMeterMessageView paywallMeterMessageView) {
        FireflyConfig config = ApplicationConfiguration.getAppConfig(ContentActivity.this).getFireFlyConfig();

        // Sticky banners ignore user dismissal; only non-sticky ones are hidden.
        if (!config.getPaywallMeterSticky()) {
            hidePaywallMeterMessage(paywallMeterMessageView);
        }
    }

    protected void hidePaywallMeterMessage(final PaywallMeterMessageView paywallMeterMessageView) {

        // if timer hasn't had a chance to finish its duration, yank it
        if (hidePaywallMeterBannerRunnable != null) {

            // Cancels a pending timed hide so it cannot fire after a manual hide; the field itself
            // still holds the old runnable.
            Handler h = paywallMeterMessageView.getHandler();
            if (h != null) {
                h.removeCallbacks(hidePaywallMeterBannerRunnable);
            }
        }

        if (paywallMeterStickySpacer != null) {
            // The spacer is collapsed even if the banner is already hidden.
            paywallMeterStickySpacer.setVisibility(View.GONE);
        }

        // if already hidden, don't run animation again
        if (paywallMeterMessageView.getVisibility() == View.INVISIBLE) return;

        // Runs only when the banner is not yet INVISIBLE, which keeps repeated hides from
        // replaying the exit.
        final Animation paywallMeterMessageExitAnimation = AnimationUtils.loadAnimation(this, R.anim.paywall_meter_message_out);
        paywallMeterMessageExitAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE is the state that the early return above checks;
                // showPaywallMeterMessageSnackbar checks for VISIBLE, so the banner can be shown
                // again.
                paywallMeterMessageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        paywallMeterMessageView.startAnimation(paywallMeterMessageExitAnimation);
    }

    protected Themes getSelectedTheme(String size) {

        // Any value that matches no setting falls back to medium text; size must be non-null.
        Themes selectedTheme = Themes.MEDIUM_TEXT;

        // Each setting value is compared with its string resource; for example the xlarge value
        // maps to HUGE_TEXT and the verylarge value maps to X_HUGE_TEXT.
        if (size.equals(getResources().getString(R.string.settings_size_small_value))) {
            selectedTheme = Themes.SMALL_TEXT;
        } else if (size.equals(getResources().getString(R.string.settings_size_medium_value))) {
            selectedTheme = Themes.MEDIUM_TEXT;
        } else if (size.equals(getResources().getString(R.string.settings_size_large_value))) {
            selectedTheme = Themes.LARGE_TEXT;
        } else if (size.equals(getResources().getString(R.string.settings_size_xlarge_value))) {
            selectedTheme = Themes.HUGE_TEXT;
        } else if (size.equals(getResources().getString(R.string.settings_size_verylarge_value))) {
            selectedTheme = Themes.X_HUGE_TEXT;
        }

        return selectedTheme;
    }
    protected void trackTextSizeChanged( String sizeValue ) {
        Themes theme = getSelectedTheme(sizeValue);
        // Stores the theme's enum name, then logs a "changetextsize" action.
        PreferencesManager.setThemeString(getApplicationContext(), theme.toString());
        AnalyticsUtility.trackAction("changetextsize", this);
    }

}
