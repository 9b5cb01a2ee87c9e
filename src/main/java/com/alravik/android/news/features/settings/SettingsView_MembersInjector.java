/*
 * Holds one provider per injected SettingsView field, and injectMembers asks each for a value and
 * assigns it through the matching static setter. The constructor and create() take the providers
 * in the order the fields are declared in SettingsView, and injectMembers assigns them in that
 * same order. Each static setter can also be called alone to set one field on an existing view.
 */
package com.alravik.android.news.features.settings;

import com.alravik.android.configuration.IApplicationConfiguration;
import com.alravik.android.configuration.IStoreData;
import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.news.features.front.utils.BreakingNews;
import com.alravik.android.subscriptions.data.GupLocalDataSource;
import com.alravik.android.subscriptions.domain.GupRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets 7 fields on SettingsView by direct assignment, so those fields must stay non-private and
 * keep these names.
 */
public final class SettingsView_MembersInjector implements MembersInjector<SettingsView> {
  /**
   * Providers are stored rather than values, so each injectMembers call gets new get() results, as
   * each binding's scope allows.
   */
  private final Provider<IAnalyticsService> analyticsProvider;

  private final Provider<IApplicationConfiguration> applicationConfigurationProvider;

  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<IStoreData> storeDataProvider;

  private final Provider<BreakingNews> breakingNewsProvider;

  private final Provider<GupRepository> gupRepositoryProvider;

  private final Provider<GupLocalDataSource> gupLocalDataSourceProvider;

  /**
   * The seven Provider types all differ, so passing them in the wrong order fails to compile
   * rather than filling the wrong field; a new field needs a parameter here, in create() and in
   * injectMembers.
   */
  public SettingsView_MembersInjector(
      Provider<IAnalyticsService> analyticsProvider,
      Provider<IApplicationConfiguration> applicationConfigurationProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IStoreData> storeDataProvider,
      Provider<BreakingNews> breakingNewsProvider,
      Provider<GupRepository> gupRepositoryProvider,
      Provider<GupLocalDataSource> gupLocalDataSourceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.storeDataProvider = storeDataProvider;
    this.breakingNewsProvider = breakingNewsProvider;
    this.gupRepositoryProvider = gupRepositoryProvider;
    this.gupLocalDataSourceProvider = gupLocalDataSourceProvider;
  }

  /**
   * Same parameters as the constructor, which it only forwards to.
   */
  public static MembersInjector<SettingsView> create(
      Provider<IAnalyticsService> analyticsProvider,
      Provider<IApplicationConfiguration> applicationConfigurationProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IStoreData> storeDataProvider,
      Provider<BreakingNews> breakingNewsProvider,
      Provider<GupRepository> gupRepositoryProvider,
      Provider<GupLocalDataSource> gupLocalDataSourceProvider) {
    return new SettingsView_MembersInjector(analyticsProvider, applicationConfigurationProvider, preferencesRepositoryProvider, storeDataProvider, breakingNewsProvider, gupRepositoryProvider, gupLocalDataSourceProvider);
  }

  @Override
  public void injectMembers(SettingsView instance) {
    // The get() calls run one after another; if one throws, the fields before it are already set
    // and the later ones stay unset, and reading an unset lateinit field throws.
    injectAnalytics(instance, analyticsProvider.get());
    injectApplicationConfiguration(instance, applicationConfigurationProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectStoreData(instance, storeDataProvider.get());
    injectBreakingNews(instance, breakingNewsProvider.get());
    injectGupRepository(instance, gupRepositoryProvider.get());
    injectGupLocalDataSource(instance, gupLocalDataSourceProvider.get());
  }

  /**
   * Overwrites whatever the field held; no null check is made here.
   */
  public static void injectAnalytics(SettingsView instance, IAnalyticsService analytics) {
    instance.analytics = analytics;
  }

  public static void injectApplicationConfiguration(SettingsView instance, IApplicationConfiguration applicationConfiguration) {
    instance.applicationConfiguration = applicationConfiguration;
  }

  /**
   * SettingsView reads preferencesRepository in render and analytics on every tap, so both must be
   * set before its onResume.
   */
  public static void injectPreferencesRepository(SettingsView instance, IPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  public static void injectStoreData(SettingsView instance, IStoreData storeData) {
    instance.storeData = storeData;
  }

  public static void injectBreakingNews(SettingsView instance, BreakingNews breakingNews) {
    instance.breakingNews = breakingNews;
  }

  public static void injectGupRepository(SettingsView instance, GupRepository gupRepository) {
    instance.gupRepository = gupRepository;
  }

  public static void injectGupLocalDataSource(SettingsView instance, GupLocalDataSource gupLocalDataSource) {
    instance.gupLocalDataSource = gupLocalDataSource;
  }
}
