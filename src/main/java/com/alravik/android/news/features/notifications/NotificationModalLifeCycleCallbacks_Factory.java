/*
 * Builds NotificationModalLifeCycleCallbacks objects for Dagger from three providers: the
 * configuration repository, the alert tags repository and a coroutine dispatcher. The providers
 * are kept from construction. Each get() call pulls a fresh value from every provider and hands
 * them to newInstance, so whether dependencies are shared between results depends only on how
 * those providers are scoped. The two create overloads let callers supply either Dagger or
 * javax.inject providers.
 */
package com.alravik.android.news.features.notifications;

import com.alravik.android.configuration.IConfigurationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlinx.coroutines.CoroutineDispatcher;

public final class NotificationModalLifeCycleCallbacks_Factory implements Factory<NotificationModalLifeCycleCallbacks> {
  private final Provider<IConfigurationRepository> appConfigRepositoryProvider;

  private final Provider<AlertTagsRepository> alertTagsRepositoryProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  public NotificationModalLifeCycleCallbacks_Factory(
      Provider<IConfigurationRepository> appConfigRepositoryProvider,
      Provider<AlertTagsRepository> alertTagsRepositoryProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.alertTagsRepositoryProvider = alertTagsRepositoryProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public NotificationModalLifeCycleCallbacks get() {
    // Each call builds a new NotificationModalLifeCycleCallbacks, and the three provider lookups
    // run in argument order.
    return newInstance(appConfigRepositoryProvider.get(), alertTagsRepositoryProvider.get(), defaultDispatcherProvider.get());
  }

  public static NotificationModalLifeCycleCallbacks_Factory create(
      javax.inject.Provider<IConfigurationRepository> appConfigRepositoryProvider,
      javax.inject.Provider<AlertTagsRepository> alertTagsRepositoryProvider,
      javax.inject.Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    // Wraps each javax.inject provider in a Dagger provider, then builds through the same
    // constructor as the other overload.
    return new NotificationModalLifeCycleCallbacks_Factory(Providers.asDaggerProvider(appConfigRepositoryProvider), Providers.asDaggerProvider(alertTagsRepositoryProvider), Providers.asDaggerProvider(defaultDispatcherProvider));
  }

  public static NotificationModalLifeCycleCallbacks_Factory create(
      Provider<IConfigurationRepository> appConfigRepositoryProvider,
      Provider<AlertTagsRepository> alertTagsRepositoryProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new NotificationModalLifeCycleCallbacks_Factory(appConfigRepositoryProvider, alertTagsRepositoryProvider, defaultDispatcherProvider);
  }

  /**
   * Builds the object directly from ready dependencies with no providers involved; get() routes
   * through here after resolving its providers.
   */
  public static NotificationModalLifeCycleCallbacks newInstance(
      IConfigurationRepository appConfigRepository, AlertTagsRepository alertTagsRepository,
      CoroutineDispatcher dispatcher) {
    return new NotificationModalLifeCycleCallbacks(appConfigRepository, alertTagsRepository, dispatcher);
  }
}
