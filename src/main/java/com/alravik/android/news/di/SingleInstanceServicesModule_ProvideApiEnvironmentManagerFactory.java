/*
 * Gathers the preferences repository and the application configuration from their providers and
 * hands both, with the module instance, to provideApiEnvironmentManager. The app configuration
 * binding is unscoped, so appConfigProvider.get() reloads the current configuration on every call.
 * Whether the manager itself is reused depends on the component's singleton scope. A null manager
 * raises NullPointerException through checkNotNullFromProvides.
 */
package com.alravik.android.news.di;

import com.alravik.android.configuration.IApplicationConfiguration;
import com.alravik.android.euclid_repository.IApiEnvironment;
import com.alravik.android.euclid_repository.IPreferencesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory of IApiEnvironment; each get() calls the module's provideApiEnvironmentManager again,
 * caching is up to the component.
 */
public final class SingleInstanceServicesModule_ProvideApiEnvironmentManagerFactory implements Factory<IApiEnvironment> {
  private final SingleInstanceServicesModule module;

  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  /**
   * Read once per get(); the manager receives the configuration that is current at that call.
   */
  private final Provider<IApplicationConfiguration> appConfigProvider;

  public SingleInstanceServicesModule_ProvideApiEnvironmentManagerFactory(SingleInstanceServicesModule module, Provider<IPreferencesRepository> preferencesRepositoryProvider, Provider<IApplicationConfiguration> appConfigProvider) {
    this.module = module;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public IApiEnvironment get() {
    // Java evaluates the arguments left to right, so the preferences repository is fetched before
    // the configuration.
    return provideApiEnvironmentManager(module, preferencesRepositoryProvider.get(), appConfigProvider.get());
  }

  public static SingleInstanceServicesModule_ProvideApiEnvironmentManagerFactory create(SingleInstanceServicesModule module, Provider<IPreferencesRepository> preferencesRepositoryProvider, Provider<IApplicationConfiguration> appConfigProvider) {
    return new SingleInstanceServicesModule_ProvideApiEnvironmentManagerFactory(module, preferencesRepositoryProvider, appConfigProvider);
  }

  public static IApiEnvironment provideApiEnvironmentManager(SingleInstanceServicesModule module, IPreferencesRepository preferencesRepository, IApplicationConfiguration appConfig) {
    return Preconditions.checkNotNullFromProvides(module.provideApiEnvironmentManager(preferencesRepository, appConfig));
  }
}
