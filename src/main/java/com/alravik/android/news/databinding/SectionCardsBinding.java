/*
 * Binds a section laid out as a card. It exposes the CardView root and the header and footer views
 * with custom FrameLayout slots beside them. It also exposes a section container, a content
 * container holding a RecyclerView, and a ShimmerFrameLayout named skeletonVertical. The inflate
 * overloads inflate R.layout.section_cards and call bind. bind treats the root itself as
 * containerView and then resolves the eight remaining children in order, throwing on the first one
 * absent. The resulting object exposes final references, and getRoot returns the CardView root.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.view.SectionFooterView;
import com.alravik.android.news.features.base.view.SectionHeaderView;

public final class SectionCardsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind sets both from the one root view.
   */
  @NonNull
  public final CardView containerView;

  @NonNull
  public final FrameLayout contentContainerView;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final FrameLayout customFooterView;

  @NonNull
  public final FrameLayout customHeaderView;

  @NonNull
  public final LinearLayout sectionContainerView;

  @NonNull
  public final SectionFooterView sectionFooterView;

  @NonNull
  public final SectionHeaderView sectionHeaderView;

  @NonNull
  public final ShimmerFrameLayout skeletonVertical;

  private SectionCardsBinding(@NonNull CardView rootView, @NonNull CardView containerView,
      @NonNull FrameLayout contentContainerView, @NonNull RecyclerView contentRecyclerView,
      @NonNull FrameLayout customFooterView, @NonNull FrameLayout customHeaderView,
      @NonNull LinearLayout sectionContainerView, @NonNull SectionFooterView sectionFooterView,
      @NonNull SectionHeaderView sectionHeaderView, @NonNull ShimmerFrameLayout skeletonVertical) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.contentContainerView = contentContainerView;
    this.contentRecyclerView = contentRecyclerView;
    this.customFooterView = customFooterView;
    this.customHeaderView = customHeaderView;
    this.sectionContainerView = sectionContainerView;
    this.sectionFooterView = sectionFooterView;
    this.sectionHeaderView = sectionHeaderView;
    this.skeletonVertical = skeletonVertical;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView runs only when attachToParent is true, and that case
    // requires a non-null parent or it throws NullPointerException.
    View root = inflater.inflate(R.layout.section_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws once the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static SectionCardsBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    CardView containerView = (CardView) rootView;

    // The root was cast to CardView above, before any lookup, so a root of another type fails with
    // ClassCastException before any missing-child check runs.
    int id;
    missingId: {
      // Each step writes id first and then looks up that view, so a null result breaks with id
      // pointing at it; with content_container_view present and content_recycler_view missing, the
      // message names content_recycler_view.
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

      // skeleton_vertical is the last lookup, so it is reported only when all seven earlier
      // children are present.
      id = R.id.skeleton_vertical;
      ShimmerFrameLayout skeletonVertical = ViewBindings.findChildViewById(rootView, id);
      if (skeletonVertical == null) {
        break missingId;
      }

      // All eight looked-up children are non-null here, and rootView and containerView are passed
      // the same CardView.
      return new SectionCardsBinding((CardView) rootView, containerView, contentContainerView,
          contentRecyclerView, customFooterView, customHeaderView, sectionContainerView,
          sectionFooterView, sectionHeaderView, skeletonVertical);
    }
    // Only reached through a break; getResourceName renders the ID as package:type/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
