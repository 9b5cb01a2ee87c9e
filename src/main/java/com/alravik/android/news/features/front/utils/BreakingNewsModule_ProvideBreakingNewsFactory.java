/*
 * A Dagger factory for BreakingNews. Each get takes a preferences repository and a remote data
 * source from their providers and passes them to the module's provideBreakingNews. A null result
 * from the module is rejected. The static create and provideBreakingNews methods let the component
 * build this factory, or call the module, without extra wiring.
 */
package com.alravik.android.news.features.front.utils;

import com.alravik.android.euclid_repository.IPreferencesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory of BreakingNews; each get() calls the module's provideBreakingNews again, caching is up
 * to the component.
 */
public final class BreakingNewsModule_ProvideBreakingNewsFactory implements Factory<BreakingNews> {
  private final BreakingNewsModule module;

  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<BreakingNewsRemoteDataSource> remoteDataSourceProvider;

  public BreakingNewsModule_ProvideBreakingNewsFactory(BreakingNewsModule module, Provider<IPreferencesRepository> preferencesRepositoryProvider, Provider<BreakingNewsRemoteDataSource> remoteDataSourceProvider) {
    this.module = module;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public BreakingNews get() {
    // The providers are queried at each get, not when the factory is built. Whether a call gets
    // new dependencies depends on how those providers are scoped.
    return provideBreakingNews(module, preferencesRepositoryProvider.get(), remoteDataSourceProvider.get());
  }

  public static BreakingNewsModule_ProvideBreakingNewsFactory create(BreakingNewsModule module, Provider<IPreferencesRepository> preferencesRepositoryProvider, Provider<BreakingNewsRemoteDataSource> remoteDataSourceProvider) {
    return new BreakingNewsModule_ProvideBreakingNewsFactory(module, preferencesRepositoryProvider, remoteDataSourceProvider);
  }

  public static BreakingNews provideBreakingNews(BreakingNewsModule module, IPreferencesRepository preferencesRepository, BreakingNewsRemoteDataSource remoteDataSource) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, because
    // the provides method is not marked nullable.
    return Preconditions.checkNotNullFromProvides(module.provideBreakingNews(preferencesRepository, remoteDataSource));
  }
}
