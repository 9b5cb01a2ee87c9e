/*
 * Copies five dependencies into an ActivityRemoteConfigQA. The constructor and create only store
 * one provider per dependency. injectMembers later asks each provider for a value and passes it to
 * the matching static inject method, which writes one field. Those static methods need no
 * provider, so any single field can also be set on its own.
 */
package com.alravik.android.news.features.settings.test_options;

import com.alravik.android.configuration.ApplicationConfigurationLegacyDataSource;
import com.alravik.android.configuration.IApplicationConfiguration;
import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.news.features.configuration.ConfigLoader;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets 5 fields on ActivityRemoteConfigQA by direct assignment, so those fields must stay non-
 * private and keep these names.
 */
public final class ActivityRemoteConfigQA_MembersInjector implements MembersInjector<ActivityRemoteConfigQA> {
  /**
   * Providers are kept instead of values, so nothing is resolved when this injector is built. Each
   * injectMembers call asks every provider again, and whether that yields a new object depends on
   * the provider.
   */
  private final Provider<IAnalyticsService> analyticsProvider;

  private final Provider<IPreferencesRepository> preferencesProvider;

  private final Provider<IApplicationConfiguration> appConfigProvider;

  private final Provider<ConfigLoader> configLoaderProvider;

  private final Provider<ApplicationConfigurationLegacyDataSource> applicationConfigurationLegacyDataSourceProvider;

  public ActivityRemoteConfigQA_MembersInjector(
      Provider<IAnalyticsService> analyticsProvider,
      Provider<IPreferencesRepository> preferencesProvider,
      Provider<IApplicationConfiguration> appConfigProvider,
      Provider<ConfigLoader> configLoaderProvider,
      Provider<ApplicationConfigurationLegacyDataSource> applicationConfigurationLegacyDataSourceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
    this.appConfigProvider = appConfigProvider;
    this.configLoaderProvider = configLoaderProvider;
    this.applicationConfigurationLegacyDataSourceProvider = applicationConfigurationLegacyDataSourceProvider;
  }

  /**
   * Factory that only wraps the five providers; none of them is asked for a value here.
   */
  public static MembersInjector<ActivityRemoteConfigQA> create(
      Provider<IAnalyticsService> analyticsProvider,
      Provider<IPreferencesRepository> preferencesProvider,
      Provider<IApplicationConfiguration> appConfigProvider,
      Provider<ConfigLoader> configLoaderProvider,
      Provider<ApplicationConfigurationLegacyDataSource> applicationConfigurationLegacyDataSourceProvider) {
    return new ActivityRemoteConfigQA_MembersInjector(analyticsProvider, preferencesProvider, appConfigProvider, configLoaderProvider, applicationConfigurationLegacyDataSourceProvider);
  }

  @Override
  public void injectMembers(ActivityRemoteConfigQA instance) {
    // Fields are written in this fixed order, each right after its own get. If a provider throws,
    // the fields before it are already set and the ones after it keep their previous values.
    injectAnalytics(instance, analyticsProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectConfigLoader(instance, configLoaderProvider.get());
    injectApplicationConfigurationLegacyDataSource(instance, applicationConfigurationLegacyDataSourceProvider.get());
  }

  public static void injectAnalytics(ActivityRemoteConfigQA instance, IAnalyticsService analytics) {
    instance.analytics = analytics;
  }

  public static void injectPreferences(ActivityRemoteConfigQA instance, IPreferencesRepository preferences) {
    instance.preferences = preferences;
  }

  public static void injectAppConfig(ActivityRemoteConfigQA instance, IApplicationConfiguration appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectConfigLoader(ActivityRemoteConfigQA instance, ConfigLoader configLoader) {
    instance.configLoader = configLoader;
  }

  public static void injectApplicationConfigurationLegacyDataSource(ActivityRemoteConfigQA instance, ApplicationConfigurationLegacyDataSource applicationConfigurationLegacyDataSource) {
    // Plain field write with no checks; a null argument is stored as is.
    instance.applicationConfigurationLegacyDataSource = applicationConfigurationLegacyDataSource;
  }
}
