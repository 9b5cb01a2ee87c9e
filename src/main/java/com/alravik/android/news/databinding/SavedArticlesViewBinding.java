/*
 * Wraps the saved-articles screen layout: a LinearLayout root with an ErrorHandlingView and a
 * RecyclerView named front. Either inflate overload inflates R.layout.saved_articles_view and
 * passes the root to bind. bind throws a NullPointerException naming the first absent child, and
 * otherwise builds the binding.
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

import com.alravik.android.common.ui.view.ErrorHandlingView;
import com.alravik.android.news.R;

public final class SavedArticlesViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ErrorHandlingView failureView;

  @NonNull
  public final RecyclerView front;

  private SavedArticlesViewBinding(@NonNull LinearLayout rootView,
      @NonNull ErrorHandlingView failureView, @NonNull RecyclerView front) {
    this.rootView = rootView;
    this.failureView = failureView;
    this.front = front;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedArticlesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root stays detached from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedArticlesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching is done by addView below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.saved_articles_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedArticlesViewBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    int id;
    missingId: {
      // failure_view is checked first, so if both children are absent the message names
      // failure_view, not front.
      id = R.id.failure_view;
      ErrorHandlingView failureView = ViewBindings.findChildViewById(rootView, id);
      if (failureView == null) {
        break missingId;
      }

      id = R.id.front;
      RecyclerView front = ViewBindings.findChildViewById(rootView, id);
      if (front == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new SavedArticlesViewBinding((LinearLayout) rootView, failureView, front);
    }
    // Reached only by a break, with id holding the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
