/*
 * Dagger's MembersInjector for ArticleView keeps one Provider per injected field. injectMembers
 * calls get on each provider and passes the value to a static setter, one field after another.
 * Because get runs on every injection, whether two views receive the same instance depends on how
 * each binding is scoped, not on this class.
 */
package com.alravik.android.news.features.article.view;

import com.alravik.android.news.features.article.contributors.ContributorsDisplayUseCase;
import com.alravik.android.news.features.article.morelikethis.MoreLikeThisParseLyUseCase;
import com.alravik.android.news.features.article.morelikethis.TrainParselyProfileUseCase;
import com.alravik.android.subscriptions.domain.WatchMarketAccessUseCase;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Sets 5 fields on ArticleView by direct assignment, so those fields must stay non-private and keep
 * these names.
 */
public final class ArticleView_MembersInjector implements MembersInjector<ArticleView> {
  /**
   * Providers rather than values are kept, so nothing is resolved until injectMembers runs.
   */
  private final Provider<WatchMarketAccessUseCase> watchMarketAccessUseCaseProvider;

  private final Provider<MoreLikeThisParseLyUseCase> moreLikeThisParseLyUseCaseProvider;

  private final Provider<TrainParselyProfileUseCase> trainParselyProfileUseCaseProvider;

  private final Provider<ContributorsDisplayUseCase> contributorsDisplayUseCaseProvider;

  private final Provider<CoroutineDispatcher> backgroundDispatcherProvider;

  /**
   * The constructor, create and injectMembers all use the same field order; a new injected field
   * needs a provider in all three.
   */
  public ArticleView_MembersInjector(
      Provider<WatchMarketAccessUseCase> watchMarketAccessUseCaseProvider,
      Provider<MoreLikeThisParseLyUseCase> moreLikeThisParseLyUseCaseProvider,
      Provider<TrainParselyProfileUseCase> trainParselyProfileUseCaseProvider,
      Provider<ContributorsDisplayUseCase> contributorsDisplayUseCaseProvider,
      Provider<CoroutineDispatcher> backgroundDispatcherProvider) {
    this.watchMarketAccessUseCaseProvider = watchMarketAccessUseCaseProvider;
    this.moreLikeThisParseLyUseCaseProvider = moreLikeThisParseLyUseCaseProvider;
    this.trainParselyProfileUseCaseProvider = trainParselyProfileUseCaseProvider;
    this.contributorsDisplayUseCaseProvider = contributorsDisplayUseCaseProvider;
    this.backgroundDispatcherProvider = backgroundDispatcherProvider;
  }

  /**
   * Static factory with the same parameters, building a new injector on each call.
   */
  public static MembersInjector<ArticleView> create(
      Provider<WatchMarketAccessUseCase> watchMarketAccessUseCaseProvider,
      Provider<MoreLikeThisParseLyUseCase> moreLikeThisParseLyUseCaseProvider,
      Provider<TrainParselyProfileUseCase> trainParselyProfileUseCaseProvider,
      Provider<ContributorsDisplayUseCase> contributorsDisplayUseCaseProvider,
      Provider<CoroutineDispatcher> backgroundDispatcherProvider) {
    return new ArticleView_MembersInjector(watchMarketAccessUseCaseProvider, moreLikeThisParseLyUseCaseProvider, trainParselyProfileUseCaseProvider, contributorsDisplayUseCaseProvider, backgroundDispatcherProvider);
  }

  @Override
  public void injectMembers(ArticleView instance) {
    // The five assignments do not depend on each other; each field is overwritten even if it was
    // already set.
    injectWatchMarketAccessUseCase(instance, watchMarketAccessUseCaseProvider.get());
    injectMoreLikeThisParseLyUseCase(instance, moreLikeThisParseLyUseCaseProvider.get());
    injectTrainParselyProfileUseCase(instance, trainParselyProfileUseCaseProvider.get());
    injectContributorsDisplayUseCase(instance, contributorsDisplayUseCaseProvider.get());
    injectBackgroundDispatcher(instance, backgroundDispatcherProvider.get());
  }

  /**
   * Static, so one field can be set without building an injector; it assigns whatever it is given,
   * null included.
   */
  public static void injectWatchMarketAccessUseCase(ArticleView instance, WatchMarketAccessUseCase watchMarketAccessUseCase) {
    instance.watchMarketAccessUseCase = watchMarketAccessUseCase;
  }

  public static void injectMoreLikeThisParseLyUseCase(ArticleView instance, MoreLikeThisParseLyUseCase moreLikeThisParseLyUseCase) {
    instance.moreLikeThisParseLyUseCase = moreLikeThisParseLyUseCase;
  }

  public static void injectTrainParselyProfileUseCase(ArticleView instance, TrainParselyProfileUseCase trainParselyProfileUseCase) {
    instance.trainParselyProfileUseCase = trainParselyProfileUseCase;
  }

  public static void injectContributorsDisplayUseCase(ArticleView instance, ContributorsDisplayUseCase contributorsDisplayUseCase) {
    instance.contributorsDisplayUseCase = contributorsDisplayUseCase;
  }

  /**
   * The dispatcher assigned here is the one onShown uses for the train and related calls.
   */
  public static void injectBackgroundDispatcher(ArticleView instance, CoroutineDispatcher backgroundDispatcher) {
    instance.backgroundDispatcher = backgroundDispatcher;
  }
}
