/*
 * injectMembers takes a value from the provider and passes it to the static setter, which other
 * injection paths can also call directly.
 */
package com.alravik.android.news.features.caught_up;

import com.alravik.android.news.features.article.morelikethis.TrainParselyProfileUseCase;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets CaughtUpFragment's trainParselyProfileUseCase field by direct assignment, so the field must
 * stay non-private with that name.
 */
public final class CaughtUpFragment_MembersInjector implements MembersInjector<CaughtUpFragment> {
  /**
   * The provider is stored instead of a resolved value, so the use case is fetched from it at each
   * injection.
   */
  private final Provider<TrainParselyProfileUseCase> trainParselyProfileUseCaseProvider;

  public CaughtUpFragment_MembersInjector(
      Provider<TrainParselyProfileUseCase> trainParselyProfileUseCaseProvider) {
    this.trainParselyProfileUseCaseProvider = trainParselyProfileUseCaseProvider;
  }

  public static MembersInjector<CaughtUpFragment> create(
      Provider<TrainParselyProfileUseCase> trainParselyProfileUseCaseProvider) {
    return new CaughtUpFragment_MembersInjector(trainParselyProfileUseCaseProvider);
  }

  @Override
  public void injectMembers(CaughtUpFragment instance) {
    // get() runs on every injectMembers call; whether it returns a new or a shared instance
    // depends on the binding's scope.
    injectTrainParselyProfileUseCase(instance, trainParselyProfileUseCaseProvider.get());
  }

  public static void injectTrainParselyProfileUseCase(CaughtUpFragment instance, TrainParselyProfileUseCase trainParselyProfileUseCase) {
    instance.trainParselyProfileUseCase = trainParselyProfileUseCase;
  }
}
