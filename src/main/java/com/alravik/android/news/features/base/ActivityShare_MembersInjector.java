/*
 * Dagger's MembersInjector for ActivityShare: injectMembers takes a fresh value from the stored
 * provider on every call and assigns it through the static injectConfigLoader.
 */
package com.alravik.android.news.features.base;

import com.alravik.android.news.features.configuration.ConfigLoader;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Sets 1 field on ActivityShare by direct assignment, so those fields must stay
 * non-private and keep these names.
 */
@SuppressWarnings({
    "SpellCheckingInspection",
    "KotlinInternalInJava"
})
public final class ActivityShare_MembersInjector implements MembersInjector<ActivityShare> {
  private final Provider<ConfigLoader> configLoaderProvider;

  public ActivityShare_MembersInjector(
      Provider<ConfigLoader> configLoaderProvider) {
    this.configLoaderProvider = configLoaderProvider;
  }

  public static MembersInjector<ActivityShare> create(
      Provider<ConfigLoader> configLoaderProvider) {
    return new ActivityShare_MembersInjector(configLoaderProvider);
  }

  // Overload for a javax.inject Provider, wrapped as a Dagger Provider so both create forms build
  // the same injector.
  public static MembersInjector<ActivityShare> create(
      javax.inject.Provider<ConfigLoader> configLoaderProvider) {
    return new ActivityShare_MembersInjector(Providers.asDaggerProvider(configLoaderProvider));
  }

  @Override
  public void injectMembers(ActivityShare instance) {
    // Each injection calls get again, so any sharing of instances comes from the binding's scope.
    injectConfigLoader(instance, configLoaderProvider.get());
  }

  public static void injectConfigLoader(ActivityShare instance, ConfigLoader configLoader) {
    instance.configLoader = configLoader;
  }
}

