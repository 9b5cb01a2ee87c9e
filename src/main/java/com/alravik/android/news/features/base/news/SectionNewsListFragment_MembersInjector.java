/*
 * Fills a SectionNewsListFragment with its dependencies. It holds one provider per dependency, and
 * injectMembers asks each provider for a value and writes it into the matching fragment field
 * through a static setter. Injection has to finish before onCreate, because onCreate builds the
 * presenter from getPopularArticlesUsecase, and reading an unset lateinit field throws.
 */
package com.alravik.android.news.features.base.news;

import com.alravik.android.configuration.ILocalPropertiesConfiguration;
import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.euclid_repository.parsely.related.RelatedContentRepository;
import com.alravik.android.news.features.base.news.listitems.NewsListItemFactoryImpl;
import com.alravik.android.news.features.base.news.modules.data.PersonalizedModuleConfigRepository;
import com.alravik.android.news.features.base.news.ui.ModuleViewHolderFactory;
import com.alravik.android.news.features.base.synchronization.ISynchronizationProcessListener;
import com.alravik.android.news.features.base.utils.ResolveOrphanContentUseCase;
import com.alravik.android.news.features.caught_up.domain.FilterAndFreezeCatchUpIdsUseCase;
import com.alravik.android.news.features.caught_up.domain.GetFrozenCatchUpIdsUseCase;
import com.alravik.android.news.features.popular.GetPopularArticlesUsecase;
import com.alravik.android.weather.utils.IWeatherUrlProducer;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Sets 15 fields on SectionNewsListFragment by direct assignment, so those fields must stay non-
 * private and keep these names.
 */
public final class SectionNewsListFragment_MembersInjector implements MembersInjector<SectionNewsListFragment> {
  /**
   * Providers are only held here; no dependency is resolved until injectMembers runs.
   */
  private final Provider<IWeatherUrlProducer> weatherUrlProducerProvider;

  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<RelatedContentRepository> relatedContentRepositoryProvider;

  /**
   * Separate providers for CoroutineDispatcher and MainCoroutineDispatcher. The fragment passes
   * both together to the weather and personalized modules.
   */
  private final Provider<CoroutineDispatcher> backgroundDispatcherProvider;

  private final Provider<MainCoroutineDispatcher> mainCoroutineDispatcherProvider;

  /**
   * The fragment calls this use case first and the next one only when it throws, so both must be
   * bound.
   */
  private final Provider<FilterAndFreezeCatchUpIdsUseCase> filterAndFreezeCatchUpIdsUseCaseProvider;

  private final Provider<GetFrozenCatchUpIdsUseCase> getFrozenCatchUpIdsUseCaseProvider;

  private final Provider<GetPopularArticlesUsecase> getPopularArticlesUsecaseProvider;

  /**
   * The assisted factories are completed by the fragment at use time, with runtime arguments such
   * as the adapter or the click listener.
   */
  private final Provider<NewsListItemFactoryImpl.HiltFactory> newsListItemAssistedFactoryProvider;

  private final Provider<ModuleViewHolderFactory.AssistedFactory> viewHolderFactoryAssistedFactoryProvider;

  private final Provider<IAnalyticsService> analyticsProvider;

  private final Provider<ILocalPropertiesConfiguration> localPropertiesConfigurationProvider;

  private final Provider<ISynchronizationProcessListener> synchronizationProcessListenerProvider;

  private final Provider<ResolveOrphanContentUseCase> resolveOrphanContentUseCaseProvider;

  /**
   * The fragment uses this for the weather module's config and for listing a front's personalized
   * modules.
   */
  private final Provider<PersonalizedModuleConfigRepository> personalizedModuleConfigRepositoryProvider;

  /**
   * The parameter order is the order create passes them in.
   */
  public SectionNewsListFragment_MembersInjector(
      Provider<IWeatherUrlProducer> weatherUrlProducerProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<RelatedContentRepository> relatedContentRepositoryProvider,
      Provider<CoroutineDispatcher> backgroundDispatcherProvider,
      Provider<MainCoroutineDispatcher> mainCoroutineDispatcherProvider,
      Provider<FilterAndFreezeCatchUpIdsUseCase> filterAndFreezeCatchUpIdsUseCaseProvider,
      Provider<GetFrozenCatchUpIdsUseCase> getFrozenCatchUpIdsUseCaseProvider,
      Provider<GetPopularArticlesUsecase> getPopularArticlesUsecaseProvider,
      Provider<NewsListItemFactoryImpl.HiltFactory> newsListItemAssistedFactoryProvider,
      Provider<ModuleViewHolderFactory.AssistedFactory> viewHolderFactoryAssistedFactoryProvider,
      Provider<IAnalyticsService> analyticsProvider,
      Provider<ILocalPropertiesConfiguration> localPropertiesConfigurationProvider,
      Provider<ISynchronizationProcessListener> synchronizationProcessListenerProvider,
      Provider<ResolveOrphanContentUseCase> resolveOrphanContentUseCaseProvider,
      Provider<PersonalizedModuleConfigRepository> personalizedModuleConfigRepositoryProvider) {
    // Only stores the providers; building the injector has no other effect.
    this.weatherUrlProducerProvider = weatherUrlProducerProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.relatedContentRepositoryProvider = relatedContentRepositoryProvider;
    this.backgroundDispatcherProvider = backgroundDispatcherProvider;
    this.mainCoroutineDispatcherProvider = mainCoroutineDispatcherProvider;
    this.filterAndFreezeCatchUpIdsUseCaseProvider = filterAndFreezeCatchUpIdsUseCaseProvider;
    this.getFrozenCatchUpIdsUseCaseProvider = getFrozenCatchUpIdsUseCaseProvider;
    this.getPopularArticlesUsecaseProvider = getPopularArticlesUsecaseProvider;
    this.newsListItemAssistedFactoryProvider = newsListItemAssistedFactoryProvider;
    this.viewHolderFactoryAssistedFactoryProvider = viewHolderFactoryAssistedFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.localPropertiesConfigurationProvider = localPropertiesConfigurationProvider;
    this.synchronizationProcessListenerProvider = synchronizationProcessListenerProvider;
    this.resolveOrphanContentUseCaseProvider = resolveOrphanContentUseCaseProvider;
    this.personalizedModuleConfigRepositoryProvider = personalizedModuleConfigRepositoryProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor.
   */
  public static MembersInjector<SectionNewsListFragment> create(
      Provider<IWeatherUrlProducer> weatherUrlProducerProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<RelatedContentRepository> relatedContentRepositoryProvider,
      Provider<CoroutineDispatcher> backgroundDispatcherProvider,
      Provider<MainCoroutineDispatcher> mainCoroutineDispatcherProvider,
      Provider<FilterAndFreezeCatchUpIdsUseCase> filterAndFreezeCatchUpIdsUseCaseProvider,
      Provider<GetFrozenCatchUpIdsUseCase> getFrozenCatchUpIdsUseCaseProvider,
      Provider<GetPopularArticlesUsecase> getPopularArticlesUsecaseProvider,
      Provider<NewsListItemFactoryImpl.HiltFactory> newsListItemAssistedFactoryProvider,
      Provider<ModuleViewHolderFactory.AssistedFactory> viewHolderFactoryAssistedFactoryProvider,
      Provider<IAnalyticsService> analyticsProvider,
      Provider<ILocalPropertiesConfiguration> localPropertiesConfigurationProvider,
      Provider<ISynchronizationProcessListener> synchronizationProcessListenerProvider,
      Provider<ResolveOrphanContentUseCase> resolveOrphanContentUseCaseProvider,
      Provider<PersonalizedModuleConfigRepository> personalizedModuleConfigRepositoryProvider) {
    return new SectionNewsListFragment_MembersInjector(weatherUrlProducerProvider, preferencesRepositoryProvider, relatedContentRepositoryProvider, backgroundDispatcherProvider, mainCoroutineDispatcherProvider, filterAndFreezeCatchUpIdsUseCaseProvider, getFrozenCatchUpIdsUseCaseProvider, getPopularArticlesUsecaseProvider, newsListItemAssistedFactoryProvider, viewHolderFactoryAssistedFactoryProvider, analyticsProvider, localPropertiesConfigurationProvider, synchronizationProcessListenerProvider, resolveOrphanContentUseCaseProvider, personalizedModuleConfigRepositoryProvider);
  }

  /**
   * Each call asks every provider once. Whether get() returns a shared or a fresh instance depends
   * on how each binding is scoped.
   */
  @Override
  public void injectMembers(SectionNewsListFragment instance) {
    // The fields are independent of each other, so this assignment order has no effect.
    injectWeatherUrlProducer(instance, weatherUrlProducerProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectRelatedContentRepository(instance, relatedContentRepositoryProvider.get());
    injectBackgroundDispatcher(instance, backgroundDispatcherProvider.get());
    injectMainCoroutineDispatcher(instance, mainCoroutineDispatcherProvider.get());
    injectFilterAndFreezeCatchUpIdsUseCase(instance, filterAndFreezeCatchUpIdsUseCaseProvider.get());
    injectGetFrozenCatchUpIdsUseCase(instance, getFrozenCatchUpIdsUseCaseProvider.get());
    injectGetPopularArticlesUsecase(instance, getPopularArticlesUsecaseProvider.get());
    injectNewsListItemAssistedFactory(instance, newsListItemAssistedFactoryProvider.get());
    injectViewHolderFactoryAssistedFactory(instance, viewHolderFactoryAssistedFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectLocalPropertiesConfiguration(instance, localPropertiesConfigurationProvider.get());
    injectSynchronizationProcessListener(instance, synchronizationProcessListenerProvider.get());
    injectResolveOrphanContentUseCase(instance, resolveOrphanContentUseCaseProvider.get());
    injectPersonalizedModuleConfigRepository(instance, personalizedModuleConfigRepositoryProvider.get());
  }

  /**
   * Each static setter can also set its single field on its own.
   */
  public static void injectWeatherUrlProducer(SectionNewsListFragment instance, IWeatherUrlProducer weatherUrlProducer) {
    // Direct assignment works because a Kotlin lateinit property exposes its backing field with
    // the property's visibility.
    instance.weatherUrlProducer = weatherUrlProducer;
  }

  public static void injectPreferencesRepository(SectionNewsListFragment instance, IPreferencesRepository preferencesRepository) {
    // The fragment hands this to the view-holder factory and to every weather and personalized
    // module.
    instance.preferencesRepository = preferencesRepository;
  }

  public static void injectRelatedContentRepository(SectionNewsListFragment instance, RelatedContentRepository relatedContentRepository) {
    instance.relatedContentRepository = relatedContentRepository;
  }

  public static void injectBackgroundDispatcher(SectionNewsListFragment instance, CoroutineDispatcher backgroundDispatcher) {
    instance.backgroundDispatcher = backgroundDispatcher;
  }

  public static void injectMainCoroutineDispatcher(SectionNewsListFragment instance, MainCoroutineDispatcher mainCoroutineDispatcher) {
    instance.mainCoroutineDispatcher = mainCoroutineDispatcher;
  }

  public static void injectFilterAndFreezeCatchUpIdsUseCase(SectionNewsListFragment instance, FilterAndFreezeCatchUpIdsUseCase filterAndFreezeCatchUpIdsUseCase) {
    instance.filterAndFreezeCatchUpIdsUseCase = filterAndFreezeCatchUpIdsUseCase;
  }

  public static void injectGetFrozenCatchUpIdsUseCase(SectionNewsListFragment instance, GetFrozenCatchUpIdsUseCase getFrozenCatchUpIdsUseCase) {
    instance.getFrozenCatchUpIdsUseCase = getFrozenCatchUpIdsUseCase;
  }

  public static void injectGetPopularArticlesUsecase(SectionNewsListFragment instance, GetPopularArticlesUsecase getPopularArticlesUsecase) {
    // The same instance serves the presenter built in onCreate and every module built from the
    // feed.
    instance.getPopularArticlesUsecase = getPopularArticlesUsecase;
  }

  public static void injectNewsListItemAssistedFactory(SectionNewsListFragment instance, NewsListItemFactoryImpl.HiltFactory newsListItemAssistedFactory) {
    instance.newsListItemAssistedFactory = newsListItemAssistedFactory;
  }

  public static void injectViewHolderFactoryAssistedFactory(SectionNewsListFragment instance, ModuleViewHolderFactory.AssistedFactory viewHolderFactoryAssistedFactory) {
    // The fragment calls create on this once per new adapter, passing the adapter itself.
    instance.viewHolderFactoryAssistedFactory = viewHolderFactoryAssistedFactory;
  }

  public static void injectAnalytics(SectionNewsListFragment instance, IAnalyticsService analytics) {
    // Used for the trackFront call made on every setData.
    instance.analytics = analytics;
  }

  public static void injectLocalPropertiesConfiguration(SectionNewsListFragment instance, ILocalPropertiesConfiguration localPropertiesConfiguration) {
    instance.localPropertiesConfiguration = localPropertiesConfiguration;
  }

  public static void injectSynchronizationProcessListener(SectionNewsListFragment instance, ISynchronizationProcessListener synchronizationProcessListener) {
    // Reaches only PersonalizeModule instances; weather modules do not receive it.
    instance.synchronizationProcessListener = synchronizationProcessListener;
  }

  public static void injectResolveOrphanContentUseCase(SectionNewsListFragment instance, ResolveOrphanContentUseCase resolveOrphanContentUseCase) {
    instance.resolveOrphanContentUseCase = resolveOrphanContentUseCase;
  }

  public static void injectPersonalizedModuleConfigRepository(SectionNewsListFragment instance, PersonalizedModuleConfigRepository personalizedModuleConfigRepository) {
    // Read on every addFrontModules call, so a new value affects the next feed shown.
    instance.personalizedModuleConfigRepository = personalizedModuleConfigRepository;
  }
}
