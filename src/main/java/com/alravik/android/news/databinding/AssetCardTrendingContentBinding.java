/*
 * Binds the trending asset card content layout to typed references for its ad text, labels, brief,
 * headline, metadata, position text and poster views. Unlike the other card bindings it has no
 * media icon. Instead it holds a position text view and a poster filter view that sits beside the
 * poster container. Both inflate overloads end in bind, which checks each required child in order
 * and throws a NullPointerException naming the first missing ID. The brief view is the only
 * optional lookup, so it is the only field that can be null.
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
import com.alravik.android.news.features.base.view.MetadataView;

public final class AssetCardTrendingContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView adContentTextView;

  @NonNull
  public final AssetLabelsView assetLabelsView;

  @Nullable
  public final AppCompatTextView briefTextView;

  @NonNull
  public final AppCompatTextView headlineTextView;

  @NonNull
  public final MetadataView metadataView;

  /**
   * Required in this layout only; bind throws if the root has no position_text_view child, so this
   * field is never null.
   */
  @NonNull
  public final AppCompatTextView positionTextView;

  /**
   * Typed as plain View, so bind accepts a child of any view class under this ID as long as one
   * exists.
   */
  @NonNull
  public final View posterFilterView;

  @NonNull
  public final FrameLayout posterImageContainer;

  @NonNull
  public final FlexGlideImageView posterImageView;

  private AssetCardTrendingContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView adContentTextView, @NonNull AssetLabelsView assetLabelsView,
      @Nullable AppCompatTextView briefTextView, @NonNull AppCompatTextView headlineTextView,
      @NonNull MetadataView metadataView, @NonNull AppCompatTextView positionTextView,
      @NonNull View posterFilterView, @NonNull FrameLayout posterImageContainer,
      @NonNull FlexGlideImageView posterImageView) {
    this.rootView = rootView;
    this.adContentTextView = adContentTextView;
    this.assetLabelsView = assetLabelsView;
    this.briefTextView = briefTextView;
    this.headlineTextView = headlineTextView;
    this.metadataView = metadataView;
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
  public static AssetCardTrendingContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetCardTrendingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; parent must be non-null when
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.asset_card_trending_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetCardTrendingContentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID to report it.
    int id;
    missingId: {
      // Checks run in this order and the first miss wins: with both position_text_view and
      // poster_image_view absent, id holds position_text_view when the block is left, so only that
      // ID is reported.
      id = R.id.ad_content_text_view;
      AppCompatTextView adContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (adContentTextView == null) {
        break missingId;
      }

      id = R.id.asset_labels_view;
      AssetLabelsView assetLabelsView = ViewBindings.findChildViewById(rootView, id);
      if (assetLabelsView == null) {
        break missingId;
      }

      // Optional and left out of id: a missing brief view yields a null field rather than an
      // exception.
      AppCompatTextView briefTextView = ViewBindings.findChildViewById(rootView, R.id.brief_text_view);

      id = R.id.headline_text_view;
      AppCompatTextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.metadata_view;
      MetadataView metadataView = ViewBindings.findChildViewById(rootView, id);
      if (metadataView == null) {
        break missingId;
      }

      id = R.id.position_text_view;
      AppCompatTextView positionTextView = ViewBindings.findChildViewById(rootView, id);
      if (positionTextView == null) {
        break missingId;
      }

      // Any view type passes this lookup; only an absent ID ends binding.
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

      // The cast to ConstraintLayout throws ClassCastException for another root type, and it runs
      // only after all required lookups have succeeded.
      return new AssetCardTrendingContentBinding((ConstraintLayout) rootView, adContentTextView,
          assetLabelsView, briefTextView, headlineTextView, metadataView, positionTextView,
          posterFilterView, posterImageContainer, posterImageView);
    }
    // getResourceName expands the int ID left in id into its full package:id/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
