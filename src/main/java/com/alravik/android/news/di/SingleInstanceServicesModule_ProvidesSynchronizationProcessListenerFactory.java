/*
 * Wraps SingleInstanceServicesModule.providesSynchronizationProcessListener as a Dagger Factory.
 * It holds the module instance and delegates to it on every get(), applying a null check to the
 * result.
 */
package com.alravik.android.news.di;

import com.alravik.android.news.features.base.synchronization.ISynchronizationProcessListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleInstanceServicesModule_ProvidesSynchronizationProcessListenerFactory implements Factory<ISynchronizationProcessListener> {
  private final SingleInstanceServicesModule module;

  public SingleInstanceServicesModule_ProvidesSynchronizationProcessListenerFactory(
      SingleInstanceServicesModule module) {
    this.module = module;
  }

  @Override
  public ISynchronizationProcessListener get() {
    // Each call runs the module method again, so whether the same listener is returned depends on
    // the module, not on this factory.
    return providesSynchronizationProcessListener(module);
  }

  public static SingleInstanceServicesModule_ProvidesSynchronizationProcessListenerFactory create(
      SingleInstanceServicesModule module) {
    return new SingleInstanceServicesModule_ProvidesSynchronizationProcessListenerFactory(module);
  }

  public static ISynchronizationProcessListener providesSynchronizationProcessListener(
      SingleInstanceServicesModule module) {
    // A null listener from the module causes a NullPointerException here instead of being handed
    // to the caller.
    return Preconditions.checkNotNullFromProvides(module.providesSynchronizationProcessListener());
  }
}
