package com.alravik.android.subscriptions.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Factory of OkHttpClient; each get() calls SubscriptionModule.Companion.provideGeneralService
 * again, caching is up to the component.
 */
public final class SubscriptionModule_Companion_ProvideGeneralServiceFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideGeneralService();
  }

  public static SubscriptionModule_Companion_ProvideGeneralServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideGeneralService() {
    return Preconditions.checkNotNullFromProvides(SubscriptionModule.Companion.provideGeneralService());
  }

  private static final class InstanceHolder {
    static final SubscriptionModule_Companion_ProvideGeneralServiceFactory INSTANCE = new SubscriptionModule_Companion_ProvideGeneralServiceFactory();
  }
}
