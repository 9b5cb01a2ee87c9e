/*
 * Fills ActivityArticle's injected field. The injector holds a provider of
 * GetPopularArticlesUsecase, and injectMembers pulls one value per call and stores it on the
 * activity. The public static inject method makes the same assignment for callers that already
 * have the use case.
 */
package com.alravik.android.news.features.article;

import com.alravik.android.news.features.popular.GetPopularArticlesUsecase;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets ActivityArticle's getPopularArticlesUsecase field by direct assignment, so the field must
 * stay non-private with that name.
 */
public final class ActivityArticle_MembersInjector implements MembersInjector<ActivityArticle> {
  /**
   * Resolved on each injectMembers call, not when the injector is built.
   */
  private final Provider<GetPopularArticlesUsecase> getPopularArticlesUsecaseProvider;

  public ActivityArticle_MembersInjector(
      Provider<GetPopularArticlesUsecase> getPopularArticlesUsecaseProvider) {
    this.getPopularArticlesUsecaseProvider = getPopularArticlesUsecaseProvider;
  }

  public static MembersInjector<ActivityArticle> create(
      Provider<GetPopularArticlesUsecase> getPopularArticlesUsecaseProvider) {
    return new ActivityArticle_MembersInjector(getPopularArticlesUsecaseProvider);
  }

  @Override
  public void injectMembers(ActivityArticle instance) {
    // A fresh get() runs per injection, so an unscoped binding gives each injected activity its
    // own use case.
    injectGetPopularArticlesUsecase(instance, getPopularArticlesUsecaseProvider.get());
  }

  public static void injectGetPopularArticlesUsecase(ActivityArticle instance, GetPopularArticlesUsecase getPopularArticlesUsecase) {
    // A plain field write, so the value is set only when this runs and is not re-injected later.
    instance.getPopularArticlesUsecase = getPopularArticlesUsecase;
  }
}
