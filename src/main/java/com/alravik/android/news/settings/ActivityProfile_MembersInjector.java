package com.alravik.android.news.settings;

import com.alravik.android.configuration.IApplicationConfiguration;
import com.alravik.android.utils.SubscriptionPreviewHandler;
import com.alravik.android.utils.WebViewSubscriptionHeaderHandler;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets 3 fields on ActivityProfile by direct assignment, so those fields must stay non-private and
 * keep these names.
 */
public final class ActivityProfile_MembersInjector implements MembersInjector<ActivityProfile> {
  private final Provider<IApplicationConfiguration> appConfigProvider;

  private final Provider<SubscriptionPreviewHandler> subscriptionPreviewHandlerProvider;

  private final Provider<WebViewSubscriptionHeaderHandler> webViewSubscriptionHeaderHandlerProvider;

  public ActivityProfile_MembersInjector(
      Provider<IApplicationConfiguration> appConfigProvider,
      Provider<SubscriptionPreviewHandler> subscriptionPreviewHandlerProvider,
      Provider<WebViewSubscriptionHeaderHandler> webViewSubscriptionHeaderHandlerProvider) {
    this.appConfigProvider = appConfigProvider;
    this.subscriptionPreviewHandlerProvider = subscriptionPreviewHandlerProvider;
    this.webViewSubscriptionHeaderHandlerProvider = webViewSubscriptionHeaderHandlerProvider;
  }

  public static MembersInjector<ActivityProfile> create(
      Provider<IApplicationConfiguration> appConfigProvider,
      Provider<SubscriptionPreviewHandler> subscriptionPreviewHandlerProvider,
      Provider<WebViewSubscriptionHeaderHandler> webViewSubscriptionHeaderHandlerProvider) {
    return new ActivityProfile_MembersInjector(appConfigProvider, subscriptionPreviewHandlerProvider, webViewSubscriptionHeaderHandlerProvider);
  }

  @Override
  public void injectMembers(ActivityProfile instance) {
    injectAppConfig(instance, appConfigProvider.get());
    injectSubscriptionPreviewHandler(instance, subscriptionPreviewHandlerProvider.get());
    injectWebViewSubscriptionHeaderHandler(instance, webViewSubscriptionHeaderHandlerProvider.get());
  }

  public static void injectAppConfig(ActivityProfile instance, IApplicationConfiguration appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectSubscriptionPreviewHandler(ActivityProfile instance, SubscriptionPreviewHandler subscriptionPreviewHandler) {
    instance.subscriptionPreviewHandler = subscriptionPreviewHandler;
  }

  public static void injectWebViewSubscriptionHeaderHandler(ActivityProfile instance, WebViewSubscriptionHeaderHandler webViewSubscriptionHeaderHandler) {
    instance.webViewSubscriptionHeaderHandler = webViewSubscriptionHeaderHandler;
  }
}
