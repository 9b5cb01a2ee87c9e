package com.alravik.android.news.features.video;

import com.alravik.android.news.features.base.ContentActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ActivityVideo (extends ContentActivity). The base of BaseActivity already builds the activity component and
 * injects at the start of onCreate; this one only widens inject(), so that ActivityVideo's own
 * fields are set together with those of BaseActivity.
 */
public abstract class Hilt_ActivityVideo extends ContentActivity {
  private boolean injected = false;

  Hilt_ActivityVideo() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityVideo_GeneratedInjector) this.generatedComponent()).injectActivityVideo(UnsafeCasts.<ActivityVideo>unsafeCast(this));
    }
  }
}
