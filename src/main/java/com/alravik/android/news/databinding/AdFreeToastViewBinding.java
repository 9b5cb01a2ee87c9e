/*
 * Binds the ad-free toast layout to typed fields: a LinearLayout root holding a button, a close
 * image and a text view. The inflate overloads create the layout and always finish in bind. bind
 * finds the button, close image and text in that order and returns a binding only when all three
 * exist. Otherwise it throws with the name of the first absent id. The root is stored both
 * privately for getRoot and as the public toastLayout field.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.news.R;

public final class AdFreeToastViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button adFreeToastButton;

  @NonNull
  public final ImageView adFreeToastClose;

  @NonNull
  public final TextView adFreeToastText;

  /**
   * Points at the root itself, so it is the same view that getRoot returns.
   */
  @NonNull
  public final LinearLayout toastLayout;

  private AdFreeToastViewBinding(@NonNull LinearLayout rootView, @NonNull Button adFreeToastButton,
      @NonNull ImageView adFreeToastClose, @NonNull TextView adFreeToastText,
      @NonNull LinearLayout toastLayout) {
    this.rootView = rootView;
    this.adFreeToastButton = adFreeToastButton;
    this.adFreeToastClose = adFreeToastClose;
    this.adFreeToastText = adFreeToastText;
    this.toastLayout = toastLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdFreeToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdFreeToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's LinearLayout root comes back, with layout params taken
    // from the parent when one is given.
    View root = inflater.inflate(R.layout.ad_free_toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdFreeToastViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // Lookup order is button, close, then text; the first null decides which id appears in the
      // exception.
      id = R.id.ad_free_toast_button;
      Button adFreeToastButton = ViewBindings.findChildViewById(rootView, id);
      if (adFreeToastButton == null) {
        break missingId;
      }

      id = R.id.ad_free_toast_close;
      ImageView adFreeToastClose = ViewBindings.findChildViewById(rootView, id);
      if (adFreeToastClose == null) {
        break missingId;
      }

      id = R.id.ad_free_toast_text;
      TextView adFreeToastText = ViewBindings.findChildViewById(rootView, id);
      if (adFreeToastText == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot trigger the missing-view path; a root
      // of another type throws ClassCastException instead.
      LinearLayout toastLayout = (LinearLayout) rootView;

      return new AdFreeToastViewBinding((LinearLayout) rootView, adFreeToastButton, adFreeToastClose,
          adFreeToastText, toastLayout);
    }
    // For example, a layout lacking only the close image yields "Missing required view with ID:
    // <package>:id/ad_free_toast_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
