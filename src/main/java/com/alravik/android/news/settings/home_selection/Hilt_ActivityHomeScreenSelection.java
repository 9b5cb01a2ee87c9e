package com.alravik.android.news.settings.home_selection;

import com.alravik.android.news.settings.SettingsActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ActivityHomeScreenSelection. The base of SettingsActivity already builds the
 * activity component and injects at the start of onCreate; this one only widens inject(), so that
 * ActivityHomeScreenSelection's own fields are set together with those of SettingsActivity.
 */
public abstract class Hilt_ActivityHomeScreenSelection extends SettingsActivity {
  private boolean injected = false;

  Hilt_ActivityHomeScreenSelection() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityHomeScreenSelection_GeneratedInjector) this.generatedComponent()).injectActivityHomeScreenSelection(UnsafeCasts.<ActivityHomeScreenSelection>unsafeCast(this));
    }
  }
}
