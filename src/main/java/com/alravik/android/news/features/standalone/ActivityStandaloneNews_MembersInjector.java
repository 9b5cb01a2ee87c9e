package com.alravik.android.news.features.standalone;

import com.alravik.android.news.features.configuration.ConfigLoader;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets ActivityStandaloneNews's configLoader field by direct assignment, so the field must stay
 * non-private with that name.
 */
public final class ActivityStandaloneNews_MembersInjector implements MembersInjector<ActivityStandaloneNews> {
  private final Provider<ConfigLoader> configLoaderProvider;

  public ActivityStandaloneNews_MembersInjector(
      Provider<ConfigLoader> configLoaderProvider) {
    this.configLoaderProvider = configLoaderProvider;
  }

  public static MembersInjector<ActivityStandaloneNews> create(
      Provider<ConfigLoader> configLoaderProvider) {
    return new ActivityStandaloneNews_MembersInjector(configLoaderProvider);
  }

  @Override
  public void injectMembers(ActivityStandaloneNews instance) {
    injectConfigLoader(instance, configLoaderProvider.get());
  }

  public static void injectConfigLoader(ActivityStandaloneNews instance, ConfigLoader configLoader) {
    instance.configLoader = configLoader;
  }
}
