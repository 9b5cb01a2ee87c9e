/*
 * Turns AnalyticsGatewayModule.provideGaAnalyticsEventLogger into a Factory with no dependencies.
 * get delegates to the static method, which calls the module and rejects a null result.
 */
package com.alravik.android.news.core.analytics.di;

import com.alravik.android.news.core.analytics.GaAnalyticsEventLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Keeps the module instance it was given. Each get() calls the module's method again, which
 * returns the module's one logger.
 */
public final class AnalyticsGatewayModule_ProvideGaAnalyticsEventLoggerFactory implements Factory<GaAnalyticsEventLogger> {
  private final AnalyticsGatewayModule module;

  public AnalyticsGatewayModule_ProvideGaAnalyticsEventLoggerFactory(
      AnalyticsGatewayModule module) {
    this.module = module;
  }

  @Override
  public GaAnalyticsEventLogger get() {
    return provideGaAnalyticsEventLogger(module);
  }

  public static AnalyticsGatewayModule_ProvideGaAnalyticsEventLoggerFactory create(
      AnalyticsGatewayModule module) {
    return new AnalyticsGatewayModule_ProvideGaAnalyticsEventLoggerFactory(module);
  }

  public static GaAnalyticsEventLogger provideGaAnalyticsEventLogger(
      AnalyticsGatewayModule instance) {
    // The module holds one logger in a field, so repeated calls on the same module return that
    // same logger even without singleton scoping.
    return Preconditions.checkNotNullFromProvides(instance.provideGaAnalyticsEventLogger());
  }
}
