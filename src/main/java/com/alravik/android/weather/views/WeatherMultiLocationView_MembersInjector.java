/*
 * Injects WeatherMultiLocationView's fields. It keeps one Provider per field, and injectMembers
 * asks each provider for a value and assigns it through the matching static inject method, in
 * declaration order. The static methods can also be called one at a time.
 */
package com.alravik.android.weather.views;

import com.alravik.android.configuration.IApplicationConfiguration;
import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.utils.IHideAdView;
import com.alravik.android.utils.IReportingService;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets 5 fields on WeatherMultiLocationView by direct assignment, so those fields must stay non-
 * private and keep these names.
 */
public final class WeatherMultiLocationView_MembersInjector implements MembersInjector<WeatherMultiLocationView> {
  /**
   * get() is called again on every injection, so whether views share one instance depends on each
   * provider's binding.
   */
  private final Provider<IAnalyticsService> analyticsProvider;

  private final Provider<IApplicationConfiguration> applicationConfigurationProvider;

  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<IHideAdView> hideAdDialogProvider;

  private final Provider<IReportingService> reportingServiceProvider;

  public WeatherMultiLocationView_MembersInjector(
      Provider<IAnalyticsService> analyticsProvider,
      Provider<IApplicationConfiguration> applicationConfigurationProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IHideAdView> hideAdDialogProvider,
      Provider<IReportingService> reportingServiceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.hideAdDialogProvider = hideAdDialogProvider;
    this.reportingServiceProvider = reportingServiceProvider;
  }

  public static MembersInjector<WeatherMultiLocationView> create(
      Provider<IAnalyticsService> analyticsProvider,
      Provider<IApplicationConfiguration> applicationConfigurationProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IHideAdView> hideAdDialogProvider,
      Provider<IReportingService> reportingServiceProvider) {
    // Does the same as the constructor.
    return new WeatherMultiLocationView_MembersInjector(analyticsProvider, applicationConfigurationProvider, preferencesRepositoryProvider, hideAdDialogProvider, reportingServiceProvider);
  }

  @Override
  public void injectMembers(WeatherMultiLocationView instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectApplicationConfiguration(instance, applicationConfigurationProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectHideAdDialog(instance, hideAdDialogProvider.get());
    injectReportingService(instance, reportingServiceProvider.get());
  }

  /**
   * A Kotlin lateinit property exposes its backing field with the property's own visibility, which
   * is what lets this plain assignment compile.
   */
  public static void injectAnalytics(WeatherMultiLocationView instance, IAnalyticsService analytics) {
    instance.analytics = analytics;
  }

  public static void injectApplicationConfiguration(WeatherMultiLocationView instance, IApplicationConfiguration applicationConfiguration) {
    instance.applicationConfiguration = applicationConfiguration;
  }

  public static void injectPreferencesRepository(WeatherMultiLocationView instance, IPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  public static void injectHideAdDialog(WeatherMultiLocationView instance, IHideAdView hideAdDialog) {
    instance.hideAdDialog = hideAdDialog;
  }

  public static void injectReportingService(WeatherMultiLocationView instance, IReportingService reportingService) {
    instance.reportingService = reportingService;
  }
}
