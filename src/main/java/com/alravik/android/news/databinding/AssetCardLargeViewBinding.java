/*
 * Binds the large asset card layout, whose root is itself a card, to typed references for its
 * labels, brief, headline, media icon, metadata, poster and spacer views. Both inflate overloads
 * inflate the layout and end in bind, and bind also accepts a root inflated elsewhere. bind casts
 * the root, then checks each required child in turn and throws a NullPointerException that names
 * the first ID it cannot find. Every field here is non-null, so no lookup is optional and callers
 * need no null checks.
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
import com.alravik.android.news.features.base.view.MetadataView;

public final class AssetCardLargeViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the private rootView: bind assigns the root itself to this field, so both refer
   * to one CardView.
   */
  @NonNull
  public final CardView assetCardView;

  @NonNull
  public final AssetLabelsView assetLabelsView;

  /**
   * Required in this layout: a missing brief view makes bind throw, so this field is never null.
   */
  @NonNull
  public final AppCompatTextView briefTextView;

  @NonNull
  public final AppCompatTextView headlineTextView;

  @NonNull
  public final MediaIconView mediaIconView;

  @NonNull
  public final MetadataView metadataView;

  @NonNull
  public final FlexGlideImageView posterImageView;

  /**
   * Checked like every other child; a plain Space still has to be present under its ID, or binding
   * fails.
   */
  @NonNull
  public final Space spaceView;

  private AssetCardLargeViewBinding(@NonNull CardView rootView, @NonNull CardView assetCardView,
      @NonNull AssetLabelsView assetLabelsView, @NonNull AppCompatTextView briefTextView,
      @NonNull AppCompatTextView headlineTextView, @NonNull MediaIconView mediaIconView,
      @NonNull MetadataView metadataView, @NonNull FlexGlideImageView posterImageView,
      @NonNull Space spaceView) {
    this.rootView = rootView;
    this.assetCardView = assetCardView;
    this.assetLabelsView = assetLabelsView;
    this.briefTextView = briefTextView;
    this.headlineTextView = headlineTextView;
    this.mediaIconView = mediaIconView;
    this.metadataView = metadataView;
    this.posterImageView = posterImageView;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetCardLargeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetCardLargeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; when attachToParent is true,
    // parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.asset_card_large_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetCardLargeViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID to report it.
    int id;
    missingId: {
      // No lookup is needed because the root is the card; this cast throws ClassCastException for
      // a non-CardView root before any child is checked.
      CardView assetCardView = (CardView) rootView;

      // Checks run in this order and the first miss wins: with both the brief and poster views
      // absent, id holds brief_text_view at the break, so that is the ID reported.
      id = R.id.asset_labels_view;
      AssetLabelsView assetLabelsView = ViewBindings.findChildViewById(rootView, id);
      if (assetLabelsView == null) {
        break missingId;
      }

      id = R.id.brief_text_view;
      AppCompatTextView briefTextView = ViewBindings.findChildViewById(rootView, id);
      if (briefTextView == null) {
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

      id = R.id.metadata_view;
      MetadataView metadataView = ViewBindings.findChildViewById(rootView, id);
      if (metadataView == null) {
        break missingId;
      }

      id = R.id.poster_image_view;
      FlexGlideImageView posterImageView = ViewBindings.findChildViewById(rootView, id);
      if (posterImageView == null) {
        break missingId;
      }

      id = R.id.space_view;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      return new AssetCardLargeViewBinding((CardView) rootView, assetCardView, assetLabelsView,
          briefTextView, headlineTextView, mediaIconView, metadataView, posterImageView, spaceView);
    }
    // getResourceName expands the int ID left in id into its full package:id/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
