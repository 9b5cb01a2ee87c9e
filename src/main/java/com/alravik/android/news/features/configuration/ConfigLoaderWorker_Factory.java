/*
 * Builds ConfigLoaderWorker instances by combining three dependencies held as providers with the
 * Context and WorkerParameters that are only known when a worker is created. A create overload
 * builds the factory, get reads the current value from each provider on every call, and
 * newInstance performs the construction. The argument order in newInstance must match the
 * ConfigLoaderWorker constructor.
 */
package com.alravik.android.news.features.configuration;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.alravik.android.news.features.notifications.RemoteMessageHandler;

import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlinx.coroutines.MainCoroutineDispatcher;

public final class ConfigLoaderWorker_Factory {
  /**
   * Each field is read only through get, so how these types are scoped decides whether workers
   * share instances.
   */
  private final Provider<ConfigLoader> configLoaderProvider;

  private final Provider<RemoteMessageHandler> remoteMessageHandlerProvider;

  private final Provider<MainCoroutineDispatcher> mainDispatcherProvider;

  public ConfigLoaderWorker_Factory(Provider<ConfigLoader> configLoaderProvider,
      Provider<RemoteMessageHandler> remoteMessageHandlerProvider,
      Provider<MainCoroutineDispatcher> mainDispatcherProvider) {
    this.configLoaderProvider = configLoaderProvider;
    this.remoteMessageHandlerProvider = remoteMessageHandlerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  /**
   * Each call yields a new worker, but the dependencies it receives depend on what each provider
   * returns for that call.
   */
  public ConfigLoaderWorker get(Context context, WorkerParameters params) {
    return newInstance(configLoaderProvider.get(), remoteMessageHandlerProvider.get(), context, params, mainDispatcherProvider.get());
  }

  /**
   * Accepts javax.inject providers and adapts each one to Dagger's Provider type with
   * Providers.asDaggerProvider before building the factory.
   */
  public static ConfigLoaderWorker_Factory create(
      javax.inject.Provider<ConfigLoader> configLoaderProvider,
      javax.inject.Provider<RemoteMessageHandler> remoteMessageHandlerProvider,
      javax.inject.Provider<MainCoroutineDispatcher> mainDispatcherProvider) {
    return new ConfigLoaderWorker_Factory(Providers.asDaggerProvider(configLoaderProvider), Providers.asDaggerProvider(remoteMessageHandlerProvider), Providers.asDaggerProvider(mainDispatcherProvider));
  }

  public static ConfigLoaderWorker_Factory create(Provider<ConfigLoader> configLoaderProvider,
      Provider<RemoteMessageHandler> remoteMessageHandlerProvider,
      Provider<MainCoroutineDispatcher> mainDispatcherProvider) {
    return new ConfigLoaderWorker_Factory(configLoaderProvider, remoteMessageHandlerProvider, mainDispatcherProvider);
  }

  /**
   * The order differs from get's parameter order: appContext and params sit between the handler
   * and the dispatcher.
   */
  public static ConfigLoaderWorker newInstance(ConfigLoader configLoader,
      RemoteMessageHandler remoteMessageHandler, Context appContext, WorkerParameters params,
      MainCoroutineDispatcher mainDispatcher) {
    return new ConfigLoaderWorker(configLoader, remoteMessageHandler, appContext, params, mainDispatcher);
  }
}
