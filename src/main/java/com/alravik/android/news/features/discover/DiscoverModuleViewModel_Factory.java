/*
 * Builds DiscoverModuleViewModel instances by combining five dependencies taken from providers
 * with six per-call arguments that describe one module on a front. A caller first gets the factory
 * through one of the create overloads, which only store the providers. Each later get call
 * resolves all five providers in argument order and passes everything to newInstance, which calls
 * the view model constructor. Apart from the providers, nothing is kept between calls, so one
 * factory can serve many modules.
 */
package com.alravik.android.news.features.discover;

import android.view.View;

import com.alravik.android.configuration.entities.FrontModuleConfig;
import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.news.core.interactors.content.fronts.GetModuleCollapsedStateUseCase;
import com.alravik.android.news.core.interactors.content.fronts.SetModuleCollapsedStateUseCase;
import com.alravik.android.news.core.ui.SizeClass;
import com.alravik.android.news.feature.discover.domain.GetDiscoverContentUseCase;

import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiscoverModuleViewModel_Factory {
  // Providers are held instead of resolved values, so each get call asks them again. Whether that
  // gives a new or a shared use case depends on how each provider is bound.
  private final Provider<GetDiscoverContentUseCase> getDiscoverContentUseCaseProvider;

  private final Provider<GetModuleCollapsedStateUseCase> getModuleCollapsedStateUseCaseProvider;

  private final Provider<SetModuleCollapsedStateUseCase> setModuleCollapsedStateUseCaseProvider;

  private final Provider<IAnalyticsService> analyticsServiceProvider;

  // The dispatcher is handed to the view model unchanged; the factory itself never switches
  // threads.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public DiscoverModuleViewModel_Factory(
      Provider<GetDiscoverContentUseCase> getDiscoverContentUseCaseProvider,
      Provider<GetModuleCollapsedStateUseCase> getModuleCollapsedStateUseCaseProvider,
      Provider<SetModuleCollapsedStateUseCase> setModuleCollapsedStateUseCaseProvider,
      Provider<IAnalyticsService> analyticsServiceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.getDiscoverContentUseCaseProvider = getDiscoverContentUseCaseProvider;
    this.getModuleCollapsedStateUseCaseProvider = getModuleCollapsedStateUseCaseProvider;
    this.setModuleCollapsedStateUseCaseProvider = setModuleCollapsedStateUseCaseProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  // The five provider results fill the first constructor slots. They are followed by moduleConfig,
  // onItemClick, the two flags, sizeClass and frontName, in the order declared here. onItemClick
  // takes a Content, a View and an Integer and returns Unit, so a Kotlin lambda can be passed as
  // it is.
  public DiscoverModuleViewModel get(FrontModuleConfig moduleConfig,
      Function3<? super Content, ? super View, ? super Integer, Unit> onItemClick, boolean isMainFront,
      boolean isFirstInDiscoverFront, SizeClass sizeClass, String frontName) {
    return newInstance(getDiscoverContentUseCaseProvider.get(), getModuleCollapsedStateUseCaseProvider.get(), setModuleCollapsedStateUseCaseProvider.get(), analyticsServiceProvider.get(), ioDispatcherProvider.get(), moduleConfig, onItemClick, isMainFront, isFirstInDiscoverFront, sizeClass, frontName);
  }

  // Wraps each javax.inject provider with Providers.asDaggerProvider, so the factory can be built
  // from either provider type. The wrapped providers look the same to get.
  public static DiscoverModuleViewModel_Factory create(
      javax.inject.Provider<GetDiscoverContentUseCase> getDiscoverContentUseCaseProvider,
      javax.inject.Provider<GetModuleCollapsedStateUseCase> getModuleCollapsedStateUseCaseProvider,
      javax.inject.Provider<SetModuleCollapsedStateUseCase> setModuleCollapsedStateUseCaseProvider,
      javax.inject.Provider<IAnalyticsService> analyticsServiceProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DiscoverModuleViewModel_Factory(Providers.asDaggerProvider(getDiscoverContentUseCaseProvider), Providers.asDaggerProvider(getModuleCollapsedStateUseCaseProvider), Providers.asDaggerProvider(setModuleCollapsedStateUseCaseProvider), Providers.asDaggerProvider(analyticsServiceProvider), Providers.asDaggerProvider(ioDispatcherProvider));
  }

  // Overload for callers that already hold dagger.internal providers; these are stored as given,
  // without wrapping.
  public static DiscoverModuleViewModel_Factory create(
      Provider<GetDiscoverContentUseCase> getDiscoverContentUseCaseProvider,
      Provider<GetModuleCollapsedStateUseCase> getModuleCollapsedStateUseCaseProvider,
      Provider<SetModuleCollapsedStateUseCase> setModuleCollapsedStateUseCaseProvider,
      Provider<IAnalyticsService> analyticsServiceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DiscoverModuleViewModel_Factory(getDiscoverContentUseCaseProvider, getModuleCollapsedStateUseCaseProvider, setModuleCollapsedStateUseCaseProvider, analyticsServiceProvider, ioDispatcherProvider);
  }

  // Constructs directly, with no provider lookup. Argument order must match the
  // DiscoverModuleViewModel constructor exactly: isMainFront and isFirstInDiscoverFront are both
  // boolean, so swapping them would still compile and would pass the flags to the wrong
  // parameters.
  public static DiscoverModuleViewModel newInstance(
      GetDiscoverContentUseCase getDiscoverContentUseCase,
      GetModuleCollapsedStateUseCase getModuleCollapsedStateUseCase,
      SetModuleCollapsedStateUseCase setModuleCollapsedStateUseCase,
      IAnalyticsService analyticsService, CoroutineDispatcher ioDispatcher,
      FrontModuleConfig moduleConfig, Function3<? super Content, ? super View, ? super Integer, Unit> onItemClick,
      boolean isMainFront, boolean isFirstInDiscoverFront, SizeClass sizeClass, String frontName) {
    return new DiscoverModuleViewModel(getDiscoverContentUseCase, getModuleCollapsedStateUseCase, setModuleCollapsedStateUseCase, analyticsService, ioDispatcher, moduleConfig, onItemClick, isMainFront, isFirstInDiscoverFront, sizeClass, frontName);
  }
}
