/*
 * Holds typed references to the views of the big_story_content_card_view layout, whose root is a
 * ConstraintLayout. Both inflate methods end in bind, which finds the five required children by id
 * and passes them, with the cast root, to the private constructor, or throws if one of them is
 * absent.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.common.ui.view.FlexGlideImageView;
import com.alravik.android.news.R;
import com.alravik.android.news.core.ui.components.assetlabels.AssetLabelsView;

public final class BigStoryContentCardViewBinding implements ViewBinding {

  @NonNull
  public final AssetLabelsView assetLabelsView;

  @NonNull
  public final AppCompatTextView headlineTextView;

  @NonNull
  public final FrameLayout posterImageContainer;

  @NonNull
  public final Space posterImageContainerSpace;

  @NonNull
  public final FlexGlideImageView posterImageView;

  @NonNull
  private final ConstraintLayout rootView;

  private BigStoryContentCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AssetLabelsView assetLabelsView, @NonNull AppCompatTextView headlineTextView,
      @NonNull FrameLayout posterImageContainer, @NonNull Space posterImageContainerSpace,
      @NonNull FlexGlideImageView posterImageView) {
    this.rootView = rootView;
    this.assetLabelsView = assetLabelsView;
    this.headlineTextView = headlineTextView;
    this.posterImageContainer = posterImageContainer;
    this.posterImageContainerSpace = posterImageContainerSpace;
    this.posterImageView = posterImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigStoryContentCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigStoryContentCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, then attaches through addView only
    // on request; with attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.big_story_content_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigStoryContentCardViewBinding bind(@NonNull View rootView) {
    int id;
    // On a null result each check breaks out of this block with id still set to that lookup's id.
    // For instance, a layout that lacks poster_image_container_space but has the three views
    // before it fails on that id, and the later poster_image_view is never searched.
    missingId: {
      id = R.id.asset_labels_view;
      AssetLabelsView assetLabelsView = ViewBindings.findChildViewById(rootView, id);
      if (assetLabelsView == null) {
        break missingId;
      }

      id = R.id.headline_text_view;
      AppCompatTextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.poster_image_container;
      FrameLayout posterImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (posterImageContainer == null) {
        break missingId;
      }

      id = R.id.poster_image_container_space;
      Space posterImageContainerSpace = ViewBindings.findChildViewById(rootView, id);
      if (posterImageContainerSpace == null) {
        break missingId;
      }

      id = R.id.poster_image_view;
      FlexGlideImageView posterImageView = ViewBindings.findChildViewById(rootView, id);
      if (posterImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new BigStoryContentCardViewBinding((ConstraintLayout) rootView, assetLabelsView,
          headlineTextView, posterImageContainer, posterImageContainerSpace, posterImageView);
    }
    // The NullPointerException message ends with the missing view's resource name, which
    // getResourceName returns in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
