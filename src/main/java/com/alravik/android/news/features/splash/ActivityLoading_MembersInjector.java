/*
 * Fills ActivityLoading's single ConfigLoader field. create keeps the given provider, and each
 * injectMembers call resolves it anew and writes the result through injectConfigLoader. That
 * static method assigns the field directly, so it can also be given any loader without a provider.
 */
package com.alravik.android.news.features.splash;

import com.alravik.android.news.features.configuration.ConfigLoader;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets ActivityLoading's configLoader field by direct assignment, so the field must stay non-
 * private with that name.
 */
public final class ActivityLoading_MembersInjector implements MembersInjector<ActivityLoading> {
  private final Provider<ConfigLoader> configLoaderProvider;

  public ActivityLoading_MembersInjector(
      Provider<ConfigLoader> configLoaderProvider) {
    this.configLoaderProvider = configLoaderProvider;
  }

  public static MembersInjector<ActivityLoading> create(
      Provider<ConfigLoader> configLoaderProvider) {
    return new ActivityLoading_MembersInjector(configLoaderProvider);
  }

  @Override
  public void injectMembers(ActivityLoading instance) {
    injectConfigLoader(instance, configLoaderProvider.get());
  }

  public static void injectConfigLoader(ActivityLoading instance, ConfigLoader configLoader) {
    instance.configLoader = configLoader;
  }
}
