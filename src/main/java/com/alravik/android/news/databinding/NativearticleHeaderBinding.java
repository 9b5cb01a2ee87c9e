/*
 * Holds direct references to every view of the native article header layout, so callers can fill
 * in the title, byline, contributor, hat, opinion, photo count, series and label views without
 * repeated lookups. Callers get an instance through inflate, which builds the layout and hands it
 * to bind, or through bind directly on a view tree that already exists. bind looks up each child
 * by id and throws a NullPointerException naming the first one that is absent; only when all are
 * found does it call the private constructor. The root layout is both the value of getRoot and the
 * articleInfo field, so both refer to the same view.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.common.ui.view.FlexGlideImageView;
import com.alravik.android.common.ui.view.GlideImageView;
import com.alravik.android.news.R;
import com.alravik.android.news.features.article.live.LiveLabel;
import com.alravik.android.news.features.base.view.BylineTimestampTextView;
import com.alravik.android.news.features.base.view.MaxWidthLinearLayout;

/**
 * Every public field is final and stays non-null once bind has succeeded, so callers need no null
 * checks on them.
 */
public final class NativearticleHeaderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it holds the same object as articleInfo.
   */
  @NonNull
  private final MaxWidthLinearLayout rootView;

  @NonNull
  public final BylineTimestampTextView articleBylineTimestamp;

  @NonNull
  public final ConstraintLayout articleContributorLayout;

  @NonNull
  public final TextView articleContributorName;

  @NonNull
  public final FlexGlideImageView articleContributorProfileImage;

  @NonNull
  public final TextView articleContributorPublication;

  @NonNull
  public final TextView articleContributorTimestamp;

  @NonNull
  public final TextView articleHatTextView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so any change made through this
   * field is a change to the root.
   */
  @NonNull
  public final MaxWidthLinearLayout articleInfo;

  @NonNull
  public final GlideImageView articleSourceLogo;

  @NonNull
  public final TextView articleSubhead;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final TextView brandedContentAttribution;

  @NonNull
  public final LinearLayout hatLayout;

  @NonNull
  public final LiveLabel liveLabel;

  @NonNull
  public final TextView opinionDescription;

  @NonNull
  public final TextView opinionHeader;

  @NonNull
  public final ImageView photoCountIcon;

  @NonNull
  public final LinearLayout photoCountLayout;

  @NonNull
  public final TextView photoCountText;

  @NonNull
  public final TextView premiumLabel;

  @NonNull
  public final FrameLayout seriesAd;

  @NonNull
  public final TextView seriesLabel;

  @NonNull
  public final TextView seriesTitle;

  /**
   * Private so that instances come only from bind, which has already made sure every argument was
   * found; it only stores the references and checks nothing itself.
   */
  private NativearticleHeaderBinding(@NonNull MaxWidthLinearLayout rootView,
      @NonNull BylineTimestampTextView articleBylineTimestamp,
      @NonNull ConstraintLayout articleContributorLayout,
      @NonNull TextView articleContributorName,
      @NonNull FlexGlideImageView articleContributorProfileImage,
      @NonNull TextView articleContributorPublication,
      @NonNull TextView articleContributorTimestamp, @NonNull TextView articleHatTextView,
      @NonNull MaxWidthLinearLayout articleInfo, @NonNull GlideImageView articleSourceLogo,
      @NonNull TextView articleSubhead, @NonNull TextView articleTitle,
      @NonNull TextView brandedContentAttribution, @NonNull LinearLayout hatLayout,
      @NonNull LiveLabel liveLabel, @NonNull TextView opinionDescription,
      @NonNull TextView opinionHeader, @NonNull ImageView photoCountIcon,
      @NonNull LinearLayout photoCountLayout, @NonNull TextView photoCountText,
      @NonNull TextView premiumLabel, @NonNull FrameLayout seriesAd, @NonNull TextView seriesLabel,
      @NonNull TextView seriesTitle) {
    this.rootView = rootView;
    this.articleBylineTimestamp = articleBylineTimestamp;
    this.articleContributorLayout = articleContributorLayout;
    this.articleContributorName = articleContributorName;
    this.articleContributorProfileImage = articleContributorProfileImage;
    this.articleContributorPublication = articleContributorPublication;
    this.articleContributorTimestamp = articleContributorTimestamp;
    this.articleHatTextView = articleHatTextView;
    this.articleInfo = articleInfo;
    this.articleSourceLogo = articleSourceLogo;
    this.articleSubhead = articleSubhead;
    this.articleTitle = articleTitle;
    this.brandedContentAttribution = brandedContentAttribution;
    this.hatLayout = hatLayout;
    this.liveLabel = liveLabel;
    this.opinionDescription = opinionDescription;
    this.opinionHeader = opinionHeader;
    this.photoCountIcon = photoCountIcon;
    this.photoCountLayout = photoCountLayout;
    this.photoCountText = photoCountText;
    this.premiumLabel = premiumLabel;
    this.seriesAd = seriesAd;
    this.seriesLabel = seriesLabel;
    this.seriesTitle = seriesTitle;
  }

  /**
   * Returns the top view typed as MaxWidthLinearLayout, so callers can use that type without a
   * cast.
   */
  @Override
  @NonNull
  public MaxWidthLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is created unattached and, as LayoutInflater does with a null
   * parent, its own layout_ attributes are not turned into layout params; use the three-argument
   * form when a parent is known.
   */
  @NonNull
  public static NativearticleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then adds the root
   * itself when asked; attachToParent true with a null parent makes the addView call throw a
   * NullPointerException. Either way the result goes through bind, so a layout without a required
   * id fails here.
   */
  @NonNull
  public static NativearticleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nativearticle_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any existing view tree, not only one made by inflate. ViewBindings.findChildViewById
   * searches the root's descendants but skips the root itself, which is why articleInfo comes from
   * casting the root rather than from a lookup.
   */
  @NonNull
  public static NativearticleHeaderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves its id in 'id'.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below,
    // with id holding the last id assigned. Lookups run in field order, so if both article_subhead
    // and seriesTitle are absent, the message names article_subhead only.
    missingId: {
      id = R.id.articleBylineTimestamp;
      BylineTimestampTextView articleBylineTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (articleBylineTimestamp == null) {
        break missingId;
      }

      id = R.id.article_contributor_layout;
      ConstraintLayout articleContributorLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleContributorLayout == null) {
        break missingId;
      }

      id = R.id.article_contributor_name;
      TextView articleContributorName = ViewBindings.findChildViewById(rootView, id);
      if (articleContributorName == null) {
        break missingId;
      }

      id = R.id.article_contributor_profile_image;
      FlexGlideImageView articleContributorProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (articleContributorProfileImage == null) {
        break missingId;
      }

      id = R.id.article_contributor_publication;
      TextView articleContributorPublication = ViewBindings.findChildViewById(rootView, id);
      if (articleContributorPublication == null) {
        break missingId;
      }

      id = R.id.article_contributor_timestamp;
      TextView articleContributorTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (articleContributorTimestamp == null) {
        break missingId;
      }

      id = R.id.article_hat_text_view;
      TextView articleHatTextView = ViewBindings.findChildViewById(rootView, id);
      if (articleHatTextView == null) {
        break missingId;
      }

      // This cast runs only after the first seven lookups succeed, so a missing earlier child is
      // reported as a missing view before a wrong root type could raise ClassCastException. id is
      // not changed here, so a bad root type is never reported as a missing id.
      MaxWidthLinearLayout articleInfo = (MaxWidthLinearLayout) rootView;

      id = R.id.article_source_logo;
      GlideImageView articleSourceLogo = ViewBindings.findChildViewById(rootView, id);
      if (articleSourceLogo == null) {
        break missingId;
      }

      id = R.id.article_subhead;
      TextView articleSubhead = ViewBindings.findChildViewById(rootView, id);
      if (articleSubhead == null) {
        break missingId;
      }

      id = R.id.articleTitle;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.brandedContentAttribution;
      TextView brandedContentAttribution = ViewBindings.findChildViewById(rootView, id);
      if (brandedContentAttribution == null) {
        break missingId;
      }

      id = R.id.hat_layout;
      LinearLayout hatLayout = ViewBindings.findChildViewById(rootView, id);
      if (hatLayout == null) {
        break missingId;
      }

      id = R.id.live_label;
      LiveLabel liveLabel = ViewBindings.findChildViewById(rootView, id);
      if (liveLabel == null) {
        break missingId;
      }

      id = R.id.opinion_description;
      TextView opinionDescription = ViewBindings.findChildViewById(rootView, id);
      if (opinionDescription == null) {
        break missingId;
      }

      id = R.id.opinion_header;
      TextView opinionHeader = ViewBindings.findChildViewById(rootView, id);
      if (opinionHeader == null) {
        break missingId;
      }

      id = R.id.photo_count_icon;
      ImageView photoCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoCountIcon == null) {
        break missingId;
      }

      id = R.id.photo_count_layout;
      LinearLayout photoCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoCountLayout == null) {
        break missingId;
      }

      id = R.id.photo_count_text;
      TextView photoCountText = ViewBindings.findChildViewById(rootView, id);
      if (photoCountText == null) {
        break missingId;
      }

      id = R.id.premiumLabel;
      TextView premiumLabel = ViewBindings.findChildViewById(rootView, id);
      if (premiumLabel == null) {
        break missingId;
      }

      id = R.id.seriesAd;
      FrameLayout seriesAd = ViewBindings.findChildViewById(rootView, id);
      if (seriesAd == null) {
        break missingId;
      }

      id = R.id.seriesLabel;
      TextView seriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (seriesLabel == null) {
        break missingId;
      }

      id = R.id.seriesTitle;
      TextView seriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesTitle == null) {
        break missingId;
      }

      // articleInfo is passed twice, as the root and as the field of that name, so getRoot() and
      // articleInfo return the same view.
      return new NativearticleHeaderBinding(articleInfo,
          articleBylineTimestamp, articleContributorLayout, articleContributorName,
          articleContributorProfileImage, articleContributorPublication,
          articleContributorTimestamp, articleHatTextView, articleInfo, articleSourceLogo,
          articleSubhead, articleTitle, brandedContentAttribution, hatLayout, liveLabel,
          opinionDescription, opinionHeader, photoCountIcon, photoCountLayout, photoCountText,
          premiumLabel, seriesAd, seriesLabel, seriesTitle);
    }
    // getResourceName gives the full package:type/entry name, such as one ending in
    // id/article_subhead, which says more in the message than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
