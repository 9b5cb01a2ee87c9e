/*
 * Binds the AR landing page layout to typed fields: a MaxWidthLinearLayout root holding a
 * FrameLayout container, a FlexGlideImageView thumbnail and an IconButton. Callers inflate through
 * one of the two inflate methods or pass a root to bind. bind checks the container, the thumbnail
 * and then the icon button by id and returns a binding only when all three are found. The first
 * missing id is reported in the thrown exception.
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

public final class ArLandingPageViewBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; unlike the other views it has no public field.
   */
  @NonNull
  private final MaxWidthLinearLayout rootView;

  @NonNull
  public final FrameLayout arContainer;

  @NonNull
  public final FlexGlideImageView arThumbnail;

  @NonNull
  public final IconButton auxInfoContainer;

  private ArLandingPageViewBinding(@NonNull MaxWidthLinearLayout rootView,
      @NonNull FrameLayout arContainer, @NonNull FlexGlideImageView arThumbnail,
      @NonNull IconButton auxInfoContainer) {
    this.rootView = rootView;
    this.arContainer = arContainer;
    this.arThumbnail = arThumbnail;
    this.auxInfoContainer = auxInfoContainer;
  }

  @Override
  @NonNull
  public MaxWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArLandingPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArLandingPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params here; the returned view is the layout's own
    // root, which bind expects.
    View root = inflater.inflate(R.layout.ar_landing_page_view, parent, false);
    // Attaching requires a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArLandingPageViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // Order is container, thumbnail, icon button; when several are missing the earliest in this
      // order is reported.
      id = R.id.ar_container;
      FrameLayout arContainer = ViewBindings.findChildViewById(rootView, id);
      if (arContainer == null) {
        break missingId;
      }

      id = R.id.ar_thumbnail;
      FlexGlideImageView arThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (arThumbnail == null) {
        break missingId;
      }

      id = R.id.aux_info_container;
      IconButton auxInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (auxInfoContainer == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root of another type throws
      // ClassCastException here.
      return new ArLandingPageViewBinding((MaxWidthLinearLayout) rootView, arContainer, arThumbnail,
          auxInfoContainer);
    }
    // id still holds the failed lookup, for example aux_info_container when only the icon button
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
