package com.alravik.android.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Keeps the module instance it was given. Each get() calls the module's method again; sharing is
 * up to the component's scoping.
 */
public final class CoroutinesModule_ProvideDefaultCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutinesModule module;

  public CoroutinesModule_ProvideDefaultCoroutineDispatcherFactory(CoroutinesModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideDefaultCoroutineDispatcher(module);
  }

  public static CoroutinesModule_ProvideDefaultCoroutineDispatcherFactory create(CoroutinesModule module) {
    return new CoroutinesModule_ProvideDefaultCoroutineDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideDefaultCoroutineDispatcher(CoroutinesModule module) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideDefaultCoroutineDispatcher());
  }
}
