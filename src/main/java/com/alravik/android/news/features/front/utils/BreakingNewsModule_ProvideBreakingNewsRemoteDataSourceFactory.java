/*
 * A Dagger factory for BreakingNewsRemoteDataSource. Each get takes an IApiEnvironment from its
 * provider and passes it to the module's provideBreakingNewsRemoteDataSource, rejecting a null
 * result. Static create and provide methods let the component use it directly.
 */
package com.alravik.android.news.features.front.utils;

import com.alravik.android.euclid_repository.IApiEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory of BreakingNewsRemoteDataSource; each get() calls the module's
 * provideBreakingNewsRemoteDataSource again, caching is up to the component.
 */
public final class BreakingNewsModule_ProvideBreakingNewsRemoteDataSourceFactory implements Factory<BreakingNewsRemoteDataSource> {
  private final BreakingNewsModule module;

  private final Provider<IApiEnvironment> apiEnvironmentProvider;

  public BreakingNewsModule_ProvideBreakingNewsRemoteDataSourceFactory(BreakingNewsModule module, Provider<IApiEnvironment> apiEnvironmentProvider) {
    this.module = module;
    this.apiEnvironmentProvider = apiEnvironmentProvider;
  }

  @Override
  public BreakingNewsRemoteDataSource get() {
    // The module gives this binding no scope, so each get builds a new data source around
    // whichever environment the provider returns.
    return provideBreakingNewsRemoteDataSource(module, apiEnvironmentProvider.get());
  }

  public static BreakingNewsModule_ProvideBreakingNewsRemoteDataSourceFactory create(BreakingNewsModule module, Provider<IApiEnvironment> apiEnvironmentProvider) {
    return new BreakingNewsModule_ProvideBreakingNewsRemoteDataSourceFactory(module, apiEnvironmentProvider);
  }

  public static BreakingNewsRemoteDataSource provideBreakingNewsRemoteDataSource(BreakingNewsModule module, IApiEnvironment apiEnvironment) {
    // A null result from the module throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(module.provideBreakingNewsRemoteDataSource(apiEnvironment));
  }
}
