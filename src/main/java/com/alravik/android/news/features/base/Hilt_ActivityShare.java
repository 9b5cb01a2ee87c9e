package com.alravik.android.news.features.base;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ActivityShare. The base of BaseActivity already builds the activity component and
 * injects at the start of onCreate; this one only widens inject(), so that ActivityShare's own
 * fields are set together with those of BaseActivity.
 */
public abstract class Hilt_ActivityShare extends BaseActivity {
  private boolean injected = false;

  Hilt_ActivityShare() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityShare_GeneratedInjector) this.generatedComponent()).injectActivityShare(UnsafeCasts.<ActivityShare>unsafeCast(this));
    }
  }
}
