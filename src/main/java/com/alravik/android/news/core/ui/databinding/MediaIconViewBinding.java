/*
 * Wraps an inflated media icon layout. inflate builds the view tree, adds it to the parent if
 * asked, then hands it to bind. bind looks up the icon and text views by id and fails at once if
 * either is missing. Callers then use the public fields instead of searching the tree.
 */
package com.alravik.android.news.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alravik.android.news.core.ui.R;

/**
 * Holds the views of the media_icon_view layout, found once in bind so callers need not look them up
 * again.
 */
public final class MediaIconViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView textTextView;

  private MediaIconViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImageView, @NonNull TextView textTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.textTextView = textTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that the addView below controls attachment. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.media_icon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaIconViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one error path. id keeps the last id tried,
    // so the message names the view that was missing.
    missingId: {
      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.text_text_view;
      TextView textTextView = ViewBindings.findChildViewById(rootView, id);
      if (textTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MediaIconViewBinding((LinearLayout) rootView, iconImageView, textTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

