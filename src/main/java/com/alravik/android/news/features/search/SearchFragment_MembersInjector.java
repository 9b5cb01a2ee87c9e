/*
 * Injects a GetLocalPublicationsLimitUseCase into a SearchFragment by assigning its
 * publicationsLimitUseCase field directly, so that field cannot be private. Each injectMembers
 * call takes a fresh value from the held provider.
 */
package com.alravik.android.news.features.search;

import com.alravik.android.news.features.manage_publications.domain.GetLocalPublicationsLimitUseCase;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<GetLocalPublicationsLimitUseCase> publicationsLimitUseCaseProvider;

  public SearchFragment_MembersInjector(
      Provider<GetLocalPublicationsLimitUseCase> publicationsLimitUseCaseProvider) {
    this.publicationsLimitUseCaseProvider = publicationsLimitUseCaseProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<GetLocalPublicationsLimitUseCase> publicationsLimitUseCaseProvider) {
    return new SearchFragment_MembersInjector(publicationsLimitUseCaseProvider);
  }

  public static MembersInjector<SearchFragment> create(
      javax.inject.Provider<GetLocalPublicationsLimitUseCase> publicationsLimitUseCaseProvider) {
    // Wrapping the javax.inject provider lets both overloads build the same injector over a Dagger
    // provider.
    return new SearchFragment_MembersInjector(Providers.asDaggerProvider(publicationsLimitUseCaseProvider));
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    injectPublicationsLimitUseCase(instance, publicationsLimitUseCaseProvider.get());
  }

  /**
   * Can also be called on its own to set the field from a use case that is already built, with no
   * provider involved.
   */
  public static void injectPublicationsLimitUseCase(SearchFragment instance,
      GetLocalPublicationsLimitUseCase publicationsLimitUseCase) {
    instance.publicationsLimitUseCase = publicationsLimitUseCase;
  }
}
