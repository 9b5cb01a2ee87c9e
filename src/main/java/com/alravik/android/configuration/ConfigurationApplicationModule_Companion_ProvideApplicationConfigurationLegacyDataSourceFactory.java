/*
 * Dagger factory for the companion's provider method: the component hands it providers of the
 * scope and main dispatcher, and get reads both and calls the module through the static method at
 * the end. The two create overloads differ only in the provider type they accept. Neither argument
 * is checked for null here; only the module's result is.
 */
package com.alravik.android.configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Each get() reads the scope and main dispatcher from their providers and builds a new data
 * source; caching is up to the component.
 */
public final class ConfigurationApplicationModule_Companion_ProvideApplicationConfigurationLegacyDataSourceFactory implements Factory<ApplicationConfigurationLegacyDataSource> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<MainCoroutineDispatcher> mainDispatcherProvider;

  public ConfigurationApplicationModule_Companion_ProvideApplicationConfigurationLegacyDataSourceFactory(
      Provider<CoroutineScope> scopeProvider,
      Provider<MainCoroutineDispatcher> mainDispatcherProvider) {
    this.scopeProvider = scopeProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public ApplicationConfigurationLegacyDataSource get() {
    return provideApplicationConfigurationLegacyDataSource(scopeProvider.get(), mainDispatcherProvider.get());
  }

  /**
   * Overload for javax.inject providers, which are wrapped as Dagger providers before the
   * constructor sees them.
   */
  public static ConfigurationApplicationModule_Companion_ProvideApplicationConfigurationLegacyDataSourceFactory create(
      javax.inject.Provider<CoroutineScope> scopeProvider,
      javax.inject.Provider<MainCoroutineDispatcher> mainDispatcherProvider) {
    return new ConfigurationApplicationModule_Companion_ProvideApplicationConfigurationLegacyDataSourceFactory(Providers.asDaggerProvider(scopeProvider), Providers.asDaggerProvider(mainDispatcherProvider));
  }

  /**
   * Overload for Dagger providers, which are passed through unchanged.
   */
  public static ConfigurationApplicationModule_Companion_ProvideApplicationConfigurationLegacyDataSourceFactory create(
      Provider<CoroutineScope> scopeProvider,
      Provider<MainCoroutineDispatcher> mainDispatcherProvider) {
    return new ConfigurationApplicationModule_Companion_ProvideApplicationConfigurationLegacyDataSourceFactory(scopeProvider, mainDispatcherProvider);
  }

  /**
   * Being public and static, it can be called directly with ready values, without going through
   * providers.
   */
  public static ApplicationConfigurationLegacyDataSource provideApplicationConfigurationLegacyDataSource(
      CoroutineScope scope, MainCoroutineDispatcher mainDispatcher) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ConfigurationApplicationModule.Companion.provideApplicationConfigurationLegacyDataSource(scope, mainDispatcher));
  }
}
