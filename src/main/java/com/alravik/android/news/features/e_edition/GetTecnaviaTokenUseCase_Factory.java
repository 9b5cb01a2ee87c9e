/*
 * Creates GetTecnaviaTokenUseCase from four collaborators: the native e-edition URL use case, the
 * subscription repository, the GupRepository and the application configuration. The factory keeps
 * only providers for these. Each get call resolves all four from left to right and passes them to
 * newInstance, which constructs a new use case. Build the factory with the create overload that
 * matches the provider type at hand, then call get whenever a use case is needed.
 */
package com.alravik.android.news.features.e_edition;

import com.alravik.android.configuration.IApplicationConfiguration;
import com.alravik.android.subscriptions.SubscriptionRepository;
import com.alravik.android.subscriptions.domain.GupRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetTecnaviaTokenUseCase_Factory implements Factory<GetTecnaviaTokenUseCase> {
  // GetNativeEEditionUrlUseCase comes through a provider like the other three, so the token use
  // case receives whatever instance that binding supplies at the moment get is called.
  private final Provider<GetNativeEEditionUrlUseCase> getNativeEEditionUrlUseCaseProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<GupRepository> gupRepositoryProvider;

  private final Provider<IApplicationConfiguration> applicationConfigurationProvider;

  public GetTecnaviaTokenUseCase_Factory(
      Provider<GetNativeEEditionUrlUseCase> getNativeEEditionUrlUseCaseProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<GupRepository> gupRepositoryProvider,
      Provider<IApplicationConfiguration> applicationConfigurationProvider) {
    this.getNativeEEditionUrlUseCaseProvider = getNativeEEditionUrlUseCaseProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.gupRepositoryProvider = gupRepositoryProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
  }

  @Override
  public GetTecnaviaTokenUseCase get() {
    // Arguments are evaluated from left to right, so a provider that throws stops the later ones
    // from being asked, and no use case is returned.
    return newInstance(getNativeEEditionUrlUseCaseProvider.get(), subscriptionRepositoryProvider.get(), gupRepositoryProvider.get(), applicationConfigurationProvider.get());
  }

  public static GetTecnaviaTokenUseCase_Factory create(
      javax.inject.Provider<GetNativeEEditionUrlUseCase> getNativeEEditionUrlUseCaseProvider,
      javax.inject.Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      javax.inject.Provider<GupRepository> gupRepositoryProvider,
      javax.inject.Provider<IApplicationConfiguration> applicationConfigurationProvider) {
    // Wraps each javax.inject provider with Providers.asDaggerProvider, so the stored fields have
    // the same type whichever overload built the factory.
    return new GetTecnaviaTokenUseCase_Factory(Providers.asDaggerProvider(getNativeEEditionUrlUseCaseProvider), Providers.asDaggerProvider(subscriptionRepositoryProvider), Providers.asDaggerProvider(gupRepositoryProvider), Providers.asDaggerProvider(applicationConfigurationProvider));
  }

  public static GetTecnaviaTokenUseCase_Factory create(
      Provider<GetNativeEEditionUrlUseCase> getNativeEEditionUrlUseCaseProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<GupRepository> gupRepositoryProvider,
      Provider<IApplicationConfiguration> applicationConfigurationProvider) {
    // Overload for dagger.internal providers; these are stored as given, without wrapping.
    return new GetTecnaviaTokenUseCase_Factory(getNativeEEditionUrlUseCaseProvider, subscriptionRepositoryProvider, gupRepositoryProvider, applicationConfigurationProvider);
  }

  // Constructs the use case straight from collaborators the caller already holds, without asking
  // any provider. The argument order must follow the GetTecnaviaTokenUseCase constructor.
  public static GetTecnaviaTokenUseCase newInstance(
      GetNativeEEditionUrlUseCase getNativeEEditionUrlUseCase,
      SubscriptionRepository subscriptionRepository, GupRepository gupRepository,
      IApplicationConfiguration applicationConfiguration) {
    return new GetTecnaviaTokenUseCase(getNativeEEditionUrlUseCase, subscriptionRepository, gupRepository, applicationConfiguration);
  }
}
