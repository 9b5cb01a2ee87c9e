/*
 * Binds the native article video layout, giving typed references to its thumbnail frame and image,
 * its title, its description caption and the IconButton with id aux_info_container. Instances come
 * from inflate, which builds the layout and forwards it to bind, or from bind on an existing tree.
 * bind requires all five children and throws a NullPointerException naming the first one missing,
 * in the order the fields are declared.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.common.ui.view.FlexGlideImageView;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.view.AssetCaptionTextView;
import com.alravik.android.news.features.base.view.IconButton;

public final class NativearticleVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconButton auxInfoContainer;

  @NonNull
  public final FlexGlideImageView imgVideoThumb;

  @NonNull
  public final AssetCaptionTextView videoDescription;

  @NonNull
  public final FrameLayout videoThumbLayout;

  @NonNull
  public final TextView videoTitle;

  /**
   * Private so that every instance has passed the checks in bind; it only stores the references.
   */
  private NativearticleVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull IconButton auxInfoContainer, @NonNull FlexGlideImageView imgVideoThumb,
      @NonNull AssetCaptionTextView videoDescription, @NonNull FrameLayout videoThumbLayout,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.auxInfoContainer = auxInfoContainer;
    this.imgVideoThumb = imgVideoThumb;
    this.videoDescription = videoDescription;
    this.videoThumbLayout = videoThumbLayout;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativearticleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent only provides layout params, then adds the root when
   * attachToParent is true; that case needs a non-null parent.
   */
  @NonNull
  public static NativearticleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nativearticle_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativearticleVideoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves its id in 'id'.
    int id;
    // A break jumps to the throw after the block. For example, if img_video_thumb is absent, id
    // was set to it just before the check, so the message names img_video_thumb even if later
    // views are also missing.
    missingId: {
      id = R.id.aux_info_container;
      IconButton auxInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (auxInfoContainer == null) {
        break missingId;
      }

      id = R.id.img_video_thumb;
      FlexGlideImageView imgVideoThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoThumb == null) {
        break missingId;
      }

      id = R.id.video_description;
      AssetCaptionTextView videoDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoDescription == null) {
        break missingId;
      }

      id = R.id.video_thumb_layout;
      FrameLayout videoThumbLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbLayout == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, after all five children were found; a root of
      // another type then fails with ClassCastException, not the missing-view error.
      return new NativearticleVideoBinding((RelativeLayout) rootView,
          auxInfoContainer, imgVideoThumb, videoDescription, videoThumbLayout, videoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
