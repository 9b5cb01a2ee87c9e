/*
 * Binds the lede asset card layout to typed references for its article card, info layout, labels,
 * brief, headline, media icon, metadata and poster views, plus a nested binding for an included
 * block. Both inflate overloads inflate the layout and end in bind, which also accepts a root
 * inflated elsewhere. bind checks each required child in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. Only after every outer view is found
 * does it bind the included block, so a nested failure can surface only once the outer layout is
 * complete. The root is cast to FrameLayout when the binding is built.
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
import com.alravik.android.news.core.ui.components.mediaicon.MediaIconView;
import com.alravik.android.news.features.base.view.MetadataView;

public final class AssetCardLedeViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView articleCardView;

  @NonNull
  public final LinearLayout articleInfoLayout;

  @NonNull
  public final AssetLabelsView assetLabelsView;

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
   * A nested binding rather than a view: it wraps the child found under spikes_view, and its own
   * fields reach the views of that included layout.
   */
  @NonNull
  public final FrontArticlePackagedContentBinding spikesView;

  private AssetCardLedeViewBinding(@NonNull FrameLayout rootView,
      @NonNull CardView articleCardView, @NonNull LinearLayout articleInfoLayout,
      @NonNull AssetLabelsView assetLabelsView, @NonNull AppCompatTextView briefTextView,
      @NonNull AppCompatTextView headlineTextView, @NonNull MediaIconView mediaIconView,
      @NonNull MetadataView metadataView, @NonNull FlexGlideImageView posterImageView,
      @NonNull FrontArticlePackagedContentBinding spikesView) {
    this.rootView = rootView;
    this.articleCardView = articleCardView;
    this.articleInfoLayout = articleInfoLayout;
    this.assetLabelsView = assetLabelsView;
    this.briefTextView = briefTextView;
    this.headlineTextView = headlineTextView;
    this.mediaIconView = mediaIconView;
    this.metadataView = metadataView;
    this.posterImageView = posterImageView;
    this.spikesView = spikesView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetCardLedeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetCardLedeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent provide layout params; parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.asset_card_lede_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetCardLedeViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID to report it.
    int id;
    missingId: {
      // Every child here is required and checked in this order; the first absent one is the ID
      // left in id and the only one reported, for example article_card_view if the card is
      // missing.
      id = R.id.article_card_view;
      CardView articleCardView = ViewBindings.findChildViewById(rootView, id);
      if (articleCardView == null) {
        break missingId;
      }

      id = R.id.article_info_layout;
      LinearLayout articleInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleInfoLayout == null) {
        break missingId;
      }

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

      id = R.id.spikes_view;
      // Looked up as a plain View because only its presence is checked here; typed access to its
      // children comes from the nested bind.
      View spikesView = ViewBindings.findChildViewById(rootView, id);
      if (spikesView == null) {
        break missingId;
      }
      // Runs only after every outer check has passed, and any exception from the nested bind
      // propagates unchanged out of this call.
      FrontArticlePackagedContentBinding binding_spikesView = FrontArticlePackagedContentBinding.bind(spikesView);

      // The root is cast to FrameLayout here, so a root of another type throws ClassCastException
      // after all child lookups have succeeded.
      return new AssetCardLedeViewBinding((FrameLayout) rootView, articleCardView, articleInfoLayout,
          assetLabelsView, briefTextView, headlineTextView, mediaIconView, metadataView,
          posterImageView, binding_spikesView);
    }
    // Builds the message from the full package:id/entry name of the ID that ended the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
