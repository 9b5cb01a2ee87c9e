/*
 * Dagger members injector for FrontAccessActivity: injectMembers takes one ConfigLoader from the
 * provider each time it runs and passes it to the static setter, which writes the field directly.
 */
package com.alravik.android.news.features.widget;

import com.alravik.android.news.features.configuration.ConfigLoader;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets FrontAccessActivity's configLoader field by direct assignment, so the field must stay non-
 * private with that name.
 */
public final class FrontAccessActivity_MembersInjector implements MembersInjector<FrontAccessActivity> {
  private final Provider<ConfigLoader> configLoaderProvider;

  public FrontAccessActivity_MembersInjector(
      Provider<ConfigLoader> configLoaderProvider) {
    this.configLoaderProvider = configLoaderProvider;
  }

  public static MembersInjector<FrontAccessActivity> create(
      Provider<ConfigLoader> configLoaderProvider) {
    return new FrontAccessActivity_MembersInjector(configLoaderProvider);
  }

  @Override
  public void injectMembers(FrontAccessActivity instance) {
    // The provider is asked on every call; its scoping decides whether a ConfigLoader is shared.
    injectConfigLoader(instance, configLoaderProvider.get());
  }

  public static void injectConfigLoader(FrontAccessActivity instance, ConfigLoader configLoader) {
    instance.configLoader = configLoader;
  }
}
