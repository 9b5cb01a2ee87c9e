package com.alravik.android.news.settings;

import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.euclid_repository.IApiEnvironment;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets 2 fields on ActivityDownloadAllArticles by direct assignment, so those fields must stay
 * non-private and keep these names.
 */
public final class ActivityDownloadAllArticles_MembersInjector implements MembersInjector<ActivityDownloadAllArticles> {
  private final Provider<IAnalyticsService> analyticsProvider;

  private final Provider<IApiEnvironment> apiEnvironmentProvider;

  public ActivityDownloadAllArticles_MembersInjector(
      Provider<IAnalyticsService> analyticsProvider,
      Provider<IApiEnvironment> apiEnvironmentProvider) {
    this.analyticsProvider = analyticsProvider;
    this.apiEnvironmentProvider = apiEnvironmentProvider;
  }

  public static MembersInjector<ActivityDownloadAllArticles> create(
      Provider<IAnalyticsService> analyticsProvider,
      Provider<IApiEnvironment> apiEnvironmentProvider) {
    return new ActivityDownloadAllArticles_MembersInjector(analyticsProvider, apiEnvironmentProvider);
  }

  @Override
  public void injectMembers(ActivityDownloadAllArticles instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectApiEnvironment(instance, apiEnvironmentProvider.get());
  }

  public static void injectAnalytics(ActivityDownloadAllArticles instance, IAnalyticsService analytics) {
    instance.analytics = analytics;
  }

  public static void injectApiEnvironment(ActivityDownloadAllArticles instance, IApiEnvironment apiEnvironment) {
    instance.apiEnvironment = apiEnvironment;
  }
}
