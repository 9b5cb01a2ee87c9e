/*
 * Creates IStoreData through the module's provideStoreData, passing the Context fetched from its
 * provider. The module is kept because that provider is a member of a class module. A null from
 * the module is turned into a NullPointerException by checkNotNullFromProvides.
 */
package com.alravik.android.news.di;

import android.content.Context;

import com.alravik.android.configuration.IStoreData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory of IStoreData; each get() calls the module's provideStoreData again, caching is up to the
 * component.
 */
public final class SingleInstanceServicesModule_ProvideStoreDataFactory implements Factory<IStoreData> {
  private final SingleInstanceServicesModule module;

  private final Provider<Context> contextProvider;

  public SingleInstanceServicesModule_ProvideStoreDataFactory(SingleInstanceServicesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IStoreData get() {
    // Each call constructs a new StoreData; only the component's singleton scope makes it one
    // instance.
    return provideStoreData(module, contextProvider.get());
  }

  public static SingleInstanceServicesModule_ProvideStoreDataFactory create(SingleInstanceServicesModule module, Provider<Context> contextProvider) {
    return new SingleInstanceServicesModule_ProvideStoreDataFactory(module, contextProvider);
  }

  public static IStoreData provideStoreData(SingleInstanceServicesModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideStoreData(context));
  }
}
