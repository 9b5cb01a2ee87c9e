/*
 * Supplies GetRibbonDataUseCase to Dagger from six providers: the app and navigation configuration
 * repositories, the section enum use case, the local properties configuration, the local
 * publications use case and the subscription repository. Each get call resolves all six providers
 * in constructor order and passes the results to newInstance, the only place here that calls the
 * use case constructor. The two create overloads differ only in whether javax.inject providers
 * must first be adapted through Providers.asDaggerProvider.
 */
package com.alravik.android.news.features.base.view;

import com.alravik.android.configuration.ILocalPropertiesConfiguration;
import com.alravik.android.news.features.base.GetSectionEnumUseCase;
import com.alravik.android.news.features.configuration.AppConfigRepository;
import com.alravik.android.news.features.configuration.NavConfigRepository;
import com.alravik.android.news.features.manage_publications.domain.GetLocalPublicationsUseCase;
import com.alravik.android.subscriptions.SubscriptionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class GetRibbonDataUseCase_Factory implements Factory<GetRibbonDataUseCase> {
  /**
   * Each provider is stored as given and dereferenced only in get, so constructing the factory
   * creates none of the dependencies.
   */
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<NavConfigRepository> navConfigRepositoryProvider;

  private final Provider<GetSectionEnumUseCase> getSectionEnumUseCaseProvider;

  private final Provider<ILocalPropertiesConfiguration> localPropertiesConfigurationProvider;

  private final Provider<GetLocalPublicationsUseCase> getLocalPublicationsUseCaseProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  /**
   * Stores the six providers without resolving them. The parameter order matches create and
   * newInstance, so callers can pass arguments straight through.
   */
  public GetRibbonDataUseCase_Factory(Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<NavConfigRepository> navConfigRepositoryProvider,
      Provider<GetSectionEnumUseCase> getSectionEnumUseCaseProvider,
      Provider<ILocalPropertiesConfiguration> localPropertiesConfigurationProvider,
      Provider<GetLocalPublicationsUseCase> getLocalPublicationsUseCaseProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.navConfigRepositoryProvider = navConfigRepositoryProvider;
    this.getSectionEnumUseCaseProvider = getSectionEnumUseCaseProvider;
    this.localPropertiesConfigurationProvider = localPropertiesConfigurationProvider;
    this.getLocalPublicationsUseCaseProvider = getLocalPublicationsUseCaseProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
  }

  @Override
  public GetRibbonDataUseCase get() {
    // Calls get on every provider once per request, left to right. A provider that builds new
    // objects therefore yields a fresh set of dependencies for each use case instance.
    return newInstance(appConfigRepositoryProvider.get(), navConfigRepositoryProvider.get(), getSectionEnumUseCaseProvider.get(), localPropertiesConfigurationProvider.get(), getLocalPublicationsUseCaseProvider.get(), subscriptionRepositoryProvider.get());
  }

  /**
   * Adapts each javax.inject provider separately with Providers.asDaggerProvider before delegating
   * to the constructor, so every field holds the same Dagger Provider type whichever overload was
   * used.
   */
  public static GetRibbonDataUseCase_Factory create(
      javax.inject.Provider<AppConfigRepository> appConfigRepositoryProvider,
      javax.inject.Provider<NavConfigRepository> navConfigRepositoryProvider,
      javax.inject.Provider<GetSectionEnumUseCase> getSectionEnumUseCaseProvider,
      javax.inject.Provider<ILocalPropertiesConfiguration> localPropertiesConfigurationProvider,
      javax.inject.Provider<GetLocalPublicationsUseCase> getLocalPublicationsUseCaseProvider,
      javax.inject.Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new GetRibbonDataUseCase_Factory(Providers.asDaggerProvider(appConfigRepositoryProvider), Providers.asDaggerProvider(navConfigRepositoryProvider), Providers.asDaggerProvider(getSectionEnumUseCaseProvider), Providers.asDaggerProvider(localPropertiesConfigurationProvider), Providers.asDaggerProvider(getLocalPublicationsUseCaseProvider), Providers.asDaggerProvider(subscriptionRepositoryProvider));
  }

  /**
   * Overload for callers that already hold Dagger providers; they are passed to the constructor
   * unchanged, with no wrapping.
   */
  public static GetRibbonDataUseCase_Factory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<NavConfigRepository> navConfigRepositoryProvider,
      Provider<GetSectionEnumUseCase> getSectionEnumUseCaseProvider,
      Provider<ILocalPropertiesConfiguration> localPropertiesConfigurationProvider,
      Provider<GetLocalPublicationsUseCase> getLocalPublicationsUseCaseProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new GetRibbonDataUseCase_Factory(appConfigRepositoryProvider, navConfigRepositoryProvider, getSectionEnumUseCaseProvider, localPropertiesConfigurationProvider, getLocalPublicationsUseCaseProvider, subscriptionRepositoryProvider);
  }

  /**
   * Builds the use case from dependencies that are already resolved, so code outside the injection
   * graph can create one using the same argument order as get.
   */
  public static GetRibbonDataUseCase newInstance(AppConfigRepository appConfigRepository,
      NavConfigRepository navConfigRepository, GetSectionEnumUseCase getSectionEnumUseCase,
      ILocalPropertiesConfiguration localPropertiesConfiguration,
      GetLocalPublicationsUseCase getLocalPublicationsUseCase,
      SubscriptionRepository subscriptionRepository) {
    return new GetRibbonDataUseCase(appConfigRepository, navConfigRepository, getSectionEnumUseCase, localPropertiesConfiguration, getLocalPublicationsUseCase, subscriptionRepository);
  }
}
