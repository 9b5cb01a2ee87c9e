package com.alravik.android.news.settings;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ActivityDownloadAllArticles. The base of SettingsActivity already builds the
 * activity component and injects at the start of onCreate; this one only widens inject(), so that
 * ActivityDownloadAllArticles's own fields are set together with those of SettingsActivity.
 */
public abstract class Hilt_ActivityDownloadAllArticles extends SettingsActivity {
  private boolean injected = false;

  Hilt_ActivityDownloadAllArticles() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityDownloadAllArticles_GeneratedInjector) this.generatedComponent()).injectActivityDownloadAllArticles(UnsafeCasts.<ActivityDownloadAllArticles>unsafeCast(this));
    }
  }
}
