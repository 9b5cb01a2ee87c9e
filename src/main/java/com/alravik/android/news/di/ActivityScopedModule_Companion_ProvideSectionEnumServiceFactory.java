/*
 * Pairs a static provideSectionEnumService with a single shared factory that create() returns,
 * since the factory keeps no state or inputs. The static method takes no arguments, forwards to
 * the companion provider and rejects a null result with a NullPointerException from
 * checkNotNullFromProvides.
 */
package com.alravik.android.news.di;

import com.alravik.android.utils.ISectionEnum;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory of ISectionEnum; each get() calls
 * ActivityScopedModule.Companion.provideSectionEnumService again, caching is up to the component.
 */
public final class ActivityScopedModule_Companion_ProvideSectionEnumServiceFactory implements Factory<ISectionEnum> {
  @Override
  public ISectionEnum get() {
    return provideSectionEnumService();
  }

  /**
   * Returns the same object on every call; the holder class is initialized on first use.
   */
  public static ActivityScopedModule_Companion_ProvideSectionEnumServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ISectionEnum provideSectionEnumService() {
    return Preconditions.checkNotNullFromProvides(ActivityScopedModule.Companion.provideSectionEnumService());
  }

  private static final class InstanceHolder {
    static final ActivityScopedModule_Companion_ProvideSectionEnumServiceFactory INSTANCE = new ActivityScopedModule_Companion_ProvideSectionEnumServiceFactory();
  }
}
