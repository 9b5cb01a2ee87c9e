/*
 * Dagger's members injector for ActivityDeepLink. injectMembers takes a ConfigLoader from the
 * provider and writes it into the activity through the static injectConfigLoader.
 */
package com.alravik.android.news.features.deeplinks;

import com.alravik.android.news.features.configuration.ConfigLoader;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets ActivityDeepLink's configLoader field by direct assignment, so the field must stay non-
 * private with that name.
 */
public final class ActivityDeepLink_MembersInjector implements MembersInjector<ActivityDeepLink> {
  private final Provider<ConfigLoader> configLoaderProvider;

  public ActivityDeepLink_MembersInjector(
      Provider<ConfigLoader> configLoaderProvider) {
    this.configLoaderProvider = configLoaderProvider;
  }

  public static MembersInjector<ActivityDeepLink> create(
      Provider<ConfigLoader> configLoaderProvider) {
    return new ActivityDeepLink_MembersInjector(configLoaderProvider);
  }

  @Override
  public void injectMembers(ActivityDeepLink instance) {
    // Calls get() on each injection, so whether activities share one loader depends on the
    // provider's binding scope.
    injectConfigLoader(instance, configLoaderProvider.get());
  }

  /**
   * Static so component code can inject without building this object.
   */
  public static void injectConfigLoader(ActivityDeepLink instance, ConfigLoader configLoader) {
    instance.configLoader = configLoader;
  }
}
