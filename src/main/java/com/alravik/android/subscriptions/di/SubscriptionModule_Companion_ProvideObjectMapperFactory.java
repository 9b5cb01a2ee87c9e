package com.alravik.android.subscriptions.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory of Gson; each get() calls SubscriptionModule.Companion.provideObjectMapper again, caching
 * is up to the component.
 */
public final class SubscriptionModule_Companion_ProvideObjectMapperFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideObjectMapper();
  }

  public static SubscriptionModule_Companion_ProvideObjectMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideObjectMapper() {
    return Preconditions.checkNotNullFromProvides(SubscriptionModule.Companion.provideObjectMapper());
  }

  private static final class InstanceHolder {
    static final SubscriptionModule_Companion_ProvideObjectMapperFactory INSTANCE = new SubscriptionModule_Companion_ProvideObjectMapperFactory();
  }
}
