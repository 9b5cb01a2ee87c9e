/*
 * Fills an ActivityWeatherLocations with its analytics service, section colours, preferences
 * repository and insets listener. Each dependency is asked of its own Provider during
 * injectMembers and written straight into the activity's field.
 */
package com.alravik.android.weather;

import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.utils.ISectionEnum;
import com.alravik.android.utils.WindowInsetsListener;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets 4 fields on ActivityWeatherLocations by direct assignment, so those fields must stay non-
 * private and keep these names.
 */
public final class ActivityWeatherLocations_MembersInjector implements MembersInjector<ActivityWeatherLocations> {
  /**
   * Providers are held instead of values, so each injection gets what the provider returns at that
   * moment.
   */
  private final Provider<IAnalyticsService> analyticsProvider;

  private final Provider<ISectionEnum> sectionEnumProvider;

  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<WindowInsetsListener> windowInsetsListenerProvider;

  /**
   * The constructor only stores the four providers; nothing is fetched until injectMembers runs.
   */
  public ActivityWeatherLocations_MembersInjector(
      Provider<IAnalyticsService> analyticsProvider,
      Provider<ISectionEnum> sectionEnumProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<WindowInsetsListener> windowInsetsListenerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.sectionEnumProvider = sectionEnumProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.windowInsetsListenerProvider = windowInsetsListenerProvider;
  }

  /**
   * Does the same as the constructor, taking the providers in the same order.
   */
  public static MembersInjector<ActivityWeatherLocations> create(
      Provider<IAnalyticsService> analyticsProvider,
      Provider<ISectionEnum> sectionEnumProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<WindowInsetsListener> windowInsetsListenerProvider) {
    return new ActivityWeatherLocations_MembersInjector(analyticsProvider, sectionEnumProvider, preferencesRepositoryProvider, windowInsetsListenerProvider);
  }

  @Override
  public void injectMembers(ActivityWeatherLocations instance) {
    // Fields are set in this order, and each get() comes just before its own assignment, so a
    // provider that throws leaves the fields after it unset.
    injectAnalytics(instance, analyticsProvider.get());
    injectSectionEnum(instance, sectionEnumProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectWindowInsetsListener(instance, windowInsetsListenerProvider.get());
  }

  /**
   * Each static inject method sets one field alone, so a single dependency can be set without the
   * others, for example with a test double.
   */
  public static void injectAnalytics(ActivityWeatherLocations instance, IAnalyticsService analytics) {
    instance.analytics = analytics;
  }

  public static void injectSectionEnum(ActivityWeatherLocations instance, ISectionEnum sectionEnum) {
    instance.sectionEnum = sectionEnum;
  }

  public static void injectPreferencesRepository(ActivityWeatherLocations instance, IPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  public static void injectWindowInsetsListener(ActivityWeatherLocations instance, WindowInsetsListener windowInsetsListener) {
    // The field has the WindowInsetsListener type, so any subclass the provider returns, such as
    // WindowInsetsListenerWithBackgroundColor, fits here.
    instance.windowInsetsListener = windowInsetsListener;
  }
}
