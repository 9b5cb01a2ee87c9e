/*
 * Gives typed access to the video_landing_page_view layout, whose root is a MaxWidthLinearLayout.
 * Its three required children are an IconButton, a FrameLayout and a FlexGlideImageView. inflate
 * creates the layout and passes the root to bind, which resolves the children by ID and only
 * builds the binding once every lookup succeeds. Otherwise bind throws, naming the first absent
 * ID.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.common.ui.view.FlexGlideImageView;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.view.IconButton;
import com.alravik.android.news.features.base.view.MaxWidthLinearLayout;

public final class VideoLandingPageViewBinding implements ViewBinding {
  @NonNull
  private final MaxWidthLinearLayout rootView;

  /**
   * Bound as an IconButton, so the view with ID aux_info_container must be an IconButton or a
   * subclass of it, or bind throws ClassCastException.
   */
  @NonNull
  public final IconButton auxInfoContainer;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final FlexGlideImageView videoThumbnail;

  private VideoLandingPageViewBinding(@NonNull MaxWidthLinearLayout rootView,
      @NonNull IconButton auxInfoContainer, @NonNull FrameLayout videoContainer,
      @NonNull FlexGlideImageView videoThumbnail) {
    this.rootView = rootView;
    this.auxInfoContainer = auxInfoContainer;
    this.videoContainer = videoContainer;
    this.videoThumbnail = videoThumbnail;
  }

  @Override
  @NonNull
  public MaxWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLandingPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLandingPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned root is the layout itself; attaching
    // happens explicitly afterwards.
    View root = inflater.inflate(R.layout.video_landing_page_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLandingPageViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Checks aux_info_container, then video_container, then video_thumbnail. The first null skips
    // the rest, and id keeps that ID for the error message.
    missingId: {
      id = R.id.aux_info_container;
      IconButton auxInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (auxInfoContainer == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      FlexGlideImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      // The root must actually be a MaxWidthLinearLayout or this cast throws ClassCastException.
      return new VideoLandingPageViewBinding((MaxWidthLinearLayout) rootView, auxInfoContainer,
          videoContainer, videoThumbnail);
    }
    // getResourceName converts the failed ID into a package:type/name string, so the message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
