/*
 * Holds typed references to the nine required views of the carousel_card_view layout, whose root
 * is a CardView. Views come either from inflating that layout or from an existing root handed to
 * bind. In both cases bind checks each child in a fixed order and either builds the binding or
 * throws naming the first absent id. The binding keeps only the references it was given, so any
 * state lives in the views themselves.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.common.ui.view.FlexGlideImageView;
import com.alravik.android.news.R;
import com.alravik.android.news.core.ui.components.assetlabels.AssetLabelsView;
import com.alravik.android.news.core.ui.components.mediaicon.MediaIconView;
import com.alravik.android.news.features.base.view.FollowTopicView;
import com.alravik.android.news.features.base.view.SavedArticleIcon;

public final class CarouselCardViewBinding implements ViewBinding {

  @NonNull
  public final AssetLabelsView assetLabelsView;

  @NonNull
  public final FollowTopicView followTopicView;

  @NonNull
  public final AppCompatTextView footerInfoTextView;

  @NonNull
  public final AppCompatTextView headlineTextView;

  @NonNull
  public final MediaIconView mediaIconView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View posterFilterView;

  @NonNull
  public final FlexGlideImageView posterImageView;

  @NonNull
  public final SavedArticleIcon saveView;

  @NonNull
  public final Space spaceView;

  @NonNull
  private final CardView rootView;

  private CarouselCardViewBinding(@NonNull CardView rootView,
      @NonNull AssetLabelsView assetLabelsView, @NonNull FollowTopicView followTopicView,
      @NonNull AppCompatTextView footerInfoTextView, @NonNull AppCompatTextView headlineTextView,
      @NonNull MediaIconView mediaIconView, @NonNull View posterFilterView,
      @NonNull FlexGlideImageView posterImageView, @NonNull SavedArticleIcon saveView,
      @NonNull Space spaceView) {
    this.rootView = rootView;
    this.assetLabelsView = assetLabelsView;
    this.followTopicView = followTopicView;
    this.footerInfoTextView = footerInfoTextView;
    this.headlineTextView = headlineTextView;
    this.mediaIconView = mediaIconView;
    this.posterFilterView = posterFilterView;
    this.posterImageView = posterImageView;
    this.saveView = saveView;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false: the caller receives a
    // detached card and attaches it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarouselCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater can derive layout params for the card even though it
    // does not attach it here; attachToParent true requires a non-null parent, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.carousel_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselCardViewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, and a null result breaks out of the labelled block, leaving id
    // equal to the lookup that failed. A root missing both save_view and space_view therefore
    // reports only save_view, the earlier of the two.
    missingId: {
      id = R.id.asset_labels_view;
      AssetLabelsView assetLabelsView = ViewBindings.findChildViewById(rootView, id);
      if (assetLabelsView == null) {
        break missingId;
      }

      id = R.id.follow_topic_view;
      FollowTopicView followTopicView = ViewBindings.findChildViewById(rootView, id);
      if (followTopicView == null) {
        break missingId;
      }

      id = R.id.footer_info_text_view;
      AppCompatTextView footerInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerInfoTextView == null) {
        break missingId;
      }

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

      id = R.id.poster_filter_view;
      // ViewBindings.findChildViewById searches the root's children and their descendants, so a
      // match on the root's own id is not found here.
      View posterFilterView = ViewBindings.findChildViewById(rootView, id);
      if (posterFilterView == null) {
        break missingId;
      }

      id = R.id.poster_image_view;
      FlexGlideImageView posterImageView = ViewBindings.findChildViewById(rootView, id);
      if (posterImageView == null) {
        break missingId;
      }

      id = R.id.save_view;
      SavedArticleIcon saveView = ViewBindings.findChildViewById(rootView, id);
      if (saveView == null) {
        break missingId;
      }

      id = R.id.space_view;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      // Casting to CardView throws ClassCastException when bind is given a root of any other type.
      return new CarouselCardViewBinding((CardView) rootView, assetLabelsView, followTopicView,
          footerInfoTextView, headlineTextView, mediaIconView, posterFilterView, posterImageView,
          saveView, spaceView);
    }
    // Only the break path reaches this point; the NullPointerException message includes the
    // resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
