package com.alravik.android.news.settings;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ActivityProfile. The base of SettingsActivity already builds the activity component
 * and injects at the start of onCreate; this one only widens inject(), so that ActivityProfile's
 * own fields are set together with those of SettingsActivity.
 */
public abstract class Hilt_ActivityProfile extends SettingsActivity {
  private boolean injected = false;

  Hilt_ActivityProfile() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityProfile_GeneratedInjector) this.generatedComponent()).injectActivityProfile(UnsafeCasts.<ActivityProfile>unsafeCast(this));
    }
  }
}
