/*
 * Injects CoralCommentingFragment's three dependencies. create takes one provider per field, and
 * injectMembers takes a value from each provider and writes it through the matching static setter.
 */
package com.alravik.android.news.comments;

import com.alravik.android.configuration.IApplicationConfiguration;
import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.euclid_repository.IPreferencesRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets 3 fields on CoralCommentingFragment by direct assignment, so those fields must stay non-
 * private and keep these names.
 */
public final class CoralCommentingFragment_MembersInjector implements MembersInjector<CoralCommentingFragment> {
  private final Provider<IPreferencesRepository> prefencesProvider;

  private final Provider<IApplicationConfiguration> configProvider;

  private final Provider<IAnalyticsService> analyticsProvider;

  /**
   * The providers are only stored here; nothing is resolved until injectMembers runs, so building
   * the injector performs no dependency lookups.
   */
  public CoralCommentingFragment_MembersInjector(
      Provider<IPreferencesRepository> prefencesProvider,
      Provider<IApplicationConfiguration> configProvider,
      Provider<IAnalyticsService> analyticsProvider) {
    this.prefencesProvider = prefencesProvider;
    this.configProvider = configProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<CoralCommentingFragment> create(
      Provider<IPreferencesRepository> prefencesProvider,
      Provider<IApplicationConfiguration> configProvider,
      Provider<IAnalyticsService> analyticsProvider) {
    return new CoralCommentingFragment_MembersInjector(prefencesProvider, configProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(CoralCommentingFragment instance) {
    // Fields are set in a fixed order: prefences, then config, then analytics. Each get() runs on
    // every injection, so whether instances are shared rests on the component's scoping.
    injectPrefences(instance, prefencesProvider.get());
    injectConfig(instance, configProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * These static setters can set a single field without an injector instance, and they overwrite
   * any value the field already holds.
   */
  public static void injectPrefences(CoralCommentingFragment instance, IPreferencesRepository prefences) {
    instance.prefences = prefences;
  }

  public static void injectConfig(CoralCommentingFragment instance, IApplicationConfiguration config) {
    instance.config = config;
  }

  public static void injectAnalytics(CoralCommentingFragment instance, IAnalyticsService analytics) {
    instance.analytics = analytics;
  }
}
