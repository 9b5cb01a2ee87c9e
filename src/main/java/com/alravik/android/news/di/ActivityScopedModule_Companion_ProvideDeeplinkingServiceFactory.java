/*
 * Stateless factory with one lazily created INSTANCE that create returns. get and the static
 * provideDeeplinkingService both call the companion provider, and each call builds a fresh
 * service. A null result fails with NullPointerException.
 */
package com.alravik.android.news.di;

import com.alravik.android.utils.IDeeplinking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory of IDeeplinking; each get() calls
 * ActivityScopedModule.Companion.provideDeeplinkingService again, caching is up to the component.
 */
public final class ActivityScopedModule_Companion_ProvideDeeplinkingServiceFactory implements Factory<IDeeplinking> {
  @Override
  public IDeeplinking get() {
    return provideDeeplinkingService();
  }

  public static ActivityScopedModule_Companion_ProvideDeeplinkingServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IDeeplinking provideDeeplinkingService() {
    return Preconditions.checkNotNullFromProvides(ActivityScopedModule.Companion.provideDeeplinkingService());
  }

  /**
   * The holder class delays building INSTANCE until create first touches it.
   */
  private static final class InstanceHolder {
    static final ActivityScopedModule_Companion_ProvideDeeplinkingServiceFactory INSTANCE = new ActivityScopedModule_Companion_ProvideDeeplinkingServiceFactory();
  }
}
