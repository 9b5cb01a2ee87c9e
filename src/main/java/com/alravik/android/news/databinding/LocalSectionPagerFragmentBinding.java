/*
 * Wraps the local_section_pager_fragment layout, exposing its root ConstraintLayout, a
 * LocalPromoView and a ViewPager as fields. Both inflate overloads funnel into bind, which looks
 * up each child by id and builds the object only when every view is present; otherwise it throws,
 * naming the first missing id.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.alravik.android.news.R;
import com.alravik.android.news.features.base.view.LocalPromoView;

public final class LocalSectionPagerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocalPromoView localFrontLandingPage;

  @NonNull
  public final ViewPager sectionPager;

  /**
   * Private so that instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private LocalSectionPagerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocalPromoView localFrontLandingPage, @NonNull ViewPager sectionPager) {
    this.rootView = rootView;
    this.localFrontLandingPage = localFrontLandingPage;
    this.sectionPager = sectionPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalSectionPagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalSectionPagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout
    // parameters; the view is added by hand below, and bind still receives the layout's own root
    // rather than parent.
    View root = inflater.inflate(R.layout.local_section_pager_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalSectionPagerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last tried, so breaking out of this block leaves it pointing at the
    // view that was not found.
    missingId: {
      id = R.id.local_front_landing_page;
      LocalPromoView localFrontLandingPage = ViewBindings.findChildViewById(rootView, id);
      if (localFrontLandingPage == null) {
        break missingId;
      }

      id = R.id.section_pager;
      ViewPager sectionPager = ViewBindings.findChildViewById(rootView, id);
      if (sectionPager == null) {
        break missingId;
      }

      return new LocalSectionPagerFragmentBinding((ConstraintLayout) rootView,
          localFrontLandingPage, sectionPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
