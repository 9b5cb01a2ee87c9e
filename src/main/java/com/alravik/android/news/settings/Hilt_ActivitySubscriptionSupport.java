package com.alravik.android.news.settings;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ActivitySubscriptionSupport. The base of SettingsActivity already builds the
 * activity component and injects at the start of onCreate; this one only widens inject(), so that
 * ActivitySubscriptionSupport's own fields are set together with those of SettingsActivity.
 */
public abstract class Hilt_ActivitySubscriptionSupport extends SettingsActivity {
  private boolean injected = false;

  Hilt_ActivitySubscriptionSupport() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivitySubscriptionSupport_GeneratedInjector) this.generatedComponent()).injectActivitySubscriptionSupport(UnsafeCasts.<ActivitySubscriptionSupport>unsafeCast(this));
    }
  }
}
