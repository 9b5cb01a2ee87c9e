/*
 * Binds the newsletter signup module, giving references to its envelope images, message texts,
 * email field and submit button. bind requires seven children and throws a NullPointerException
 * naming the first one absent. It looks up finalLayout, initialLayout, newsletterMessage3 and
 * seeMoreButton without any check, so these stay null where the layout lacks them. The root
 * FrameLayout is stored both as the private rootView and as newsletterLayout.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.news.R;

public final class NewsletterModuleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bigEnvelope;

  @NonNull
  public final EditText emailAddress;

  /**
   * Check for null before use; bind does not fail when final_layout is absent.
   */
  @Nullable
  public final LinearLayout finalLayout;

  /**
   * Null when initial_layout is absent, so test it before use as with finalLayout.
   */
  @Nullable
  public final LinearLayout initialLayout;

  /**
   * The root view itself, assigned by a cast in bind, so it is the same object as getRoot().
   */
  @NonNull
  public final FrameLayout newsletterLayout;

  @NonNull
  public final TextView newsletterMessage;

  @NonNull
  public final TextView newsletterMessage2;

  /**
   * May be null, as may seeMoreButton below, so callers must test both before touching them.
   */
  @Nullable
  public final TextView newsletterMessage3;

  @Nullable
  public final Button seeMoreButton;

  @NonNull
  public final ImageView smallEnvelope;

  @NonNull
  public final ImageView smallEnvelope2;

  @NonNull
  public final Button submitButton1;

  /**
   * Accepts null only for the four optional views; bind guarantees the other arguments are
   * non-null.
   */
  private NewsletterModuleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bigEnvelope, @NonNull EditText emailAddress,
      @Nullable LinearLayout finalLayout, @Nullable LinearLayout initialLayout,
      @NonNull FrameLayout newsletterLayout, @NonNull TextView newsletterMessage,
      @NonNull TextView newsletterMessage2, @Nullable TextView newsletterMessage3,
      @Nullable Button seeMoreButton, @NonNull ImageView smallEnvelope,
      @NonNull ImageView smallEnvelope2, @NonNull Button submitButton1) {
    this.rootView = rootView;
    this.bigEnvelope = bigEnvelope;
    this.emailAddress = emailAddress;
    this.finalLayout = finalLayout;
    this.initialLayout = initialLayout;
    this.newsletterLayout = newsletterLayout;
    this.newsletterMessage = newsletterMessage;
    this.newsletterMessage2 = newsletterMessage2;
    this.newsletterMessage3 = newsletterMessage3;
    this.seeMoreButton = seeMoreButton;
    this.smallEnvelope = smallEnvelope;
    this.smallEnvelope2 = smallEnvelope2;
    this.submitButton1 = submitButton1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsletterModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsletterModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsletter_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsletterModuleBinding bind(@NonNull View rootView) {
    // Required views are checked in turn; the first missing one leaves its id in 'id'.
    // Views present only in some layout variants may be null.
    int id;
    missingId: {
      id = R.id.big_envelope;
      FrameLayout bigEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (bigEnvelope == null) {
        break missingId;
      }

      id = R.id.email_address;
      EditText emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      // Optional lookups pass the id directly and leave id untouched, so an absent optional view
      // can never be the one named in the error message.
      LinearLayout finalLayout = ViewBindings.findChildViewById(rootView, R.id.final_layout);

      LinearLayout initialLayout = ViewBindings.findChildViewById(rootView, R.id.initial_layout);

      // This root cast runs before the remaining required checks, so a root that is not a
      // FrameLayout throws ClassCastException here even if later children are also missing.
      FrameLayout newsletterLayout = (FrameLayout) rootView;

      id = R.id.newsletter_message;
      TextView newsletterMessage = ViewBindings.findChildViewById(rootView, id);
      if (newsletterMessage == null) {
        break missingId;
      }

      id = R.id.newsletter_message2;
      TextView newsletterMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (newsletterMessage2 == null) {
        break missingId;
      }

      TextView newsletterMessage3 = ViewBindings.findChildViewById(rootView, R.id.newsletter_message3);

      Button seeMoreButton = ViewBindings.findChildViewById(rootView, R.id.see_more_button);

      id = R.id.small_envelope;
      ImageView smallEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (smallEnvelope == null) {
        break missingId;
      }

      id = R.id.small_envelope2;
      ImageView smallEnvelope2 = ViewBindings.findChildViewById(rootView, id);
      if (smallEnvelope2 == null) {
        break missingId;
      }

      id = R.id.submit_button1;
      Button submitButton1 = ViewBindings.findChildViewById(rootView, id);
      if (submitButton1 == null) {
        break missingId;
      }

      return new NewsletterModuleBinding(newsletterLayout,
          bigEnvelope, emailAddress, finalLayout, initialLayout, newsletterLayout,
          newsletterMessage, newsletterMessage2, newsletterMessage3, seeMoreButton, smallEnvelope,
          smallEnvelope2, submitButton1);
    }
    // Reached only by a break, with id holding the required id that was missing. For example, id
    // names small_envelope when big_envelope, email_address, newsletter_message and
    // newsletter_message2 were all found but small_envelope was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
