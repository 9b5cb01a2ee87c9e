/*
 * Binds the asset labels layout, whose root is a FlexboxLayout holding three text views, to typed
 * fields. Callers either inflate the layout through one of the two inflate methods or hand an
 * existing root to bind. Both paths end in bind, which looks up each child by id in a fixed order
 * and builds the instance only once every view is found. The root doubles as the flexboxContainer
 * field, so the binding holds one root view and three looked-up children.
 */
package com.alravik.android.news.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.news.core.ui.R;
import com.google.android.flexbox.FlexboxLayout;

public final class AssetLabelsViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as flexboxContainer because bind passes the cast
   * root for both.
   */
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final FlexboxLayout flexboxContainer;

  @NonNull
  public final AppCompatTextView liveTextView;

  @NonNull
  public final AppCompatTextView opinionTextView;

  @NonNull
  public final AppCompatTextView premiumTextView;

  private AssetLabelsViewBinding(@NonNull FlexboxLayout rootView,
      @NonNull FlexboxLayout flexboxContainer, @NonNull AppCompatTextView liveTextView,
      @NonNull AppCompatTextView opinionTextView, @NonNull AppCompatTextView premiumTextView) {
    this.rootView = rootView;
    this.flexboxContainer = flexboxContainer;
    this.liveTextView = liveTextView;
    this.opinionTextView = opinionTextView;
    this.premiumTextView = premiumTextView;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetLabelsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetLabelsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // but still returns the layout's own root; returning the parent instead would make bind look
    // in the wrong view.
    View root = inflater.inflate(R.layout.asset_labels_view, parent, false);
    // When attachToParent is true the parent must be non-null, since it receives the new root
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetLabelsViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // The root itself is the container, so no lookup is needed and it can never be the missing
      // view; a root of another type fails this cast with ClassCastException before any id is
      // checked.
      FlexboxLayout flexboxContainer = (FlexboxLayout) rootView;

      id = R.id.live_text_view;
      AppCompatTextView liveTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveTextView == null) {
        break missingId;
      }

      id = R.id.opinion_text_view;
      AppCompatTextView opinionTextView = ViewBindings.findChildViewById(rootView, id);
      if (opinionTextView == null) {
        break missingId;
      }

      id = R.id.premium_text_view;
      AppCompatTextView premiumTextView = ViewBindings.findChildViewById(rootView, id);
      if (premiumTextView == null) {
        break missingId;
      }

      return new AssetLabelsViewBinding((FlexboxLayout) rootView, flexboxContainer, liveTextView,
          opinionTextView, premiumTextView);
    }
    // id still holds the last id tried, so the message names the first missing view; with the
    // opinion and premium views both absent it reads "Missing required view with ID:
    // <package>:id/opinion_text_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
