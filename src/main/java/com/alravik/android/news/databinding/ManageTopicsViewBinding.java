/*
 * Binds the manage_topics_view layout, handing out its LinearLayout root, a QuietTimeBar and the
 * topics RecyclerView. Callers either inflate, which creates the views and then binds them, or
 * call bind on an existing view hierarchy; both paths end in the same id checks.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.news.R;
import com.alravik.android.news.features.base.view.QuietTimeBar;

public final class ManageTopicsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuietTimeBar quietTimeBar;

  @NonNull
  public final RecyclerView topicsRv;

  private ManageTopicsViewBinding(@NonNull LinearLayout rootView, @NonNull QuietTimeBar quietTimeBar,
      @NonNull RecyclerView topicsRv) {
    this.rootView = rootView;
    this.quietTimeBar = quietTimeBar;
    this.topicsRv = topicsRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageTopicsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view: with a null parent and no attachment, the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageTopicsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.manage_topics_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageTopicsViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, quietTimeBar then topics_rv; if both are absent only quietTimeBar is
    // reported, because the first null exits the block.
    missingId: {
      id = R.id.quietTimeBar;
      QuietTimeBar quietTimeBar = ViewBindings.findChildViewById(rootView, id);
      if (quietTimeBar == null) {
        break missingId;
      }

      id = R.id.topics_rv;
      RecyclerView topicsRv = ViewBindings.findChildViewById(rootView, id);
      if (topicsRv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other view type would throw
      // ClassCastException here, after both children were found.
      return new ManageTopicsViewBinding((LinearLayout) rootView, quietTimeBar, topicsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
