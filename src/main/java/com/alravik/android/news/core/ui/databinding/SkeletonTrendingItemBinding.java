/*
 * Binds the skeleton trending item layout, a ConstraintLayout root with an image view and two text
 * views, to typed fields. Both inflate overloads inflate the layout resource and pass its root to
 * bind. bind finds the three children by id in declaration order and either returns a complete
 * binding or throws naming the first id it could not find. No field can be null once construction
 * succeeds.
 */
package com.alravik.android.news.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.news.core.ui.R;

public final class SkeletonTrendingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView shimmerImageView;

  @NonNull
  public final AppCompatTextView view2View;

  @NonNull
  public final AppCompatTextView view3View;

  private SkeletonTrendingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView shimmerImageView, @NonNull AppCompatTextView view2View,
      @NonNull AppCompatTextView view3View) {
    this.rootView = rootView;
    this.shimmerImageView = shimmerImageView;
    this.view2View = view2View;
    this.view3View = view3View;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonTrendingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonTrendingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's root, not the parent; the parent
    // still supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.skeleton_trending_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonTrendingItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // The shimmer image is checked first, then view_2_view and view_3_view; this order decides
      // which id is reported when several are missing.
      id = R.id.shimmer_image_view;
      ImageView shimmerImageView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerImageView == null) {
        break missingId;
      }

      id = R.id.view_2_view;
      AppCompatTextView view2View = ViewBindings.findChildViewById(rootView, id);
      if (view2View == null) {
        break missingId;
      }

      id = R.id.view_3_view;
      AppCompatTextView view3View = ViewBindings.findChildViewById(rootView, id);
      if (view3View == null) {
        break missingId;
      }

      // The cast happens only after all children are found; a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view error.
      return new SkeletonTrendingItemBinding((ConstraintLayout) rootView, shimmerImageView,
          view2View, view3View);
    }
    // getResourceName turns the stored int id into the package:type/entry form used in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
