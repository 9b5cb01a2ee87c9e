/*
 * Holds typed references to the eleven required views of the continuous_video_overlay layout,
 * whose root is a RelativeLayout; they include app bar, toolbar, countdown, list and overlay
 * views. Callers get an instance by inflating the layout through either inflate method or by
 * passing an existing root to bind, and inflate always finishes by calling bind. bind looks up
 * each view by id in a fixed order, then either calls the private constructor with every reference
 * or throws naming the first id it could not find. No state is kept beyond these final references.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.news.R;
import com.alravik.android.news.features.video.UpNextVideoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ContinuousVideoOverlayBinding implements ViewBinding {

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView countdownLabel;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final Toolbar infoToolbar;

  @NonNull
  public final Toolbar initialToolbar;

  @NonNull
  public final RecyclerView nextUpVideoList;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView upnextTextToolbar;

  @NonNull
  public final UpNextVideoView videoOverlay;

  @NonNull
  public final CoordinatorLayout videoOverlayContainer;

  @NonNull
  public final TextView videoTitleToolbar;

  @NonNull
  private final RelativeLayout rootView;

  private ContinuousVideoOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView countdownLabel,
      @NonNull TextView countdownText, @NonNull Toolbar infoToolbar,
      @NonNull Toolbar initialToolbar, @NonNull RecyclerView nextUpVideoList,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView upnextTextToolbar,
      @NonNull UpNextVideoView videoOverlay, @NonNull CoordinatorLayout videoOverlayContainer,
      @NonNull TextView videoTitleToolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.countdownLabel = countdownLabel;
    this.countdownText = countdownText;
    this.infoToolbar = infoToolbar;
    this.initialToolbar = initialToolbar;
    this.nextUpVideoList = nextUpVideoList;
    this.toolbarLayout = toolbarLayout;
    this.upnextTextToolbar = upnextTextToolbar;
    this.videoOverlay = videoOverlay;
    this.videoOverlayContainer = videoOverlayContainer;
    this.videoTitleToolbar = videoTitleToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContinuousVideoOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflated root no layout params from a container and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContinuousVideoOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for that
    // parent type without adding the root. The separate addView attaches it only when asked, and
    // in that case needs a non-null parent.
    View root = inflater.inflate(R.layout.continuous_video_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContinuousVideoOverlayBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block serves as a single failure exit: id is assigned before every lookup, so
    // after a break it still holds the id that came back null. The eleven lookups run in this
    // order, so if countdown_text and video_title_toolbar are both absent, only countdown_text is
    // reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.countdown_label;
      TextView countdownLabel = ViewBindings.findChildViewById(rootView, id);
      if (countdownLabel == null) {
        break missingId;
      }

      id = R.id.countdown_text;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.info_toolbar;
      Toolbar infoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (infoToolbar == null) {
        break missingId;
      }

      id = R.id.initial_toolbar;
      Toolbar initialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (initialToolbar == null) {
        break missingId;
      }

      id = R.id.next_up_video_list;
      // Only the RecyclerView instance is looked up; this class sets no adapter or layout manager
      // on it.
      RecyclerView nextUpVideoList = ViewBindings.findChildViewById(rootView, id);
      if (nextUpVideoList == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.upnext_text_toolbar;
      TextView upnextTextToolbar = ViewBindings.findChildViewById(rootView, id);
      if (upnextTextToolbar == null) {
        break missingId;
      }

      id = R.id.video_overlay;
      UpNextVideoView videoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlay == null) {
        break missingId;
      }

      id = R.id.video_overlay_container;
      CoordinatorLayout videoOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayContainer == null) {
        break missingId;
      }

      id = R.id.video_title_toolbar;
      TextView videoTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleToolbar == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; any other root type throws ClassCastException at
      // this point.
      return new ContinuousVideoOverlayBinding((RelativeLayout) rootView, appBar, countdownLabel,
          countdownText, infoToolbar, initialToolbar, nextUpVideoList, toolbarLayout,
          upnextTextToolbar, videoOverlay, videoOverlayContainer, videoTitleToolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
