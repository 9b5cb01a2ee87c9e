/*
 * Builds GetDiscoverContentUseCase for Dagger from a DiscoverContentRepository provider. get()
 * obtains a repository and hands it to newInstance, which calls the constructor. The create
 * overloads accept either a Dagger or a javax.inject provider.
 */
package com.alravik.android.news.feature.discover.domain;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class GetDiscoverContentUseCase_Factory implements Factory<GetDiscoverContentUseCase> {
  private final Provider<DiscoverContentRepository> discoverContentRepositoryProvider;

  public GetDiscoverContentUseCase_Factory(
      Provider<DiscoverContentRepository> discoverContentRepositoryProvider) {
    this.discoverContentRepositoryProvider = discoverContentRepositoryProvider;
  }

  @Override
  public GetDiscoverContentUseCase get() {
    // A repository is requested and a new use case constructed on every call, so two calls return
    // two distinct use case objects.
    return newInstance(discoverContentRepositoryProvider.get());
  }

  public static GetDiscoverContentUseCase_Factory create(
      javax.inject.Provider<DiscoverContentRepository> discoverContentRepositoryProvider) {
    // Providers.asDaggerProvider adapts the javax.inject provider so this overload produces the
    // same factory as the Dagger one.
    return new GetDiscoverContentUseCase_Factory(Providers.asDaggerProvider(discoverContentRepositoryProvider));
  }

  public static GetDiscoverContentUseCase_Factory create(
      Provider<DiscoverContentRepository> discoverContentRepositoryProvider) {
    return new GetDiscoverContentUseCase_Factory(discoverContentRepositoryProvider);
  }

  public static GetDiscoverContentUseCase newInstance(
      DiscoverContentRepository discoverContentRepository) {
    // Being public and static, this also lets a use case be built from an existing repository
    // without going through a provider.
    return new GetDiscoverContentUseCase(discoverContentRepository);
  }
}
