/*
 * Builds IReaderProfileRepository by forwarding the preferences repository from its provider to
 * the module's provideReaderProfileRepository. Obtaining it therefore first resolves that
 * repository, which in turn needs the application Context. Each create() call returns a new
 * factory holding the module and the provider. A null result throws NullPointerException in
 * checkNotNullFromProvides.
 */
package com.alravik.android.news.di;

import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.euclid_repository.IReaderProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory of IReaderProfileRepository; each get() calls the module's provideReaderProfileRepository
 * again, caching is up to the component.
 */
public final class SingleInstanceServicesModule_ProvideReaderProfileRepositoryFactory implements Factory<IReaderProfileRepository> {
  private final SingleInstanceServicesModule module;

  /**
   * When the component scopes it as declared, this yields the same singleton preferences
   * repository that the API environment manager receives.
   */
  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  public SingleInstanceServicesModule_ProvideReaderProfileRepositoryFactory(SingleInstanceServicesModule module, Provider<IPreferencesRepository> preferencesRepositoryProvider) {
    this.module = module;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public IReaderProfileRepository get() {
    return provideReaderProfileRepository(module, preferencesRepositoryProvider.get());
  }

  public static SingleInstanceServicesModule_ProvideReaderProfileRepositoryFactory create(SingleInstanceServicesModule module, Provider<IPreferencesRepository> preferencesRepositoryProvider) {
    return new SingleInstanceServicesModule_ProvideReaderProfileRepositoryFactory(module, preferencesRepositoryProvider);
  }

  public static IReaderProfileRepository provideReaderProfileRepository(SingleInstanceServicesModule module, IPreferencesRepository preferencesRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideReaderProfileRepository(preferencesRepository));
  }
}
