package com.alravik.android.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Keeps the module instance it was given. Each get() calls the module's method again; sharing is
 * up to the component's scoping.
 */
public final class CoroutinesModule_ProvideMainCoroutineDispatcherFactory implements Factory<MainCoroutineDispatcher> {
  private final CoroutinesModule module;

  public CoroutinesModule_ProvideMainCoroutineDispatcherFactory(CoroutinesModule module) {
    this.module = module;
  }

  @Override
  public MainCoroutineDispatcher get() {
    return provideMainCoroutineDispatcher(module);
  }

  public static CoroutinesModule_ProvideMainCoroutineDispatcherFactory create(CoroutinesModule module) {
    return new CoroutinesModule_ProvideMainCoroutineDispatcherFactory(module);
  }

  public static MainCoroutineDispatcher provideMainCoroutineDispatcher(CoroutinesModule module) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideMainCoroutineDispatcher());
  }
}
