/*
 * Builds CalendarDateTimeUtilityKt for the dependency graph by calling the module's provider
 * method. get() delegates to the public static helper, so a caller that already holds a module can
 * get the same checked value without creating a factory.
 */
package com.alravik.android.news.di;

import com.alravik.android.utils.CalendarDateTimeUtilityKt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory of CalendarDateTimeUtilityKt; each get() calls the module's
 * provideCalendarDateTimeUtilityKy again, caching is up to the component.
 */
public final class SingletonUtilsModule_ProvideCalendarDateTimeUtilityKyFactory implements Factory<CalendarDateTimeUtilityKt> {
  private final SingletonUtilsModule module;

  public SingletonUtilsModule_ProvideCalendarDateTimeUtilityKyFactory(SingletonUtilsModule module) {
    this.module = module;
  }

  @Override
  public CalendarDateTimeUtilityKt get() {
    return provideCalendarDateTimeUtilityKy(module);
  }

  public static SingletonUtilsModule_ProvideCalendarDateTimeUtilityKyFactory create(SingletonUtilsModule module) {
    return new SingletonUtilsModule_ProvideCalendarDateTimeUtilityKyFactory(module);
  }

  public static CalendarDateTimeUtilityKt provideCalendarDateTimeUtilityKy(SingletonUtilsModule module) {
    // checkNotNullFromProvides throws if the provider method returns null, so a null never reaches
    // an injected field.
    return Preconditions.checkNotNullFromProvides(module.provideCalendarDateTimeUtilityKy());
  }
}
