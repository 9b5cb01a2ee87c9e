/*
 * Holds typed references to the views of the big_story_card_view layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the two inflate methods or pass
 * an already inflated root to bind. Both paths end in bind, which looks up each required child by
 * id, stops at the first one that is absent, and otherwise hands every view it found to the
 * private constructor. The resulting object only stores these references and keeps no state beyond
 * the view tree it was built from.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.common.ui.view.FlexGlideImageView;
import com.alravik.android.news.R;
import com.alravik.android.news.core.ui.components.assetlabels.AssetLabelsView;

public final class BigStoryCardViewBinding implements ViewBinding {

  @NonNull
  public final AssetLabelsView assetLabelsView;

  @NonNull
  public final AppCompatTextView bigHeadlineTextView;

  @NonNull
  public final AppCompatTextView briefTextView;

  @NonNull
  public final CardView contentCardView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final AppCompatTextView headlineTextView;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final FlexGlideImageView posterImageView;

  /**
   * Kept private and reached only through getRoot, which returns it typed as LinearLayout rather
   * than View.
   */
  @NonNull
  private final LinearLayout rootView;

  private BigStoryCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull AssetLabelsView assetLabelsView, @NonNull AppCompatTextView bigHeadlineTextView,
      @NonNull AppCompatTextView briefTextView, @NonNull CardView contentCardView,
      @NonNull FrameLayout contentContainer, @NonNull AppCompatTextView headlineTextView,
      @NonNull LinearLayout itemsContainer, @NonNull FlexGlideImageView posterImageView) {
    this.rootView = rootView;
    this.assetLabelsView = assetLabelsView;
    this.bigHeadlineTextView = bigHeadlineTextView;
    this.briefTextView = briefTextView;
    this.contentCardView = contentCardView;
    this.contentContainer = contentContainer;
    this.headlineTextView = headlineTextView;
    this.itemsContainer = itemsContainer;
    this.posterImageView = posterImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigStoryCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigStoryCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed with attachToRoot false so LayoutInflater can build layout params
    // for the root from the parent's type, while attaching stays under this method's control; when
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.big_story_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigStoryCardViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // naming the view that was not found. The checks run in the order below, so only the first
    // absent id is reported even when several are missing.
    missingId: {
      id = R.id.asset_labels_view;
      AssetLabelsView assetLabelsView = ViewBindings.findChildViewById(rootView, id);
      if (assetLabelsView == null) {
        break missingId;
      }

      id = R.id.big_headline_text_view;
      AppCompatTextView bigHeadlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (bigHeadlineTextView == null) {
        break missingId;
      }

      id = R.id.brief_text_view;
      AppCompatTextView briefTextView = ViewBindings.findChildViewById(rootView, id);
      if (briefTextView == null) {
        break missingId;
      }

      id = R.id.content_card_view;
      CardView contentCardView = ViewBindings.findChildViewById(rootView, id);
      if (contentCardView == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.headline_text_view;
      AppCompatTextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.items_container;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.poster_image_view;
      FlexGlideImageView posterImageView = ViewBindings.findChildViewById(rootView, id);
      if (posterImageView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a root of any other type throws
      // ClassCastException here, after all children were found.
      return new BigStoryCardViewBinding((LinearLayout) rootView, assetLabelsView,
          bigHeadlineTextView, briefTextView, contentCardView, contentContainer, headlineTextView,
          itemsContainer, posterImageView);
    }
    // Reached only through a break; for example, a missing poster view gives a message ending in
    // id/poster_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
