/*
 * Binds the oEmbed layout, whose LinearLayout root holds one DarkeningWebView, so callers get that
 * web view without a lookup. inflate builds the layout and hands it to bind, which throws a
 * NullPointerException naming webview_oembed if that view is absent.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.common.ui.view.DarkeningWebView;
import com.alravik.android.news.R;

public final class NativearticleOembedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DarkeningWebView webviewOembed;

  private NativearticleOembedBinding(@NonNull LinearLayout rootView,
      @NonNull DarkeningWebView webviewOembed) {
    this.rootView = rootView;
    this.webviewOembed = webviewOembed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativearticleOembedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativearticleOembedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching is done by addView below, and
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.nativearticle_oembed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativearticleOembedBinding bind(@NonNull View rootView) {
    // The required view is looked up; if missing, 'id' names it.
    int id;
    missingId: {
      id = R.id.webview_oembed;
      DarkeningWebView webviewOembed = ViewBindings.findChildViewById(rootView, id);
      if (webviewOembed == null) {
        break missingId;
      }

      // The root is cast only after the web view was found, so a root that is not a LinearLayout
      // raises ClassCastException rather than the missing-view error.
      return new NativearticleOembedBinding((LinearLayout) rootView, webviewOembed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
