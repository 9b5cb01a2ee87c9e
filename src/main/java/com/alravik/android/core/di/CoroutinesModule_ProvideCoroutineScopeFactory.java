package com.alravik.android.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

/**
 * Keeps the module instance it was given. Each get() calls the module's method again; sharing is
 * up to the component's scoping.
 */
public final class CoroutinesModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final CoroutinesModule module;

  public CoroutinesModule_ProvideCoroutineScopeFactory(CoroutinesModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(module);
  }

  public static CoroutinesModule_ProvideCoroutineScopeFactory create(CoroutinesModule module) {
    return new CoroutinesModule_ProvideCoroutineScopeFactory(module);
  }

  public static CoroutineScope provideCoroutineScope(CoroutinesModule module) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideCoroutineScope());
  }
}
