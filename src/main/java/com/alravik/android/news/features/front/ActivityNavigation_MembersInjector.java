/*
 * Dagger members injector that fills eight fields of an ActivityNavigation instance from
 * providers: preferences, weather URL producer, analytics, alert tags, a coroutine dispatcher,
 * config loader, window insets listener and a local data source. The create factories build it
 * from Dagger or javax.inject providers. injectMembers then pulls one value from each provider and
 * hands it to a matching static setter. The setters assign the activity's fields directly, so
 * those fields must be visible from this package. They can also be called one at a time to set a
 * single dependency.
 */
package com.alravik.android.news.features.front;

import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.news.features.notifications.AlertTagsRepository;
import com.alravik.android.subscriptions.data.GupLocalDataSource;
import com.alravik.android.utils.WindowInsetsListener;
import com.alravik.android.weather.utils.IWeatherUrlProducer;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "SpellCheckingInspection",
    "KotlinInternalInJava"
})
public final class ActivityNavigation_MembersInjector implements MembersInjector<ActivityNavigation> {
  // Providers are stored, not their values, so each injectMembers call asks them again and gets
  // whatever scope each binding defines.
  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<IWeatherUrlProducer> weatherUrlProducerProvider;

  private final Provider<IAnalyticsService> iAnalyticsServiceProvider;

  private final Provider<AlertTagsRepository> alertTagsRepositoryProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<ConfigLoader> configLoaderProvider;

  private final Provider<WindowInsetsListener> windowInsetsListenerProvider;

  private final Provider<GupLocalDataSource> gupLocalDataSourceProvider;

  // Keeps the eight providers in this order; both create overloads pass them positionally, so the
  // parameter order must match.
  public ActivityNavigation_MembersInjector(
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IWeatherUrlProducer> weatherUrlProducerProvider,
      Provider<IAnalyticsService> iAnalyticsServiceProvider,
      Provider<AlertTagsRepository> alertTagsRepositoryProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<ConfigLoader> configLoaderProvider,
      Provider<WindowInsetsListener> windowInsetsListenerProvider,
      Provider<GupLocalDataSource> gupLocalDataSourceProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.weatherUrlProducerProvider = weatherUrlProducerProvider;
    this.iAnalyticsServiceProvider = iAnalyticsServiceProvider;
    this.alertTagsRepositoryProvider = alertTagsRepositoryProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.configLoaderProvider = configLoaderProvider;
    this.windowInsetsListenerProvider = windowInsetsListenerProvider;
    this.gupLocalDataSourceProvider = gupLocalDataSourceProvider;
  }

  // Factory taking Dagger's own Provider type, passed straight to the constructor.
  public static MembersInjector<ActivityNavigation> create(
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IWeatherUrlProducer> weatherUrlProducerProvider,
      Provider<IAnalyticsService> iAnalyticsServiceProvider,
      Provider<AlertTagsRepository> alertTagsRepositoryProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<ConfigLoader> configLoaderProvider,
      Provider<WindowInsetsListener> windowInsetsListenerProvider,
      Provider<GupLocalDataSource> gupLocalDataSourceProvider) {
    return new ActivityNavigation_MembersInjector(preferencesRepositoryProvider, weatherUrlProducerProvider, iAnalyticsServiceProvider, alertTagsRepositoryProvider, defaultDispatcherProvider, configLoaderProvider, windowInsetsListenerProvider, gupLocalDataSourceProvider);
  }

  // Overload for javax.inject providers; each is wrapped with Providers.asDaggerProvider so the
  // injector holds one provider type.
  public static MembersInjector<ActivityNavigation> create(
      javax.inject.Provider<IPreferencesRepository> preferencesRepositoryProvider,
      javax.inject.Provider<IWeatherUrlProducer> weatherUrlProducerProvider,
      javax.inject.Provider<IAnalyticsService> iAnalyticsServiceProvider,
      javax.inject.Provider<AlertTagsRepository> alertTagsRepositoryProvider,
      javax.inject.Provider<CoroutineDispatcher> defaultDispatcherProvider,
      javax.inject.Provider<ConfigLoader> configLoaderProvider,
      javax.inject.Provider<WindowInsetsListener> windowInsetsListenerProvider,
      javax.inject.Provider<GupLocalDataSource> gupLocalDataSourceProvider) {
    return new ActivityNavigation_MembersInjector(Providers.asDaggerProvider(preferencesRepositoryProvider), Providers.asDaggerProvider(weatherUrlProducerProvider), Providers.asDaggerProvider(iAnalyticsServiceProvider), Providers.asDaggerProvider(alertTagsRepositoryProvider), Providers.asDaggerProvider(defaultDispatcherProvider), Providers.asDaggerProvider(configLoaderProvider), Providers.asDaggerProvider(windowInsetsListenerProvider), Providers.asDaggerProvider(gupLocalDataSourceProvider));
  }

  // Resolves the dependencies in field order and sets each right away, so a provider that throws
  // leaves the earlier fields set and the later ones untouched.
  @Override
  public void injectMembers(ActivityNavigation instance) {
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectWeatherUrlProducer(instance, weatherUrlProducerProvider.get());
    injectIAnalyticsService(instance, iAnalyticsServiceProvider.get());
    injectAlertTagsRepository(instance, alertTagsRepositoryProvider.get());
    injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    injectConfigLoader(instance, configLoaderProvider.get());
    injectWindowInsetsListener(instance, windowInsetsListenerProvider.get());
    injectGupLocalDataSource(instance, gupLocalDataSourceProvider.get());
  }

  // Static setters write to the instance field with no null check, so whatever value is given,
  // null included, is stored as is.
  public static void injectPreferencesRepository(ActivityNavigation instance,
      IPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  public static void injectWeatherUrlProducer(ActivityNavigation instance,
      IWeatherUrlProducer weatherUrlProducer) {
    instance.weatherUrlProducer = weatherUrlProducer;
  }

  public static void injectIAnalyticsService(ActivityNavigation instance,
      IAnalyticsService iAnalyticsService) {
    instance.iAnalyticsService = iAnalyticsService;
  }

  public static void injectAlertTagsRepository(ActivityNavigation instance,
      AlertTagsRepository alertTagsRepository) {
    instance.alertTagsRepository = alertTagsRepository;
  }

  public static void injectDefaultDispatcher(ActivityNavigation instance,
      CoroutineDispatcher defaultDispatcher) {
    // Writes the dispatcher supplied by the default-dispatcher binding to the activity's
    // defaultDispatcher field.
    instance.defaultDispatcher = defaultDispatcher;
  }

  public static void injectConfigLoader(ActivityNavigation instance, ConfigLoader configLoader) {
    instance.configLoader = configLoader;
  }

  public static void injectWindowInsetsListener(ActivityNavigation instance,
      WindowInsetsListener windowInsetsListener) {
    instance.windowInsetsListener = windowInsetsListener;
  }

  public static void injectGupLocalDataSource(ActivityNavigation instance,
      GupLocalDataSource gupLocalDataSource) {
    // Last of the eight setters; injectMembers calls it last, after the window insets listener.
    instance.gupLocalDataSource = gupLocalDataSource;
  }
}
