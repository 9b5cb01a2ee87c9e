package com.alravik.android.news.features.article;

import com.alravik.android.news.features.base.ContentActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ActivityArticle (extends ContentActivity). The base of BaseActivity already builds the activity component and
 * injects at the start of onCreate; this one only widens inject(), so that ActivityArticle's own
 * fields are set together with those of BaseActivity.
 */
public abstract class Hilt_ActivityArticle extends ContentActivity {
  private boolean injected = false;

  Hilt_ActivityArticle() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityArticle_GeneratedInjector) this.generatedComponent()).injectActivityArticle(UnsafeCasts.<ActivityArticle>unsafeCast(this));
    }
  }
}
