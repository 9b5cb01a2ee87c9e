package com.alravik.android.news.settings;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of FaqActivity. The base of SettingsActivity already builds the activity component and
 * injects at the start of onCreate; this one only widens inject(), so that FaqActivity's own fields
 * are set together with those of SettingsActivity.
 */
public abstract class Hilt_FaqActivity extends SettingsActivity {
  private boolean injected = false;

  Hilt_FaqActivity() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FaqActivity_GeneratedInjector) this.generatedComponent()).injectFaqActivity(UnsafeCasts.<FaqActivity>unsafeCast(this));
    }
  }
}
