/*
 * Supplies QuietTimeBar's alert-tag repository and the dispatcher its tag syncs run on. The
 * injector holds one Provider per field. injectMembers asks each Provider for a value, repository
 * first, and passes it to the static setter, which callers can also use on their own.
 */
package com.alravik.android.news.features.base.view;

import com.alravik.android.news.features.notifications.AlertTagsRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Sets 2 fields on QuietTimeBar by direct assignment, so those fields must stay non-private and
 * keep these names.
 */
public final class QuietTimeBar_MembersInjector implements MembersInjector<QuietTimeBar> {
  private final Provider<AlertTagsRepository> alertTagsRepositoryProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  /**
   * The Providers are only stored here, and none is called until injectMembers runs.
   */
  public QuietTimeBar_MembersInjector(
      Provider<AlertTagsRepository> alertTagsRepositoryProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.alertTagsRepositoryProvider = alertTagsRepositoryProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  public static MembersInjector<QuietTimeBar> create(
      Provider<AlertTagsRepository> alertTagsRepositoryProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new QuietTimeBar_MembersInjector(alertTagsRepositoryProvider, defaultDispatcherProvider);
  }

  @Override
  public void injectMembers(QuietTimeBar instance) {
    // Both values must be in place before QuietTimeBar's listeners run syncTags, which uses them
    // together.
    injectAlertTagsRepository(instance, alertTagsRepositoryProvider.get());
    injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
  }

  public static void injectAlertTagsRepository(QuietTimeBar instance, AlertTagsRepository alertTagsRepository) {
    instance.alertTagsRepository = alertTagsRepository;
  }

  public static void injectDefaultDispatcher(QuietTimeBar instance, CoroutineDispatcher defaultDispatcher) {
    instance.defaultDispatcher = defaultDispatcher;
  }
}
