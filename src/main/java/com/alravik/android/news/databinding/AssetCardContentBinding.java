/*
 * Binds the inflated asset card content layout to typed references for its headline, brief,
 * labels, media icon, metadata and poster views, so callers skip repeated lookups. Both inflate
 * overloads end in bind, and bind can also be given a root that was inflated elsewhere. bind looks
 * up each child by ID and stops at the first required ID it cannot find, throwing a
 * NullPointerException that names it. If every required view is found, it passes all of them to
 * the private constructor. Every field is final and set once, so one binding describes exactly one
 * view tree.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.common.ui.view.FlexGlideImageView;
import com.alravik.android.news.R;
import com.alravik.android.news.core.ui.components.assetlabels.AssetLabelsView;
import com.alravik.android.news.core.ui.components.mediaicon.MediaIconView;
import com.alravik.android.news.features.base.view.MetadataView;

public final class AssetCardContentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind casts the passed view to ConstraintLayout, so a
   * root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView adContentTextView;

  @NonNull
  public final AssetLabelsView assetLabelsView;

  /**
   * Nullable because bind looks it up without a guard; callers must null-check it, since the root
   * they bind may have no child with this ID.
   */
  @Nullable
  public final AppCompatTextView briefTextView;

  @NonNull
  public final AppCompatTextView headlineTextView;

  @NonNull
  public final MediaIconView mediaIconView;

  @NonNull
  public final MetadataView metadataView;

  /**
   * Optional like briefTextView and topGuideline: each is null when bind finds no child with its
   * ID, and a missing one never makes bind throw.
   */
  @Nullable
  public final FrameLayout posterImageContainer;

  @NonNull
  public final FlexGlideImageView posterImageView;

  @Nullable
  public final Guideline topGuideline;

  private AssetCardContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView adContentTextView, @NonNull AssetLabelsView assetLabelsView,
      @Nullable AppCompatTextView briefTextView, @NonNull AppCompatTextView headlineTextView,
      @NonNull MediaIconView mediaIconView, @NonNull MetadataView metadataView,
      @Nullable FrameLayout posterImageContainer, @NonNull FlexGlideImageView posterImageView,
      @Nullable Guideline topGuideline) {
    this.rootView = rootView;
    this.adContentTextView = adContentTextView;
    this.assetLabelsView = assetLabelsView;
    this.briefTextView = briefTextView;
    this.headlineTextView = headlineTextView;
    this.mediaIconView = mediaIconView;
    this.metadataView = metadataView;
    this.posterImageContainer = posterImageContainer;
    this.posterImageView = posterImageView;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while the add is left to
    // the next step; parent must be non-null whenever attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.asset_card_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetCardContentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID to report it.
    int id;
    // Required lookups run in a fixed order and the first miss ends the block: if both the
    // headline and metadata views are absent, id still holds headline_text_view when the break
    // happens, so only that ID is reported.
    missingId: {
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

      // No assignment to id here: an optional view never ends binding, so id keeps the last
      // required ID.
      AppCompatTextView briefTextView = ViewBindings.findChildViewById(rootView, R.id.brief_text_view);

      id = R.id.headline_text_view;
      AppCompatTextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.media_icon_view;
      MediaIconView mediaIconView = ViewBindings.findChildViewById(rootView, id);
      if (mediaIconView == null) {
        break missingId;
      }

      id = R.id.metadata_view;
      MetadataView metadataView = ViewBindings.findChildViewById(rootView, id);
      if (metadataView == null) {
        break missingId;
      }

      FrameLayout posterImageContainer = ViewBindings.findChildViewById(rootView, R.id.poster_image_container);

      id = R.id.poster_image_view;
      FlexGlideImageView posterImageView = ViewBindings.findChildViewById(rootView, id);
      if (posterImageView == null) {
        break missingId;
      }

      Guideline topGuideline = ViewBindings.findChildViewById(rootView, R.id.top_guideline);

      return new AssetCardContentBinding((ConstraintLayout) rootView, adContentTextView,
          assetLabelsView, briefTextView, headlineTextView, mediaIconView, metadataView,
          posterImageContainer, posterImageView, topGuideline);
    }
    // Reached only through a break; getResourceName turns the int ID into its full
    // package:id/entry name, so a missing metadata view gives a message ending in
    // id/metadata_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
