/*
 * Supplies IPreferencesRepository, built by the module from the Context in its provider. The API
 * environment manager and the reader profile repository both take this repository as input, so a
 * failure here propagates to them. get() and the static providePreferencesRepository share one
 * path ending in checkNotNullFromProvides, which throws NullPointerException on null.
 */
package com.alravik.android.news.di;

import android.content.Context;

import com.alravik.android.euclid_repository.IPreferencesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory of IPreferencesRepository; each get() calls the module's providePreferencesRepository
 * again, caching is up to the component.
 */
public final class SingleInstanceServicesModule_ProvidePreferencesRepositoryFactory implements Factory<IPreferencesRepository> {
  private final SingleInstanceServicesModule module;

  /**
   * Read on every get(); the module wraps the Context in a new PreferencesRepository.
   */
  private final Provider<Context> contextProvider;

  public SingleInstanceServicesModule_ProvidePreferencesRepositoryFactory(SingleInstanceServicesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IPreferencesRepository get() {
    return providePreferencesRepository(module, contextProvider.get());
  }

  public static SingleInstanceServicesModule_ProvidePreferencesRepositoryFactory create(SingleInstanceServicesModule module, Provider<Context> contextProvider) {
    return new SingleInstanceServicesModule_ProvidePreferencesRepositoryFactory(module, contextProvider);
  }

  public static IPreferencesRepository providePreferencesRepository(SingleInstanceServicesModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.providePreferencesRepository(context));
  }
}
