/*
 * Fills FeedbackActivity's analytics service and application configuration from two Dagger
 * providers. injectMembers asks each provider once per call and passes the values to the static
 * setters, analytics first. A component that already holds the values can call those setters
 * directly instead of building an injector with create.
 */
package com.alravik.android.news.settings;

import com.alravik.android.configuration.IApplicationConfiguration;
import com.alravik.android.content.IAnalyticsService;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets 2 fields on FeedbackActivity by direct assignment, so those fields must stay non-private and
 * keep these names.
 */
public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<IAnalyticsService> analyticsProvider;

  private final Provider<IApplicationConfiguration> appConfigProvider;

  public FeedbackActivity_MembersInjector(
      Provider<IAnalyticsService> analyticsProvider,
      Provider<IApplicationConfiguration> appConfigProvider) {
    this.analyticsProvider = analyticsProvider;
    this.appConfigProvider = appConfigProvider;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<IAnalyticsService> analyticsProvider,
      Provider<IApplicationConfiguration> appConfigProvider) {
    return new FeedbackActivity_MembersInjector(analyticsProvider, appConfigProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    // Nothing is cached here, so the scoping of each binding decides whether activities share an
    // instance.
    injectAnalytics(instance, analyticsProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
  }

  /**
   * Assigns without a null check.
   */
  public static void injectAnalytics(FeedbackActivity instance, IAnalyticsService analytics) {
    instance.analytics = analytics;
  }

  public static void injectAppConfig(FeedbackActivity instance, IApplicationConfiguration appConfig) {
    instance.appConfig = appConfig;
  }
}
