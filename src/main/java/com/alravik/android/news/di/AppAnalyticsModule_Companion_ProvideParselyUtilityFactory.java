/*
 * Supplies IParselyUtility with no injected inputs. get() and the static provideParselyUtility
 * both call the companion provider and throw NullPointerException via checkNotNullFromProvides if
 * it returns null.
 */
package com.alravik.android.news.di;

import com.alravik.android.utils.IParselyUtility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory of IParselyUtility; each get() calls AppAnalyticsModule.Companion.provideParselyUtility
 * again, caching is up to the component.
 */
public final class AppAnalyticsModule_Companion_ProvideParselyUtilityFactory implements Factory<IParselyUtility> {
  @Override
  public IParselyUtility get() {
    return provideParselyUtility();
  }

  public static AppAnalyticsModule_Companion_ProvideParselyUtilityFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IParselyUtility provideParselyUtility() {
    return Preconditions.checkNotNullFromProvides(AppAnalyticsModule.Companion.provideParselyUtility());
  }

  /**
   * Holds the one factory that create() returns; the JVM sets INSTANCE on the holder's first
   * access.
   */
  private static final class InstanceHolder {
    static final AppAnalyticsModule_Companion_ProvideParselyUtilityFactory INSTANCE = new AppAnalyticsModule_Companion_ProvideParselyUtilityFactory();
  }
}
