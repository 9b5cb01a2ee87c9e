/*
 * Reads the application Context from its provider on each get() and forwards it to the companion
 * provideIAnalyticsService. A null result ends in a NullPointerException from
 * checkNotNullFromProvides.
 */
package com.alravik.android.news.di;

import android.content.Context;

import com.alravik.android.content.IAnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory of IAnalyticsService; each get() calls
 * AppAnalyticsModule.Companion.provideIAnalyticsService again, caching is up to the component.
 */
public final class AppAnalyticsModule_Companion_ProvideIAnalyticsServiceFactory implements Factory<IAnalyticsService> {
  private final Provider<Context> contextProvider;

  public AppAnalyticsModule_Companion_ProvideIAnalyticsServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IAnalyticsService get() {
    return provideIAnalyticsService(contextProvider.get());
  }

  /**
   * This factory holds a Context provider, so each create() call builds a new factory rather than
   * sharing one instance.
   */
  public static AppAnalyticsModule_Companion_ProvideIAnalyticsServiceFactory create(Provider<Context> contextProvider) {
    return new AppAnalyticsModule_Companion_ProvideIAnalyticsServiceFactory(contextProvider);
  }

  public static IAnalyticsService provideIAnalyticsService(Context context) {
    return Preconditions.checkNotNullFromProvides(AppAnalyticsModule.Companion.provideIAnalyticsService(context));
  }
}
