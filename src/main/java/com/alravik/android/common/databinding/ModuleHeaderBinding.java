/*
 * View binding for module_header: inflate creates the layout, and bind looks up the divider and
 * title by id under the given root and wraps them with that root, which must be a LinearLayout.
 */
package com.alravik.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alravik.android.common.R;
import com.alravik.android.common.ui.view.ModuleDivider;

/**
 * Holds the views of the module_header layout, found once in bind so callers need not look them up
 * again.
 */
public final class ModuleHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ModuleDivider divider;

  @NonNull
  public final TextView title;

  private ModuleHeaderBinding(@NonNull LinearLayout rootView, @NonNull ModuleDivider divider, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then adding the view by hand returns the layout's
    // own root, which bind expects; a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.module_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id, so
    // one error path serves both views.
    missingId: {
      id = R.id.divider;
      ModuleDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ModuleHeaderBinding((LinearLayout) rootView, divider, title);
    }
    // The error gives the full resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

