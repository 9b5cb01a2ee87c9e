/*
 * Supplies the logger activity with its analytics event logger. create and the constructor only
 * store the provider, and nothing is fetched until injectMembers runs. That call asks the provider
 * for a value and passes it to the static setter. The setter is public and static, so a logger
 * already in hand can be assigned to an activity without building an injector.
 */
package com.alravik.android.news.settings.test_options;

import com.alravik.android.news.core.analytics.GaAnalyticsEventLogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets ActivityAnalyticsLogger's analyticsEventLogger field by direct assignment, so the field must
 * stay non-private with that name.
 */
public final class ActivityAnalyticsLogger_MembersInjector implements MembersInjector<ActivityAnalyticsLogger> {
  private final Provider<GaAnalyticsEventLogger> analyticsEventLoggerProvider;

  public ActivityAnalyticsLogger_MembersInjector(
      Provider<GaAnalyticsEventLogger> analyticsEventLoggerProvider) {
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
  }

  public static MembersInjector<ActivityAnalyticsLogger> create(
      Provider<GaAnalyticsEventLogger> analyticsEventLoggerProvider) {
    return new ActivityAnalyticsLogger_MembersInjector(analyticsEventLoggerProvider);
  }

  @Override
  public void injectMembers(ActivityAnalyticsLogger instance) {
    injectAnalyticsEventLogger(instance, analyticsEventLoggerProvider.get());
  }

  public static void injectAnalyticsEventLogger(ActivityAnalyticsLogger instance, GaAnalyticsEventLogger analyticsEventLogger) {
    instance.analyticsEventLogger = analyticsEventLogger;
  }
}
