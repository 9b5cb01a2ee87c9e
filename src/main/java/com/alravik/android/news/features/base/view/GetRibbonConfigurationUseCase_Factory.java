/*
 * Builds GetRibbonConfigurationUseCase instances for Dagger. It holds a provider for
 * AppConfigRepository and resolves it on each get call. The two create overloads accept either a
 * javax.inject provider, which Providers.asDaggerProvider wraps, or a Dagger provider. newInstance
 * builds the use case directly from a repository that is already resolved.
 */
package com.alravik.android.news.features.base.view;

import com.alravik.android.news.features.configuration.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class GetRibbonConfigurationUseCase_Factory implements Factory<GetRibbonConfigurationUseCase> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public GetRibbonConfigurationUseCase_Factory(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public GetRibbonConfigurationUseCase get() {
    // The repository is resolved only here, at request time, so whether each use case gets a new
    // or shared repository depends on the provider, not on this factory.
    return newInstance(appConfigRepositoryProvider.get());
  }

  public static GetRibbonConfigurationUseCase_Factory create(
      javax.inject.Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new GetRibbonConfigurationUseCase_Factory(Providers.asDaggerProvider(appConfigRepositoryProvider));
  }

  public static GetRibbonConfigurationUseCase_Factory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new GetRibbonConfigurationUseCase_Factory(appConfigRepositoryProvider);
  }

  public static GetRibbonConfigurationUseCase newInstance(AppConfigRepository appConfigRepository) {
    return new GetRibbonConfigurationUseCase(appConfigRepository);
  }
}
