package com.alravik.android.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Keeps the module instance it was given. Each get() calls the module's method again; sharing is
 * up to the component's scoping.
 */
public final class CoroutinesModule_ProvideIOCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutinesModule module;

  public CoroutinesModule_ProvideIOCoroutineDispatcherFactory(CoroutinesModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideIOCoroutineDispatcher(module);
  }

  public static CoroutinesModule_ProvideIOCoroutineDispatcherFactory create(CoroutinesModule module) {
    return new CoroutinesModule_ProvideIOCoroutineDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideIOCoroutineDispatcher(CoroutinesModule module) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideIOCoroutineDispatcher());
  }
}
