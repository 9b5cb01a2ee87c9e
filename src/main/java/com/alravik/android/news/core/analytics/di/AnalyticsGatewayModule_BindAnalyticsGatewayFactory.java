/*
 * Turns AnalyticsGatewayModule.bindAnalyticsGateway into a Factory. get resolves the context and
 * coroutine scope providers, calls the module method with them, and rejects a null result.
 */
package com.alravik.android.news.core.analytics.di;

import android.content.Context;

import com.alravik.android.news.core.analytics.AnalyticsGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Keeps the module instance and the providers it was given. Each get() calls the module's method
 * again, so sharing the gateway is up to the component's scoping.
 */
public final class AnalyticsGatewayModule_BindAnalyticsGatewayFactory implements Factory<AnalyticsGateway> {
  private final AnalyticsGatewayModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public AnalyticsGatewayModule_BindAnalyticsGatewayFactory(AnalyticsGatewayModule module,
      Provider<Context> contextProvider, Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public AnalyticsGateway get() {
    // Both providers are resolved on every call before the module method runs, so an exception
    // from either provider ends this get too.
    return bindAnalyticsGateway(module, contextProvider.get(), scopeProvider.get());
  }

  public static AnalyticsGatewayModule_BindAnalyticsGatewayFactory create(
      AnalyticsGatewayModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new AnalyticsGatewayModule_BindAnalyticsGatewayFactory(module, contextProvider, scopeProvider);
  }

  /**
   * The static method lets callers that already hold the arguments skip the provider wrapping.
   */
  public static AnalyticsGateway bindAnalyticsGateway(AnalyticsGatewayModule instance,
      Context context, CoroutineScope scope) {
    // checkNotNullFromProvides throws a NullPointerException when the @Provides method returns
    // null, so the failure shows here rather than later.
    return Preconditions.checkNotNullFromProvides(instance.bindAnalyticsGateway(context, scope));
  }
}
