package com.alravik.android.news.features.standalone;

import com.alravik.android.news.features.base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ActivityStandaloneNews. The base of BaseActivity already builds the activity
 * component and injects at the start of onCreate; this one only widens inject(), so that
 * ActivityStandaloneNews's own fields are set together with those of BaseActivity.
 */
public abstract class Hilt_ActivityStandaloneNews extends BaseActivity {
  private boolean injected = false;

  Hilt_ActivityStandaloneNews() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityStandaloneNews_GeneratedInjector) this.generatedComponent()).injectActivityStandaloneNews(UnsafeCasts.<ActivityStandaloneNews>unsafeCast(this));
    }
  }
}
