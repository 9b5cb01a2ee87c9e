/*
 * Fills FaqActivity's application configuration from one Dagger provider. injectMembers fetches a
 * value and hands it to the static injectAppConfig, which a component may also call directly with
 * a value it already has.
 */
package com.alravik.android.news.settings;

import com.alravik.android.configuration.IApplicationConfiguration;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets FaqActivity's appConfig field by direct assignment, so the field must stay non-private with
 * that name.
 */
public final class FaqActivity_MembersInjector implements MembersInjector<FaqActivity> {
  private final Provider<IApplicationConfiguration> appConfigProvider;

  public FaqActivity_MembersInjector(
      Provider<IApplicationConfiguration> appConfigProvider) {
    this.appConfigProvider = appConfigProvider;
  }

  public static MembersInjector<FaqActivity> create(
      Provider<IApplicationConfiguration> appConfigProvider) {
    return new FaqActivity_MembersInjector(appConfigProvider);
  }

  @Override
  public void injectMembers(FaqActivity instance) {
    // The provider is queried on every injection, not once at construction.
    injectAppConfig(instance, appConfigProvider.get());
  }

  public static void injectAppConfig(FaqActivity instance, IApplicationConfiguration appConfig) {
    instance.appConfig = appConfig;
  }
}
