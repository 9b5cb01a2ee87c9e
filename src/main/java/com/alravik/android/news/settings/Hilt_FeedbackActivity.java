package com.alravik.android.news.settings;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of FeedbackActivity. The base of SettingsActivity already builds the activity component
 * and injects at the start of onCreate; this one only widens inject(), so that FeedbackActivity's
 * own fields are set together with those of SettingsActivity.
 */
public abstract class Hilt_FeedbackActivity extends SettingsActivity {
  private boolean injected = false;

  Hilt_FeedbackActivity() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FeedbackActivity_GeneratedInjector) this.generatedComponent()).injectFeedbackActivity(UnsafeCasts.<FeedbackActivity>unsafeCast(this));
    }
  }
}
