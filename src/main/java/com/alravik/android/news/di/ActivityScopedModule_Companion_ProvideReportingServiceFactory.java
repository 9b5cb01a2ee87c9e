/*
 * Exposes the companion provider both as a shared factory object and as a static method,
 * provideReportingService, which callers with nothing to inject can call directly. Both paths pass
 * the result through checkNotNullFromProvides, which throws NullPointerException instead of
 * passing on a null.
 */
package com.alravik.android.news.di;

import com.alravik.android.utils.IReportingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory of IReportingService; each get() calls
 * ActivityScopedModule.Companion.provideReportingService again, caching is up to the component.
 */
public final class ActivityScopedModule_Companion_ProvideReportingServiceFactory implements Factory<IReportingService> {
  @Override
  public IReportingService get() {
    return provideReportingService();
  }

  public static ActivityScopedModule_Companion_ProvideReportingServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IReportingService provideReportingService() {
    return Preconditions.checkNotNullFromProvides(ActivityScopedModule.Companion.provideReportingService());
  }

  /**
   * The JVM builds INSTANCE once, when create() first touches this holder.
   */
  private static final class InstanceHolder {
    static final ActivityScopedModule_Companion_ProvideReportingServiceFactory INSTANCE = new ActivityScopedModule_Companion_ProvideReportingServiceFactory();
  }
}
