/*
 * Delivers the current IApplicationConfiguration by passing the Context from its provider to the
 * module's provideAppConfig. That provider has no scope annotation, so the component does not
 * cache its result and each request runs ApplicationConfiguration.getAppConfig again. A null from
 * it throws NullPointerException via checkNotNullFromProvides.
 */
package com.alravik.android.news.di;

import android.content.Context;

import com.alravik.android.configuration.IApplicationConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory of IApplicationConfiguration; each get() calls the module's provideAppConfig again,
 * caching is up to the component.
 */
public final class SingleInstanceServicesModule_ProvideAppConfigFactory implements Factory<IApplicationConfiguration> {
  private final SingleInstanceServicesModule module;

  private final Provider<Context> contextProvider;

  public SingleInstanceServicesModule_ProvideAppConfigFactory(SingleInstanceServicesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IApplicationConfiguration get() {
    // The Context is looked up again on every call, matching the uncached binding.
    return provideAppConfig(module, contextProvider.get());
  }

  public static SingleInstanceServicesModule_ProvideAppConfigFactory create(SingleInstanceServicesModule module, Provider<Context> contextProvider) {
    return new SingleInstanceServicesModule_ProvideAppConfigFactory(module, contextProvider);
  }

  public static IApplicationConfiguration provideAppConfig(SingleInstanceServicesModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideAppConfig(context));
  }
}
