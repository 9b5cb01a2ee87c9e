/*
 * Supplies RemoteMessageHandler objects for Dagger, each built from the Context that the held
 * provider returns at the moment get() runs.
 */
package com.alravik.android.news.features.notifications;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class RemoteMessageHandler_Factory implements Factory<RemoteMessageHandler> {
  private final Provider<Context> contextProvider;

  public RemoteMessageHandler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteMessageHandler get() {
    // A new handler is built on every call, and nothing is cached here.
    return newInstance(contextProvider.get());
  }

  public static RemoteMessageHandler_Factory create(javax.inject.Provider<Context> contextProvider) {
    // Wraps the javax.inject provider so that both create overloads end in the same constructor.
    return new RemoteMessageHandler_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static RemoteMessageHandler_Factory create(Provider<Context> contextProvider) {
    return new RemoteMessageHandler_Factory(contextProvider);
  }

  public static RemoteMessageHandler newInstance(Context context) {
    return new RemoteMessageHandler(context);
  }
}
