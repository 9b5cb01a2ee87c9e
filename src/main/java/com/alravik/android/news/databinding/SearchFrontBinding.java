/*
 * Binds the search screen layout. It exposes the search toolbar, the recent-searches list with its
 * header, layout and clear button, the progress bar and the error view. It also exposes the
 * results area: a ViewPager, its TabLayout and two FrameLayout containers. Both inflate overloads
 * inflate R.layout.search_front and pass the root to bind. bind looks up twelve children by ID in
 * a fixed order, stops at the first one absent, and reuses the root itself as searchFront. The
 * constructor runs only after every lookup succeeds, and the references it stores are final.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.alravik.android.news.R;
import com.alravik.android.news.features.search.CustomSearchView;
import com.alravik.android.news.features.search.SearchErrorView;
import com.google.android.material.tabs.TabLayout;

public final class SearchFrontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button clear;

  @NonNull
  public final SearchErrorView failureView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recentSearches;

  @NonNull
  public final TextView recentSearchesHeader;

  @NonNull
  public final LinearLayout recentSearchesLayout;

  @NonNull
  public final ViewPager resultsViewpager;

  @NonNull
  public final TabLayout resultsViewpagerTabs;

  /**
   * Refers to the same LinearLayout object as rootView, since bind takes it from the root rather
   * than looking it up.
   */
  @NonNull
  public final LinearLayout searchFront;

  @NonNull
  public final LinearLayout searchResultsLayout;

  @NonNull
  public final CustomSearchView searchToolbar;

  @NonNull
  public final FrameLayout singleResultsView;

  @NonNull
  public final FrameLayout tabbedResultsView;

  /**
   * Receives the root twice, as rootView and as searchFront; every other argument is a distinct
   * child found by bind.
   */
  private SearchFrontBinding(@NonNull LinearLayout rootView, @NonNull Button clear,
      @NonNull SearchErrorView failureView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recentSearches, @NonNull TextView recentSearchesHeader,
      @NonNull LinearLayout recentSearchesLayout, @NonNull ViewPager resultsViewpager,
      @NonNull TabLayout resultsViewpagerTabs, @NonNull LinearLayout searchFront,
      @NonNull LinearLayout searchResultsLayout, @NonNull CustomSearchView searchToolbar,
      @NonNull FrameLayout singleResultsView, @NonNull FrameLayout tabbedResultsView) {
    this.rootView = rootView;
    this.clear = clear;
    this.failureView = failureView;
    this.progressBar = progressBar;
    this.recentSearches = recentSearches;
    this.recentSearchesHeader = recentSearchesHeader;
    this.recentSearchesLayout = recentSearchesLayout;
    this.resultsViewpager = resultsViewpager;
    this.resultsViewpagerTabs = resultsViewpagerTabs;
    this.searchFront = searchFront;
    this.searchResultsLayout = searchResultsLayout;
    this.searchToolbar = searchToolbar;
    this.singleResultsView = singleResultsView;
    this.tabbedResultsView = tabbedResultsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFrontBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the root is added at most once, by addView;
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.search_front, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws even though the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static SearchFrontBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    int id;
    missingId: {
      // The order of these assignments decides which ID is reported: if both clear and
      // search_toolbar are absent, the break after clear leaves id at R.id.clear.
      id = R.id.clear;
      Button clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.failure_view;
      SearchErrorView failureView = ViewBindings.findChildViewById(rootView, id);
      if (failureView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recent_searches;
      RecyclerView recentSearches = ViewBindings.findChildViewById(rootView, id);
      if (recentSearches == null) {
        break missingId;
      }

      id = R.id.recent_searches_header;
      TextView recentSearchesHeader = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesHeader == null) {
        break missingId;
      }

      id = R.id.recent_searches_layout;
      LinearLayout recentSearchesLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesLayout == null) {
        break missingId;
      }

      // resultsViewpager and resultsViewpagerTabs are separate lookups, so a layout lacking either
      // one fails here, before the results containers are checked.
      id = R.id.results_viewpager;
      ViewPager resultsViewpager = ViewBindings.findChildViewById(rootView, id);
      if (resultsViewpager == null) {
        break missingId;
      }

      id = R.id.results_viewpager_tabs;
      TabLayout resultsViewpagerTabs = ViewBindings.findChildViewById(rootView, id);
      if (resultsViewpagerTabs == null) {
        break missingId;
      }

      // Not a lookup: the root is cast to LinearLayout and id is left unchanged. The next step
      // reassigns id before any break. The cast throws ClassCastException for a root of another
      // type, but only after the eight lookups above have succeeded.
      LinearLayout searchFront = (LinearLayout) rootView;

      id = R.id.search_results_layout;
      LinearLayout searchResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsLayout == null) {
        break missingId;
      }

      id = R.id.search_toolbar;
      CustomSearchView searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.single_results_view;
      FrameLayout singleResultsView = ViewBindings.findChildViewById(rootView, id);
      if (singleResultsView == null) {
        break missingId;
      }

      id = R.id.tabbed_results_view;
      FrameLayout tabbedResultsView = ViewBindings.findChildViewById(rootView, id);
      if (tabbedResultsView == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and searchFront end up as one object.
      return new SearchFrontBinding((LinearLayout) rootView, clear, failureView, progressBar,
          recentSearches, recentSearchesHeader, recentSearchesLayout, resultsViewpager,
          resultsViewpagerTabs, searchFront, searchResultsLayout, searchToolbar, singleResultsView,
          tabbedResultsView);
    }
    // Only a break reaches this line, with id naming the first of the twelve lookups that returned
    // null; getResourceName gives its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
