/*
 * Binds the module_newsletter card layout and exposes thirteen of its views, from the close icon
 * and email field to the loading spinner and thank-you container, as public fields. inflate builds
 * the hierarchy from the layout and passes its root to bind. bind resolves each child by id in a
 * fixed order and either returns a fully populated binding or throws, naming the first id it could
 * not find. Every public field is therefore non-null once an instance exists.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.common.ui.view.GlideImageView;
import com.alravik.android.common.ui.view.UnderlineTagTextView;
import com.alravik.android.news.R;

public final class ModuleNewsletterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind fills both from the root card, so there is no separate container
   * view to find.
   */
  @NonNull
  public final CardView cardViewContainer;

  @NonNull
  public final ImageView moduleClose;

  @NonNull
  public final TextView newsletterDescription;

  @NonNull
  public final EditText newsletterEmail;

  @NonNull
  public final GlideImageView newsletterImage;

  @NonNull
  public final ProgressBar newsletterLoading;

  @NonNull
  public final TextView newsletterModuleSubtitle;

  @NonNull
  public final TextView newsletterModuleTitle;

  @NonNull
  public final UnderlineTagTextView newsletterSeeAll;

  @NonNull
  public final UnderlineTagTextView newsletterSeeAllOnComplete;

  @NonNull
  public final Button newsletterSubmit;

  @NonNull
  public final LinearLayout newsletterThankyouContainer;

  @NonNull
  public final TextView newsletterTitle;

  /**
   * Takes fourteen views in a fixed positional order; several share a type (TextView,
   * UnderlineTagTextView), so swapping those arguments would compile yet bind the wrong views.
   */
  private ModuleNewsletterBinding(@NonNull CardView rootView, @NonNull CardView cardViewContainer,
      @NonNull ImageView moduleClose, @NonNull TextView newsletterDescription,
      @NonNull EditText newsletterEmail, @NonNull GlideImageView newsletterImage,
      @NonNull ProgressBar newsletterLoading, @NonNull TextView newsletterModuleSubtitle,
      @NonNull TextView newsletterModuleTitle, @NonNull UnderlineTagTextView newsletterSeeAll,
      @NonNull UnderlineTagTextView newsletterSeeAllOnComplete, @NonNull Button newsletterSubmit,
      @NonNull LinearLayout newsletterThankyouContainer, @NonNull TextView newsletterTitle) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.moduleClose = moduleClose;
    this.newsletterDescription = newsletterDescription;
    this.newsletterEmail = newsletterEmail;
    this.newsletterImage = newsletterImage;
    this.newsletterLoading = newsletterLoading;
    this.newsletterModuleSubtitle = newsletterModuleSubtitle;
    this.newsletterModuleTitle = newsletterModuleTitle;
    this.newsletterSeeAll = newsletterSeeAll;
    this.newsletterSeeAllOnComplete = newsletterSeeAllOnComplete;
    this.newsletterSubmit = newsletterSubmit;
    this.newsletterThankyouContainer = newsletterThankyouContainer;
    this.newsletterTitle = newsletterTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleNewsletterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleNewsletterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the card itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.module_newsletter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleNewsletterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken as the container without an id lookup or null check; if the layout root
      // were not a CardView, this cast would throw ClassCastException before any id is tried.
      CardView cardViewContainer = (CardView) rootView;

      // Each step stores the id before searching so that, on failure, id names the view that was
      // missing.
      id = R.id.module_close;
      ImageView moduleClose = ViewBindings.findChildViewById(rootView, id);
      if (moduleClose == null) {
        break missingId;
      }

      id = R.id.newsletter_description;
      TextView newsletterDescription = ViewBindings.findChildViewById(rootView, id);
      if (newsletterDescription == null) {
        break missingId;
      }

      id = R.id.newsletter_email;
      EditText newsletterEmail = ViewBindings.findChildViewById(rootView, id);
      if (newsletterEmail == null) {
        break missingId;
      }

      id = R.id.newsletter_image;
      GlideImageView newsletterImage = ViewBindings.findChildViewById(rootView, id);
      if (newsletterImage == null) {
        break missingId;
      }

      id = R.id.newsletter_loading;
      ProgressBar newsletterLoading = ViewBindings.findChildViewById(rootView, id);
      if (newsletterLoading == null) {
        break missingId;
      }

      id = R.id.newsletter_module_subtitle;
      TextView newsletterModuleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (newsletterModuleSubtitle == null) {
        break missingId;
      }

      id = R.id.newsletter_module_title;
      TextView newsletterModuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsletterModuleTitle == null) {
        break missingId;
      }

      id = R.id.newsletter_see_all;
      UnderlineTagTextView newsletterSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (newsletterSeeAll == null) {
        break missingId;
      }

      // newsletter_see_all_on_complete is a separate view from newsletter_see_all; both are
      // required, so a layout that drops either one fails bind.
      id = R.id.newsletter_see_all_on_complete;
      UnderlineTagTextView newsletterSeeAllOnComplete = ViewBindings.findChildViewById(rootView, id);
      if (newsletterSeeAllOnComplete == null) {
        break missingId;
      }

      id = R.id.newsletter_submit;
      Button newsletterSubmit = ViewBindings.findChildViewById(rootView, id);
      if (newsletterSubmit == null) {
        break missingId;
      }

      id = R.id.newsletter_thankyou_container;
      LinearLayout newsletterThankyouContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsletterThankyouContainer == null) {
        break missingId;
      }

      id = R.id.newsletter_title;
      TextView newsletterTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsletterTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; rootView is cast again, giving the same
      // CardView passed as cardViewContainer.
      return new ModuleNewsletterBinding((CardView) rootView, cardViewContainer, moduleClose,
          newsletterDescription, newsletterEmail, newsletterImage, newsletterLoading,
          newsletterModuleSubtitle, newsletterModuleTitle, newsletterSeeAll,
          newsletterSeeAllOnComplete, newsletterSubmit, newsletterThankyouContainer, newsletterTitle);
    }
    // Worked case: if module_close and newsletter_description are found but newsletter_email is
    // not, id still holds R.id.newsletter_email, getResourceName returns a name in
    // package:id/newsletter_email form, and the exception message ends with it. Throwing
    // NullPointerException rather than returning null keeps every field of the class non-null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
