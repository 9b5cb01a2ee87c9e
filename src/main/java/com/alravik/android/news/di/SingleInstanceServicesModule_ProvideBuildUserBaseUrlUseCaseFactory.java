/*
 * Turns the Context from its provider into a BuildUserBaseUrlUseCase by calling
 * provideBuildUserBaseUrlUseCase on the held module instance. The module is needed because that
 * provider is a member of a class module. get() and the static method share one path, and a null
 * result becomes a NullPointerException via checkNotNullFromProvides.
 */
package com.alravik.android.news.di;

import android.content.Context;

import com.alravik.android.subscriptions.domain.BuildUserBaseUrlUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory of BuildUserBaseUrlUseCase; each get() calls the module's provideBuildUserBaseUrlUseCase
 * again, caching is up to the component.
 */
public final class SingleInstanceServicesModule_ProvideBuildUserBaseUrlUseCaseFactory implements Factory<BuildUserBaseUrlUseCase> {
  private final SingleInstanceServicesModule module;

  private final Provider<Context> contextProvider;

  public SingleInstanceServicesModule_ProvideBuildUserBaseUrlUseCaseFactory(SingleInstanceServicesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BuildUserBaseUrlUseCase get() {
    // The component's singleton scope, not this factory, keeps the use case to one instance; this
    // call builds a new one each time it runs.
    return provideBuildUserBaseUrlUseCase(module, contextProvider.get());
  }

  public static SingleInstanceServicesModule_ProvideBuildUserBaseUrlUseCaseFactory create(SingleInstanceServicesModule module, Provider<Context> contextProvider) {
    return new SingleInstanceServicesModule_ProvideBuildUserBaseUrlUseCaseFactory(module, contextProvider);
  }

  public static BuildUserBaseUrlUseCase provideBuildUserBaseUrlUseCase(SingleInstanceServicesModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideBuildUserBaseUrlUseCase(context));
  }
}
