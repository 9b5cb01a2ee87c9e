/*
 * Builds a MembersInjector that fills three dependencies of a BaseActivity from Dagger providers.
 * The constructor, or create(), keeps one provider per field. injectMembers then asks each
 * provider for a value and passes it to a static setter, in the order preferences repository,
 * weather URL producer, window insets listener. Each setter can also be called alone with a value
 * already in hand.
 */
package com.alravik.android.news.features.base;

import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.utils.WindowInsetsListener;
import com.alravik.android.weather.utils.IWeatherUrlProducer;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets 3 fields on BaseActivity by direct assignment, so those fields must stay non-private and
 * keep these names.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Queried once per injectMembers call; whether activities share the value depends on how the
   * provider is bound.
   */
  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<IWeatherUrlProducer> weatherUrlProducerProvider;

  private final Provider<WindowInsetsListener> windowInsetsListenerProvider;

  public BaseActivity_MembersInjector(
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IWeatherUrlProducer> weatherUrlProducerProvider,
      Provider<WindowInsetsListener> windowInsetsListenerProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.weatherUrlProducerProvider = weatherUrlProducerProvider;
    this.windowInsetsListenerProvider = windowInsetsListenerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IWeatherUrlProducer> weatherUrlProducerProvider,
      Provider<WindowInsetsListener> windowInsetsListenerProvider) {
    // Only forwards to the constructor, so each call returns a new injector.
    return new BaseActivity_MembersInjector(preferencesRepositoryProvider, weatherUrlProducerProvider, windowInsetsListenerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each get() runs just before its assignment, so a provider that throws leaves the earlier
    // fields set and the later ones unset.
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectWeatherUrlProducer(instance, weatherUrlProducerProvider.get());
    injectWindowInsetsListener(instance, windowInsetsListenerProvider.get());
  }

  public static void injectPreferencesRepository(BaseActivity instance, IPreferencesRepository preferencesRepository) {
    // Plain field assignment with no null check: a null value is stored as given.
    instance.preferencesRepository = preferencesRepository;
  }

  public static void injectWeatherUrlProducer(BaseActivity instance, IWeatherUrlProducer weatherUrlProducer) {
    instance.weatherUrlProducer = weatherUrlProducer;
  }

  public static void injectWindowInsetsListener(BaseActivity instance, WindowInsetsListener windowInsetsListener) {
    instance.windowInsetsListener = windowInsetsListener;
  }
}
