package com.alravik.android.news.features.deeplinks;

import com.alravik.android.news.features.base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ActivityDeepLink. The base of BaseActivity already builds the activity component and
 * injects at the start of onCreate; this one only widens inject(), so that ActivityDeepLink's own
 * fields are set together with those of BaseActivity.
 */
public abstract class Hilt_ActivityDeepLink extends BaseActivity {
  private boolean injected = false;

  Hilt_ActivityDeepLink() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityDeepLink_GeneratedInjector) this.generatedComponent()).injectActivityDeepLink(UnsafeCasts.<ActivityDeepLink>unsafeCast(this));
    }
  }
}
