/*
 * Binds the navigation activity layout to typed fields covering the app bar, bottom navigation,
 * audio player, paywall message, ribbons, containers and a debug info view. The two inflate
 * overloads inflate the layout and hand its root to bind. bind looks up each child by id in a
 * fixed order and, for the breaking news banner, wraps the found view in its own binding. The root
 * is a RootView that is stored twice, privately for getRoot and publicly as rootView. The first
 * failed lookup stops the sequence and turns into an exception naming that id.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.common.ui.view.UnderlineTagTextView;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.view.AudioPlayerView;
import com.alravik.android.news.features.base.view.ContentDebugInfoView;
import com.alravik.android.news.features.base.view.PaywallMeterMessageView;
import com.alravik.android.news.features.base.view.RootView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityNavigationBinding implements ViewBinding {
  /**
   * Holds the view that getRoot returns; the trailing underscore keeps it distinct from the public
   * rootView field, which refers to the same object.
   */
  @NonNull
  private final RootView rootView_;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AudioPlayerView audioPlayer;

  /**
   * Holds a nested binding rather than a view, built in bind from the view found under
   * breaking_news_banner_new.
   */
  @NonNull
  public final NewBreakingNewsBannerBinding breakingNewsBannerNew;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout fitScreenContainer;

  @NonNull
  public final FrameLayout frontSnackbarContainer;

  @NonNull
  public final FrameLayout fullScreenContainer;

  @NonNull
  public final TextView greeting;

  @NonNull
  public final LinearLayout greetingLayout;

  /**
   * Refers to the stub itself; once the stub is inflated it is replaced in the hierarchy, so this
   * field does not point at the inflated content, which comes from the return value of
   * ViewStub.inflate.
   */
  @NonNull
  public final ViewStub localFrontRibbon;

  @NonNull
  public final BottomNavigationView navigationBar;

  @NonNull
  public final CoordinatorLayout navigationCoordinatorLayout;

  @NonNull
  public final PaywallMeterMessageView paywallMeterMessage;

  /**
   * Set from rootView2, which bind takes from the same cast root, so it matches getRoot.
   */
  @NonNull
  public final RootView rootView;

  /**
   * Like localFrontRibbon, this keeps pointing at the stub after the stub is inflated.
   */
  @NonNull
  public final ViewStub sectionFrontRibbon;

  @NonNull
  public final ComposeView sectionRibbon;

  @NonNull
  public final UnderlineTagTextView subscribeButton;

  @NonNull
  public final FrameLayout systemWindowFrame;

  @NonNull
  public final ContentDebugInfoView viewDebugInfo;

  private ActivityNavigationBinding(@NonNull RootView rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull AudioPlayerView audioPlayer,
      @NonNull NewBreakingNewsBannerBinding breakingNewsBannerNew,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull LinearLayout fitScreenContainer, @NonNull FrameLayout frontSnackbarContainer,
      @NonNull FrameLayout fullScreenContainer, @NonNull TextView greeting,
      @NonNull LinearLayout greetingLayout, @NonNull ViewStub localFrontRibbon,
      @NonNull BottomNavigationView navigationBar,
      @NonNull CoordinatorLayout navigationCoordinatorLayout,
      @NonNull PaywallMeterMessageView paywallMeterMessage, @NonNull RootView rootView2,
      @NonNull ViewStub sectionFrontRibbon, @NonNull ComposeView sectionRibbon,
      @NonNull UnderlineTagTextView subscribeButton, @NonNull FrameLayout systemWindowFrame,
      @NonNull ContentDebugInfoView viewDebugInfo) {
    // The first constructor parameter goes to the private field, while rootView2 fills the public
    // rootView field below.
    this.rootView_ = rootView;
    this.appBarLayout = appBarLayout;
    this.audioPlayer = audioPlayer;
    this.breakingNewsBannerNew = breakingNewsBannerNew;
    this.collapsingToolbar = collapsingToolbar;
    this.fitScreenContainer = fitScreenContainer;
    this.frontSnackbarContainer = frontSnackbarContainer;
    this.fullScreenContainer = fullScreenContainer;
    this.greeting = greeting;
    this.greetingLayout = greetingLayout;
    this.localFrontRibbon = localFrontRibbon;
    this.navigationBar = navigationBar;
    this.navigationCoordinatorLayout = navigationCoordinatorLayout;
    this.paywallMeterMessage = paywallMeterMessage;
    this.rootView = rootView2;
    this.sectionFrontRibbon = sectionFrontRibbon;
    this.sectionRibbon = sectionRibbon;
    this.subscribeButton = subscribeButton;
    this.systemWindowFrame = systemWindowFrame;
    this.viewDebugInfo = viewDebugInfo;
  }

  @Override
  @NonNull
  public RootView getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own RootView root; a true value would
    // return the parent and the cast to RootView in bind would fail.
    View root = inflater.inflate(R.layout.activity_navigation, parent, false);
    // attachToParent true needs a non-null parent, which is handed the root here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // Lookups run top to bottom and the first null ends the sequence, so later views are not
      // searched once one is missing.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.audio_player;
      AudioPlayerView audioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayer == null) {
        break missingId;
      }

      id = R.id.breaking_news_banner_new;
      // Looked up as a plain View because it is only passed on to the banner binding's bind, not
      // stored.
      View breakingNewsBannerNew = ViewBindings.findChildViewById(rootView, id);
      if (breakingNewsBannerNew == null) {
        break missingId;
      }
      // Runs before collapsing_toolbar is looked up, so anything the banner's bind throws surfaces
      // ahead of a missing-view error for later ids.
      NewBreakingNewsBannerBinding breakingNewsBannerNewBinding = NewBreakingNewsBannerBinding.bind(breakingNewsBannerNew);

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fit_screen_container;
      LinearLayout fitScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fitScreenContainer == null) {
        break missingId;
      }

      id = R.id.front_snackbar_container;
      FrameLayout frontSnackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (frontSnackbarContainer == null) {
        break missingId;
      }

      id = R.id.full_screen_container;
      FrameLayout fullScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenContainer == null) {
        break missingId;
      }

      id = R.id.greeting;
      TextView greeting = ViewBindings.findChildViewById(rootView, id);
      if (greeting == null) {
        break missingId;
      }

      id = R.id.greeting_layout;
      LinearLayout greetingLayout = ViewBindings.findChildViewById(rootView, id);
      if (greetingLayout == null) {
        break missingId;
      }

      id = R.id.local_front_ribbon;
      ViewStub localFrontRibbon = ViewBindings.findChildViewById(rootView, id);
      if (localFrontRibbon == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      BottomNavigationView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.navigation_coordinator_layout;
      CoordinatorLayout navigationCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.paywall_meter_message;
      PaywallMeterMessageView paywallMeterMessage = ViewBindings.findChildViewById(rootView, id);
      if (paywallMeterMessage == null) {
        break missingId;
      }

      // No lookup is needed for the root, so this step cannot break out of the block; a root that
      // is not a RootView throws ClassCastException here, after the earlier lookups have already
      // succeeded.
      RootView rootView2 = (RootView) rootView;

      id = R.id.section_front_ribbon;
      ViewStub sectionFrontRibbon = ViewBindings.findChildViewById(rootView, id);
      if (sectionFrontRibbon == null) {
        break missingId;
      }

      id = R.id.section_ribbon;
      ComposeView sectionRibbon = ViewBindings.findChildViewById(rootView, id);
      if (sectionRibbon == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      UnderlineTagTextView subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.system_window_frame;
      FrameLayout systemWindowFrame = ViewBindings.findChildViewById(rootView, id);
      if (systemWindowFrame == null) {
        break missingId;
      }

      id = R.id.view_debug_info;
      ContentDebugInfoView viewDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewDebugInfo == null) {
        break missingId;
      }

      // The root is cast a second time for the private field; both casts yield the same object, so
      // getRoot and rootView agree.
      return new ActivityNavigationBinding((RootView) rootView, appBarLayout, audioPlayer,
          breakingNewsBannerNewBinding, collapsingToolbar, fitScreenContainer,
          frontSnackbarContainer, fullScreenContainer, greeting, greetingLayout, localFrontRibbon,
          navigationBar, navigationCoordinatorLayout, paywallMeterMessage, rootView2,
          sectionFrontRibbon, sectionRibbon, subscribeButton, systemWindowFrame, viewDebugInfo);
    }
    // id holds the id being searched when the break happened; if only subscribe_button were
    // missing, the text would be "Missing required view with ID: <package>:id/subscribe_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
