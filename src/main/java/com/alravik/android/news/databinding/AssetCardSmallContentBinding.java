/*
 * Binds the small asset card content layout to typed references for its ad text, labels, brief,
 * headline, media icon, metadata and poster views, including the poster's container and spacer.
 * Both inflate overloads end in bind, which can also take a root inflated elsewhere. bind looks up
 * each child by ID, and a missing required one ends binding with a NullPointerException that names
 * it. The brief view is the only lookup without a guard, so it is the only nullable field. The
 * root is cast to ConstraintLayout when the binding is built.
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
import com.alravik.android.news.core.ui.components.mediaicon.MediaIconView;
import com.alravik.android.news.features.base.view.MetadataView;

public final class AssetCardSmallContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView adContentTextView;

  @NonNull
  public final AssetLabelsView assetLabelsView;

  /**
   * The only nullable field: bind does not check it, so it is null whenever the root has no
   * brief_text_view child, and callers must test it before use.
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
   * Required here, while AssetCardContentBinding treats its poster container as optional; a
   * missing container makes bind throw.
   */
  @NonNull
  public final FrameLayout posterImageContainer;

  /**
   * A Space checked like any required child: it must be present under its ID, or binding fails
   * even though it draws nothing.
   */
  @NonNull
  public final Space posterImageContainerSpace;

  @NonNull
  public final FlexGlideImageView posterImageView;

  private AssetCardSmallContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView adContentTextView, @NonNull AssetLabelsView assetLabelsView,
      @Nullable AppCompatTextView briefTextView, @NonNull AppCompatTextView headlineTextView,
      @NonNull MediaIconView mediaIconView, @NonNull MetadataView metadataView,
      @NonNull FrameLayout posterImageContainer, @NonNull Space posterImageContainerSpace,
      @NonNull FlexGlideImageView posterImageView) {
    this.rootView = rootView;
    this.adContentTextView = adContentTextView;
    this.assetLabelsView = assetLabelsView;
    this.briefTextView = briefTextView;
    this.headlineTextView = headlineTextView;
    this.mediaIconView = mediaIconView;
    this.metadataView = metadataView;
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
  public static AssetCardSmallContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetCardSmallContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the add happens only in the next step; parent must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.asset_card_small_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetCardSmallContentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID to report it.
    int id;
    missingId: {
      // Required checks run in this order, and the first miss decides the report: if both the
      // headline and the poster container are missing, id holds headline_text_view at the break.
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

      // Optional lookup with no assignment to id, so a missing brief view neither stops binding
      // nor changes which ID a later failure reports.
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

      // Casting to ConstraintLayout throws ClassCastException for any other root type, and only
      // after every required child has been found.
      return new AssetCardSmallContentBinding((ConstraintLayout) rootView, adContentTextView,
          assetLabelsView, briefTextView, headlineTextView, mediaIconView, metadataView,
          posterImageContainer, posterImageContainerSpace, posterImageView);
    }
    // Reached only by a break; getResourceName gives the full package:id/entry name of the ID held
    // in id, such as one ending in id/poster_image_container_space.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
