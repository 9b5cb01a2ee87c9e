/*
 * Binds the full-width section layout. It exposes a ConstraintLayout root, header and footer views
 * with custom FrameLayout slots, and a divider view. It also exposes a section container, a
 * content container with its RecyclerView, and three ShimmerFrameLayout skeletons named full,
 * horizontal and vertical. Either inflate overload inflates R.layout.section_full_width and hands
 * the root to bind. bind casts the root to ConstraintLayout to serve as containerView, then finds
 * the ten other children by ID in a fixed order. It throws NullPointerException naming the first
 * missing child, and calls the private constructor only when all are found.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.view.SectionFooterView;
import com.alravik.android.news.features.base.view.SectionHeaderView;

public final class SectionFullWidthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind passes the one ConstraintLayout for both.
   */
  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final FrameLayout contentContainerView;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final FrameLayout customFooterView;

  @NonNull
  public final FrameLayout customHeaderView;

  /**
   * Typed only as View, so widget-specific methods need a cast by the caller.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout sectionContainerView;

  @NonNull
  public final SectionFooterView sectionFooterView;

  @NonNull
  public final SectionHeaderView sectionHeaderView;

  /**
   * The three skeleton fields are separate ShimmerFrameLayout instances, each found by its own ID.
   */
  @NonNull
  public final ShimmerFrameLayout skeletonFull;

  @NonNull
  public final ShimmerFrameLayout skeletonHorizontal;

  @NonNull
  public final ShimmerFrameLayout skeletonVertical;

  private SectionFullWidthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerView, @NonNull FrameLayout contentContainerView,
      @NonNull RecyclerView contentRecyclerView, @NonNull FrameLayout customFooterView,
      @NonNull FrameLayout customHeaderView, @NonNull View dividerView,
      @NonNull LinearLayout sectionContainerView, @NonNull SectionFooterView sectionFooterView,
      @NonNull SectionHeaderView sectionHeaderView, @NonNull ShimmerFrameLayout skeletonFull,
      @NonNull ShimmerFrameLayout skeletonHorizontal,
      @NonNull ShimmerFrameLayout skeletonVertical) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.contentContainerView = contentContainerView;
    this.contentRecyclerView = contentRecyclerView;
    this.customFooterView = customFooterView;
    this.customHeaderView = customHeaderView;
    this.dividerView = dividerView;
    this.sectionContainerView = sectionContainerView;
    this.sectionFooterView = sectionFooterView;
    this.sectionHeaderView = sectionHeaderView;
    this.skeletonFull = skeletonFull;
    this.skeletonHorizontal = skeletonHorizontal;
    this.skeletonVertical = skeletonVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionFullWidthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionFullWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView runs only when attachToParent is
    // true; that case requires a non-null parent, otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.section_full_width, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws after the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static SectionFullWidthBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    ConstraintLayout containerView = (ConstraintLayout) rootView;

    // The cast to ConstraintLayout above runs before any lookup, so a root of another type throws
    // ClassCastException before any child is checked.
    int id;
    missingId: {
      // Lookups follow this fixed order. If skeleton_horizontal and skeleton_vertical are both
      // absent, the break after skeleton_horizontal leaves id at R.id.skeleton_horizontal, and
      // that name is reported.
      id = R.id.content_container_view;
      FrameLayout contentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (contentContainerView == null) {
        break missingId;
      }

      id = R.id.content_recycler_view;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.custom_footer_view;
      FrameLayout customFooterView = ViewBindings.findChildViewById(rootView, id);
      if (customFooterView == null) {
        break missingId;
      }

      id = R.id.custom_header_view;
      FrameLayout customHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (customHeaderView == null) {
        break missingId;
      }

      // divider_view is found as a plain View, so any widget type with this ID passes the check.
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.section_container_view;
      LinearLayout sectionContainerView = ViewBindings.findChildViewById(rootView, id);
      if (sectionContainerView == null) {
        break missingId;
      }

      id = R.id.section_footer_view;
      SectionFooterView sectionFooterView = ViewBindings.findChildViewById(rootView, id);
      if (sectionFooterView == null) {
        break missingId;
      }

      id = R.id.section_header_view;
      SectionHeaderView sectionHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderView == null) {
        break missingId;
      }

      id = R.id.skeleton_full;
      ShimmerFrameLayout skeletonFull = ViewBindings.findChildViewById(rootView, id);
      if (skeletonFull == null) {
        break missingId;
      }

      id = R.id.skeleton_horizontal;
      ShimmerFrameLayout skeletonHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (skeletonHorizontal == null) {
        break missingId;
      }

      id = R.id.skeleton_vertical;
      ShimmerFrameLayout skeletonVertical = ViewBindings.findChildViewById(rootView, id);
      if (skeletonVertical == null) {
        break missingId;
      }

      // Reached only with all ten lookups non-null; the root is cast again for rootView, so
      // rootView and containerView are one object.
      return new SectionFullWidthBinding((ConstraintLayout) rootView, containerView,
          contentContainerView, contentRecyclerView, customFooterView, customHeaderView,
          dividerView, sectionContainerView, sectionFooterView, sectionHeaderView, skeletonFull,
          skeletonHorizontal, skeletonVertical);
    }
    // id holds the ID of the lookup that broke out of the block; getResourceName gives its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
