/*
 * Holds typed references to the quiet-time bar layout's root LinearLayout and its seven required
 * children: the switch, the from and to labels, the range and schedule containers, the schedule
 * title and the divider. Both inflate overloads inflate R.layout.quiet_time_bar and pass the root
 * to bind. bind looks up each child by ID, stops at the first one absent, and calls the private
 * constructor only when all are found. Every field is final, and getRoot returns the same
 * LinearLayout that bind received.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alravik.android.news.R;

public final class QuietTimeBarBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type narrows ViewBinding's View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat preferenceSwitch;

  @NonNull
  public final TextView quietTimeFrom;

  @NonNull
  public final LinearLayout quietTimeRange;

  @NonNull
  public final LinearLayout quietTimeSchedule;

  @NonNull
  public final TextView quietTimeScheduleTitle;

  @NonNull
  public final View quietTimeSettingsDivider;

  @NonNull
  public final TextView quietTimeTo;

  private QuietTimeBarBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat preferenceSwitch, @NonNull TextView quietTimeFrom,
      @NonNull LinearLayout quietTimeRange, @NonNull LinearLayout quietTimeSchedule,
      @NonNull TextView quietTimeScheduleTitle, @NonNull View quietTimeSettingsDivider,
      @NonNull TextView quietTimeTo) {
    this.rootView = rootView;
    this.preferenceSwitch = preferenceSwitch;
    this.quietTimeFrom = quietTimeFrom;
    this.quietTimeRange = quietTimeRange;
    this.quietTimeSchedule = quietTimeSchedule;
    this.quietTimeScheduleTitle = quietTimeScheduleTitle;
    this.quietTimeSettingsDivider = quietTimeSettingsDivider;
    this.quietTimeTo = quietTimeTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuietTimeBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is never attached and the caller must add getRoot()
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuietTimeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies the root's layout params;
    // when attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.quiet_time_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root is already
    // in parent.
    return bind(root);
  }

  @NonNull
  public static QuietTimeBarBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    int id;
    missingId: {
      // Each step stores its ID in id before the lookup, so a break leaves id naming the view that
      // was not found; if quiet_time_range is absent, the two earlier lookups succeed and the
      // message names quiet_time_range rather than a later view.
      id = R.id.preference_switch;
      SwitchCompat preferenceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (preferenceSwitch == null) {
        break missingId;
      }

      id = R.id.quiet_time_from;
      TextView quietTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (quietTimeFrom == null) {
        break missingId;
      }

      id = R.id.quiet_time_range;
      LinearLayout quietTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (quietTimeRange == null) {
        break missingId;
      }

      id = R.id.quiet_time_schedule;
      LinearLayout quietTimeSchedule = ViewBindings.findChildViewById(rootView, id);
      if (quietTimeSchedule == null) {
        break missingId;
      }

      id = R.id.quiet_time_schedule_title;
      TextView quietTimeScheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (quietTimeScheduleTitle == null) {
        break missingId;
      }

      id = R.id.quiet_time_settings_divider;
      View quietTimeSettingsDivider = ViewBindings.findChildViewById(rootView, id);
      if (quietTimeSettingsDivider == null) {
        break missingId;
      }

      id = R.id.quiet_time_to;
      TextView quietTimeTo = ViewBindings.findChildViewById(rootView, id);
      if (quietTimeTo == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast throws ClassCastException
      // if bind was given a root that is not a LinearLayout.
      return new QuietTimeBarBinding((LinearLayout) rootView, preferenceSwitch, quietTimeFrom,
          quietTimeRange, quietTimeSchedule, quietTimeScheduleTitle, quietTimeSettingsDivider,
          quietTimeTo);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
