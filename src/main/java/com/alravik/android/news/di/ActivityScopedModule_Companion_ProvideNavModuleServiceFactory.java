/*
 * Unlike the no-argument factories, this one holds a Provider of Context, so create returns a new
 * factory each time. get reads a context from that provider on every call and passes it to the
 * static provideNavModuleService, which calls the module and rejects a null result.
 */
package com.alravik.android.news.di;

import android.content.Context;

import com.alravik.android.utils.INavModuleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory of INavModuleService; each get() calls
 * ActivityScopedModule.Companion.provideNavModuleService again, caching is up to the component.
 */
public final class ActivityScopedModule_Companion_ProvideNavModuleServiceFactory implements Factory<INavModuleService> {
  private final Provider<Context> contextProvider;

  public ActivityScopedModule_Companion_ProvideNavModuleServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public INavModuleService get() {
    // The context is fetched on each call rather than stored, so each service gets what the
    // provider supplies at that moment.
    return provideNavModuleService(contextProvider.get());
  }

  public static ActivityScopedModule_Companion_ProvideNavModuleServiceFactory create(Provider<Context> contextProvider) {
    return new ActivityScopedModule_Companion_ProvideNavModuleServiceFactory(contextProvider);
  }

  public static INavModuleService provideNavModuleService(Context context) {
    return Preconditions.checkNotNullFromProvides(ActivityScopedModule.Companion.provideNavModuleService(context));
  }
}
