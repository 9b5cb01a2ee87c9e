/*
 * Gives callers typed access to the suggested_topics_view layout: its root LinearLayout and the
 * FlexboxLayout inside it. Both inflate overloads end in bind, which finds the child by ID and
 * fails fast if it is absent. Because the constructor is private, bind is the only way to create
 * an instance.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.news.R;
import com.google.android.flexbox.FlexboxLayout;

public final class SuggestedTopicsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout suggestedTopicsFlexbox;

  private SuggestedTopicsViewBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout suggestedTopicsFlexbox) {
    this.rootView = rootView;
    this.suggestedTopicsFlexbox = suggestedTopicsFlexbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestedTopicsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestedTopicsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when a parent is given, so the parent
    // only supplies layout params. Attaching is done separately below, which lets bind receive the
    // layout's own root in both cases.
    View root = inflater.inflate(R.layout.suggested_topics_view, parent, false);
    if (attachToParent) {
      // parent is @Nullable, so passing attachToParent true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestedTopicsViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.suggested_topics_flexbox;
      FlexboxLayout suggestedTopicsFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (suggestedTopicsFlexbox == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new SuggestedTopicsViewBinding((LinearLayout) rootView, suggestedTopicsFlexbox);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
