/*
 * Builds a WebViewSubscriptionHeaderHandler from three injected inputs: the app config repository,
 * the subscription preview handler and the Activity. The factory keeps Providers rather than
 * values, so get() pulls the inputs at call time and the component decides whether each one is
 * cached. create() makes a new factory on every call because the factory holds these providers.
 * The static provide method takes plain values for callers that already have them.
 */
package com.alravik.android.news.di;

import android.app.Activity;

import com.alravik.android.news.features.configuration.AppConfigRepository;
import com.alravik.android.utils.SubscriptionPreviewHandler;
import com.alravik.android.utils.WebViewSubscriptionHeaderHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory of WebViewSubscriptionHeaderHandler; each get() calls
 * ActivityScopedModule.Companion.provideWebViewSubscriptionHeaderHandler again, caching is up to
 * the component.
 */
public final class ActivityScopedModule_Companion_ProvideWebViewSubscriptionHeaderHandlerFactory implements Factory<WebViewSubscriptionHeaderHandler> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<SubscriptionPreviewHandler> subscriptionPreviewHandlerProvider;

  /**
   * Resolved on each get(), so the handler receives whichever Activity this provider returns at
   * that moment.
   */
  private final Provider<Activity> activityProvider;

  public ActivityScopedModule_Companion_ProvideWebViewSubscriptionHeaderHandlerFactory(Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<SubscriptionPreviewHandler> subscriptionPreviewHandlerProvider, Provider<Activity> activityProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.subscriptionPreviewHandlerProvider = subscriptionPreviewHandlerProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public WebViewSubscriptionHeaderHandler get() {
    // Java evaluates these arguments left to right: config repository, then preview handler, then
    // activity. A null handler from the companion provider ends in a NullPointerException from
    // checkNotNullFromProvides.
    return provideWebViewSubscriptionHeaderHandler(appConfigRepositoryProvider.get(), subscriptionPreviewHandlerProvider.get(), activityProvider.get());
  }

  public static ActivityScopedModule_Companion_ProvideWebViewSubscriptionHeaderHandlerFactory create(Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<SubscriptionPreviewHandler> subscriptionPreviewHandlerProvider, Provider<Activity> activityProvider) {
    return new ActivityScopedModule_Companion_ProvideWebViewSubscriptionHeaderHandlerFactory(appConfigRepositoryProvider, subscriptionPreviewHandlerProvider, activityProvider);
  }

  public static WebViewSubscriptionHeaderHandler provideWebViewSubscriptionHeaderHandler(AppConfigRepository appConfigRepository, SubscriptionPreviewHandler subscriptionPreviewHandler, Activity activity) {
    return Preconditions.checkNotNullFromProvides(ActivityScopedModule.Companion.provideWebViewSubscriptionHeaderHandler(appConfigRepository, subscriptionPreviewHandler, activity));
  }
}
