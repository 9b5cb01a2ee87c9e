/*
 * Binds the byline contributors layout to typed fields: a ConstraintLayout root holding a title
 * text view, a divider and a RecyclerView for the contributor list. The inflate overloads create
 * the layout and hand its root to bind. bind finds the title, divider and list in that order and
 * builds the binding only when each is present. A missing view ends the lookups and throws with
 * its resource name. Filling the RecyclerView is left to code that holds this binding.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.news.R;
import com.google.android.material.textview.MaterialTextView;

public final class ArticleBylineContributorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView articleContributorsTitle;

  /**
   * Typed as a plain View, so any view class carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerViewContributors;

  private ArticleBylineContributorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView articleContributorsTitle, @NonNull View divider,
      @NonNull RecyclerView recyclerViewContributors) {
    this.rootView = rootView;
    this.articleContributorsTitle = articleContributorsTitle;
    this.divider = divider;
    this.recyclerViewContributors = recyclerViewContributors;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleBylineContributorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleBylineContributorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the ConstraintLayout root that bind casts; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.article_byline_contributors, parent, false);
    // With attachToParent true the parent must be non-null, since it receives the root here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleBylineContributorsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.article_contributors_title;
      MaterialTextView articleContributorsTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleContributorsTitle == null) {
        break missingId;
      }

      // Checked after the title and before the list, so a missing title is reported even if the
      // divider is missing too.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recyclerView_contributors;
      RecyclerView recyclerViewContributors = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContributors == null) {
        break missingId;
      }

      // The root cast comes last; a root that is not a ConstraintLayout throws ClassCastException
      // here instead of the missing-view error.
      return new ArticleBylineContributorsBinding((ConstraintLayout) rootView,
          articleContributorsTitle, divider, recyclerViewContributors);
    }
    // If the list is missing, id is recyclerView_contributors and the message reads "Missing
    // required view with ID: <package>:id/recyclerView_contributors".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
