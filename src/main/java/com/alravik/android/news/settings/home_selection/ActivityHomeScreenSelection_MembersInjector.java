/*
 * Fills ActivityHomeScreenSelection's configs and analytics fields from two Dagger providers.
 * injectMembers asks each provider for a value and assigns configs, then analytics, through the
 * static setters. A component that already holds the values can call those setters directly and
 * skip create.
 */
package com.alravik.android.news.settings.home_selection;

import com.alravik.android.configuration.IApplicationConfiguration;
import com.alravik.android.content.IAnalyticsService;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets 2 fields on ActivityHomeScreenSelection by direct assignment, so those fields must stay
 * non-private and keep these names.
 */
public final class ActivityHomeScreenSelection_MembersInjector implements MembersInjector<ActivityHomeScreenSelection> {
  private final Provider<IApplicationConfiguration> configsProvider;

  private final Provider<IAnalyticsService> analyticsProvider;

  public ActivityHomeScreenSelection_MembersInjector(
      Provider<IApplicationConfiguration> configsProvider,
      Provider<IAnalyticsService> analyticsProvider) {
    this.configsProvider = configsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ActivityHomeScreenSelection> create(
      Provider<IApplicationConfiguration> configsProvider,
      Provider<IAnalyticsService> analyticsProvider) {
    return new ActivityHomeScreenSelection_MembersInjector(configsProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ActivityHomeScreenSelection instance) {
    // Providers are queried on every call and nothing is cached here, so the scoping of the
    // bindings decides whether activities share instances.
    injectConfigs(instance, configsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectConfigs(ActivityHomeScreenSelection instance, IApplicationConfiguration configs) {
    instance.configs = configs;
  }

  /**
   * Plain assignment with no null check.
   */
  public static void injectAnalytics(ActivityHomeScreenSelection instance, IAnalyticsService analytics) {
    instance.analytics = analytics;
  }
}
