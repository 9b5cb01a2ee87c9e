/*
 * Binds the saved-articles module layout, a LinearLayout root holding a ModuleDivider, a
 * RecyclerView and a view-all TextView, into one object with final references. The inflate
 * overloads inflate R.layout.saved_articles_module and delegate to bind. bind resolves the three
 * children in order and throws on the first that is missing, before the constructor runs.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.common.ui.view.ModuleDivider;
import com.alravik.android.news.R;

public final class SavedArticlesModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ModuleDivider divider;

  @NonNull
  public final RecyclerView savedArticlesRecyclerView;

  @NonNull
  public final TextView viewAll;

  private SavedArticlesModuleBinding(@NonNull LinearLayout rootView,
      @NonNull ModuleDivider divider, @NonNull RecyclerView savedArticlesRecyclerView,
      @NonNull TextView viewAll) {
    this.rootView = rootView;
    this.divider = divider;
    this.savedArticlesRecyclerView = savedArticlesRecyclerView;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedArticlesModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedArticlesModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment happens only through addView when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.saved_articles_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedArticlesModuleBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so the exception after the block names the failing
      // view: with divider present but savedArticlesRecyclerView absent, id is
      // R.id.savedArticlesRecyclerView when the break runs.
      id = R.id.divider;
      ModuleDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.savedArticlesRecyclerView;
      RecyclerView savedArticlesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (savedArticlesRecyclerView == null) {
        break missingId;
      }

      id = R.id.view_all;
      TextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // ahead of a root that is not a LinearLayout, which throws ClassCastException here.
      return new SavedArticlesModuleBinding((LinearLayout) rootView, divider,
          savedArticlesRecyclerView, viewAll);
    }
    // Only a break reaches this line; getResourceName renders id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
