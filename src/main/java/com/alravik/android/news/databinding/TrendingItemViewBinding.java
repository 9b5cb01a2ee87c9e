/*
 * Gives typed access to the trending_item_view layout, a ConstraintLayout root with six required
 * children used for labels, text and a poster image. The inflate overloads inflate the layout and
 * hand the root to bind, and bind can also wrap a view that already exists. bind looks up the
 * children one at a time and builds the instance only when all six are found. The fields are final
 * and set once in the private constructor, so a binding always refers to the views that existed
 * when it was created.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.common.ui.view.FlexGlideImageView;
import com.alravik.android.news.R;
import com.alravik.android.news.core.ui.components.assetlabels.AssetLabelsView;

public final class TrendingItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AssetLabelsView assetLabelsView;

  @NonNull
  public final AppCompatTextView headlineTextView;

  @NonNull
  public final AppCompatTextView positionTextView;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View posterFilterView;

  @NonNull
  public final FrameLayout posterImageContainer;

  @NonNull
  public final FlexGlideImageView posterImageView;

  private TrendingItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AssetLabelsView assetLabelsView, @NonNull AppCompatTextView headlineTextView,
      @NonNull AppCompatTextView positionTextView, @NonNull View posterFilterView,
      @NonNull FrameLayout posterImageContainer, @NonNull FlexGlideImageView posterImageView) {
    this.rootView = rootView;
    this.assetLabelsView = assetLabelsView;
    this.headlineTextView = headlineTextView;
    this.positionTextView = positionTextView;
    this.posterFilterView = posterFilterView;
    this.posterImageContainer = posterImageContainer;
    this.posterImageView = posterImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendingItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendingItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching afterwards means bind gets the layout's own root whether or
    // not a parent is supplied; the parent only contributes layout params.
    View root = inflater.inflate(R.layout.trending_item_view, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here, since parent is
      // @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendingItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if position_text_view is
    // absent, id equals R.id.position_text_view when the block is left, the poster lookups never
    // run, and the exception names that ID.
    missingId: {
      id = R.id.asset_labels_view;
      // The result is assigned to a typed local, so a view at this ID with an incompatible class
      // fails with ClassCastException rather than being reported as missing.
      AssetLabelsView assetLabelsView = ViewBindings.findChildViewById(rootView, id);
      if (assetLabelsView == null) {
        break missingId;
      }

      id = R.id.headline_text_view;
      AppCompatTextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.position_text_view;
      AppCompatTextView positionTextView = ViewBindings.findChildViewById(rootView, id);
      if (positionTextView == null) {
        break missingId;
      }

      id = R.id.poster_filter_view;
      View posterFilterView = ViewBindings.findChildViewById(rootView, id);
      if (posterFilterView == null) {
        break missingId;
      }

      id = R.id.poster_image_container;
      FrameLayout posterImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (posterImageContainer == null) {
        break missingId;
      }

      id = R.id.poster_image_view;
      FlexGlideImageView posterImageView = ViewBindings.findChildViewById(rootView, id);
      if (posterImageView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new TrendingItemViewBinding((ConstraintLayout) rootView, assetLabelsView,
          headlineTextView, positionTextView, posterFilterView, posterImageContainer,
          posterImageView);
    }
    // Only reached through a break, so id is always the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
