/*
 * Works like the deeplinking factory. create hands out one shared INSTANCE, and each get builds a
 * new IHideAdView through the static method, which rejects a null result.
 */
package com.alravik.android.news.di;

import com.alravik.android.utils.IHideAdView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory of IHideAdView; each get() calls ActivityScopedModule.Companion.provideHideAdView again,
 * caching is up to the component.
 */
public final class ActivityScopedModule_Companion_ProvideHideAdViewFactory implements Factory<IHideAdView> {
  @Override
  public IHideAdView get() {
    return provideHideAdView();
  }

  public static ActivityScopedModule_Companion_ProvideHideAdViewFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IHideAdView provideHideAdView() {
    // checkNotNullFromProvides throws NullPointerException when the provider returns null, so get
    // never returns null.
    return Preconditions.checkNotNullFromProvides(ActivityScopedModule.Companion.provideHideAdView());
  }

  private static final class InstanceHolder {
    static final ActivityScopedModule_Companion_ProvideHideAdViewFactory INSTANCE = new ActivityScopedModule_Companion_ProvideHideAdViewFactory();
  }
}
