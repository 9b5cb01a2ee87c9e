/*
 * Binds the video activity layout, a RelativeLayout root holding a media3 PlayerView and a
 * Toolbar, to typed fields. Inflation goes through bind, which finds the player view and then the
 * toolbar by id. Any lookup failure ends in an exception naming the id. The root is also exposed
 * as videoOuterLayout.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.news.R;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Same object as the private root; bind takes it from the cast root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout videoOuterLayout;

  private ActivityVideoBinding(@NonNull RelativeLayout rootView, @NonNull PlayerView playerView,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout videoOuterLayout) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.toolbar = toolbar;
    this.videoOuterLayout = videoOuterLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent, because attachToRoot is false; attaching is done
    // by the next step.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The outer layout is the root itself, so it is never reported missing; a non-RelativeLayout
      // root throws ClassCastException.
      RelativeLayout videoOuterLayout = (RelativeLayout) rootView;

      return new ActivityVideoBinding((RelativeLayout) rootView, playerView, toolbar,
          videoOuterLayout);
    }
    // If the player view is absent, id is still player_view and the toolbar is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
