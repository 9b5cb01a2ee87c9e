package com.alravik.android.news.features.article.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alravik.android.news.features.base.asset_landing.AssetLandingPage;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the ArticleView view, an asset landing page. Each constructor injects the fields
 * right after the framework constructor, through a view component built under the hosting
 * activity's component, so the view must be created with an activity context (or a context
 * wrapping one).
 */
public abstract class Hilt_ArticleView extends AssetLandingPage implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_ArticleView(Context context) {
    super(context);
    inject();
  }

  Hilt_ArticleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_ArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ArticleView_GeneratedInjector) this.generatedComponent()).injectArticleView(UnsafeCasts.<ArticleView>unsafeCast(this));
    }
  }
}
