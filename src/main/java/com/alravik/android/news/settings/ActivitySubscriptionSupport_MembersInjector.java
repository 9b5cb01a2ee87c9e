/*
 * Fills ActivitySubscriptionSupport's application and local-properties configurations from two
 * Dagger providers. A component can build an injector with create and call injectMembers, which
 * asks each provider for a value and assigns appConfig before localPropertiesConfiguration. A
 * component that already holds the values can call the static setters itself instead.
 */
package com.alravik.android.news.settings;

import com.alravik.android.configuration.IApplicationConfiguration;
import com.alravik.android.configuration.ILocalPropertiesConfiguration;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets 2 fields on ActivitySubscriptionSupport by direct assignment, so those fields must stay
 * non-private and keep these names.
 */
public final class ActivitySubscriptionSupport_MembersInjector implements MembersInjector<ActivitySubscriptionSupport> {
  private final Provider<IApplicationConfiguration> appConfigProvider;

  private final Provider<ILocalPropertiesConfiguration> localPropertiesConfigurationProvider;

  public ActivitySubscriptionSupport_MembersInjector(
      Provider<IApplicationConfiguration> appConfigProvider,
      Provider<ILocalPropertiesConfiguration> localPropertiesConfigurationProvider) {
    this.appConfigProvider = appConfigProvider;
    this.localPropertiesConfigurationProvider = localPropertiesConfigurationProvider;
  }

  public static MembersInjector<ActivitySubscriptionSupport> create(
      Provider<IApplicationConfiguration> appConfigProvider,
      Provider<ILocalPropertiesConfiguration> localPropertiesConfigurationProvider) {
    return new ActivitySubscriptionSupport_MembersInjector(appConfigProvider, localPropertiesConfigurationProvider);
  }

  @Override
  public void injectMembers(ActivitySubscriptionSupport instance) {
    // Providers are asked on every injection and nothing is cached here, so the scoping of each
    // binding decides whether activities share one configuration object.
    injectAppConfig(instance, appConfigProvider.get());
    injectLocalPropertiesConfiguration(instance, localPropertiesConfigurationProvider.get());
  }

  /**
   * Plain assignment with no null check; whatever arrives here is what the activity sees.
   */
  public static void injectAppConfig(ActivitySubscriptionSupport instance, IApplicationConfiguration appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectLocalPropertiesConfiguration(ActivitySubscriptionSupport instance, ILocalPropertiesConfiguration localPropertiesConfiguration) {
    instance.localPropertiesConfiguration = localPropertiesConfiguration;
  }
}
