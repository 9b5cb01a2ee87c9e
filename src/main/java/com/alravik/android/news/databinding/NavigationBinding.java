/*
 * Binds the navigation layout: a RootView at the top holding a DrawerLayout, the expandable
 * navigation list, and three FrameLayout containers for main, fit-screen and full-screen content.
 * inflate creates the layout and passes it to bind, which checks the five children by id and
 * throws a NullPointerException naming the first one missing. The root is stored twice, in the
 * private root field returned by getRoot and in the public rootView field, and both hold the same
 * object.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.common.ui.view.AnimatedExpandableListView;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.view.RootView;

public final class NavigationBinding implements ViewBinding {
  /**
   * Named root rather than rootView because the public field rootView already exists for the same
   * view.
   */
  @NonNull
  private final RootView root;

  @NonNull
  public final FrameLayout fitScreenContainer;

  @NonNull
  public final FrameLayout fullScreenContainer;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final DrawerLayout navDrawer;

  @NonNull
  public final AnimatedExpandableListView navListView;

  /**
   * Not found by id: bind fills it with the root view itself, so it equals getRoot().
   */
  @NonNull
  public final RootView rootView;

  private NavigationBinding(@NonNull RootView root, @NonNull FrameLayout fitScreenContainer,
      @NonNull FrameLayout fullScreenContainer, @NonNull FrameLayout mainContent,
      @NonNull DrawerLayout navDrawer, @NonNull AnimatedExpandableListView navListView,
      @NonNull RootView rootView) {
    this.root = root;
    this.fitScreenContainer = fitScreenContainer;
    this.fullScreenContainer = fullScreenContainer;
    this.mainContent = mainContent;
    this.navDrawer = navDrawer;
    this.navListView = navListView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RootView getRoot() {
    return root;
  }

  @NonNull
  public static NavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is then called on it; otherwise the
   * parent only supplies layout params.
   */
  @NonNull
  public static NavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves its id in 'id'.
    int id;
    missingId: {
      id = R.id.fit_screen_container;
      FrameLayout fitScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fitScreenContainer == null) {
        break missingId;
      }

      id = R.id.full_screen_container;
      FrameLayout fullScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenContainer == null) {
        break missingId;
      }

      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.nav_drawer;
      DrawerLayout navDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navDrawer == null) {
        break missingId;
      }

      id = R.id.nav_list_view;
      AnimatedExpandableListView navListView = ViewBindings.findChildViewById(rootView, id);
      if (navListView == null) {
        break missingId;
      }

      // The local is named rootView_ so it does not clash with the parameter rootView. The cast
      // throws ClassCastException if the root is not a RootView, but only after all five children
      // were found.
      RootView rootView_ = (RootView) rootView;

      // The first and last arguments get the same RootView, so getRoot() and the rootView field
      // can be used interchangeably.
      return new NavigationBinding((RootView) rootView, fitScreenContainer,
          fullScreenContainer, mainContent, navDrawer, navListView, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
