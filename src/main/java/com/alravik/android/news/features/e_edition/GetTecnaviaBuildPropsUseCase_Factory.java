/*
 * Creates GetTecnaviaBuildPropsUseCase from a resources use case, a token use case and an IO
 * dispatcher. get asks all three providers in that order every time and passes the results to
 * newInstance, which builds a fresh use case, so the factory holds no use case of its own. The two
 * create overloads differ only in whether the providers arrive as javax.inject or dagger.internal
 * types.
 */
package com.alravik.android.news.features.e_edition;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetTecnaviaBuildPropsUseCase_Factory implements Factory<GetTecnaviaBuildPropsUseCase> {
  // The two Tecnavia use cases also come through providers, so their own dependencies are resolved
  // only when get runs, not when this factory is built.
  private final Provider<GetTecnaviaResourcesUseCase> getTecnaviaResourcesUseCaseProvider;

  private final Provider<GetTecnaviaTokenUseCase> getTecnaviaTokenUseCaseProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public GetTecnaviaBuildPropsUseCase_Factory(
      Provider<GetTecnaviaResourcesUseCase> getTecnaviaResourcesUseCaseProvider,
      Provider<GetTecnaviaTokenUseCase> getTecnaviaTokenUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.getTecnaviaResourcesUseCaseProvider = getTecnaviaResourcesUseCaseProvider;
    this.getTecnaviaTokenUseCaseProvider = getTecnaviaTokenUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public GetTecnaviaBuildPropsUseCase get() {
    // Java evaluates these arguments from left to right. If one provider throws, the later ones
    // are never asked and no use case is built.
    return newInstance(getTecnaviaResourcesUseCaseProvider.get(), getTecnaviaTokenUseCaseProvider.get(), ioDispatcherProvider.get());
  }

  public static GetTecnaviaBuildPropsUseCase_Factory create(
      javax.inject.Provider<GetTecnaviaResourcesUseCase> getTecnaviaResourcesUseCaseProvider,
      javax.inject.Provider<GetTecnaviaTokenUseCase> getTecnaviaTokenUseCaseProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Each javax.inject provider is wrapped with Providers.asDaggerProvider so that the fields can
    // keep a single provider type.
    return new GetTecnaviaBuildPropsUseCase_Factory(Providers.asDaggerProvider(getTecnaviaResourcesUseCaseProvider), Providers.asDaggerProvider(getTecnaviaTokenUseCaseProvider), Providers.asDaggerProvider(ioDispatcherProvider));
  }

  public static GetTecnaviaBuildPropsUseCase_Factory create(
      Provider<GetTecnaviaResourcesUseCase> getTecnaviaResourcesUseCaseProvider,
      Provider<GetTecnaviaTokenUseCase> getTecnaviaTokenUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new GetTecnaviaBuildPropsUseCase_Factory(getTecnaviaResourcesUseCaseProvider, getTecnaviaTokenUseCaseProvider, ioDispatcherProvider);
  }

  // Constructs directly, with no provider lookup. The order resources, token, dispatcher must
  // match the GetTecnaviaBuildPropsUseCase constructor.
  public static GetTecnaviaBuildPropsUseCase newInstance(
      GetTecnaviaResourcesUseCase getTecnaviaResourcesUseCase,
      GetTecnaviaTokenUseCase getTecnaviaTokenUseCase, CoroutineDispatcher ioDispatcher) {
    return new GetTecnaviaBuildPropsUseCase(getTecnaviaResourcesUseCase, getTecnaviaTokenUseCase, ioDispatcher);
  }
}
