package com.alravik.android.news.features.front.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the WeatherContentView view. Each constructor injects the fields right after the
 * framework constructor, through a view component built under the hosting activity's component, so
 * the view must be created with an activity context (or a context wrapping one).
 */
public abstract class Hilt_WeatherContentView extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_WeatherContentView(Context context) {
    super(context);
    inject();
  }

  Hilt_WeatherContentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_WeatherContentView(Context context, AttributeSet attrs, int defStyleAttr) {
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
      ((WeatherContentView_GeneratedInjector) this.generatedComponent()).injectWeatherContentView(UnsafeCasts.<WeatherContentView>unsafeCast(this));
    }
  }
}
