/*
 * Obtains ILocalPropertiesConfiguration by giving the module's provideLocalPropertiesConfiguration
 * the Context read from its provider; that method in turn calls
 * LocalPropertiesConfiguration.getLocalPropsConfig. Each factory holds its own module and Context
 * provider, so create() returns a new one per call. A null configuration is rejected by
 * checkNotNullFromProvides with a NullPointerException.
 */
package com.alravik.android.news.di;

import android.content.Context;

import com.alravik.android.configuration.ILocalPropertiesConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory of ILocalPropertiesConfiguration; each get() calls the module's
 * provideLocalPropertiesConfiguration again, caching is up to the component.
 */
public final class SingleInstanceServicesModule_ProvideLocalPropertiesConfigurationFactory implements Factory<ILocalPropertiesConfiguration> {
  private final SingleInstanceServicesModule module;

  private final Provider<Context> contextProvider;

  public SingleInstanceServicesModule_ProvideLocalPropertiesConfigurationFactory(SingleInstanceServicesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ILocalPropertiesConfiguration get() {
    return provideLocalPropertiesConfiguration(module, contextProvider.get());
  }

  public static SingleInstanceServicesModule_ProvideLocalPropertiesConfigurationFactory create(SingleInstanceServicesModule module, Provider<Context> contextProvider) {
    return new SingleInstanceServicesModule_ProvideLocalPropertiesConfigurationFactory(module, contextProvider);
  }

  /**
   * Static entry for callers that already have the module and Context; it skips the provider
   * lookup but runs the same null check.
   */
  public static ILocalPropertiesConfiguration provideLocalPropertiesConfiguration(SingleInstanceServicesModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideLocalPropertiesConfiguration(context));
  }
}
