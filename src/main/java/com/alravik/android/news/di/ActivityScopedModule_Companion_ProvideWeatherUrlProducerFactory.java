/*
 * Serves the weather URL producer from the companion provider with no injected inputs, so one
 * factory object is enough and create() hands back the holder's single INSTANCE. get() and the
 * static provideWeatherUrlProducer share one path that turns a null result into a
 * NullPointerException via checkNotNullFromProvides.
 */
package com.alravik.android.news.di;

import com.alravik.android.weather.utils.IWeatherUrlProducer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory of IWeatherUrlProducer; each get() calls
 * ActivityScopedModule.Companion.provideWeatherUrlProducer again, caching is up to the component.
 */
public final class ActivityScopedModule_Companion_ProvideWeatherUrlProducerFactory implements Factory<IWeatherUrlProducer> {
  @Override
  public IWeatherUrlProducer get() {
    return provideWeatherUrlProducer();
  }

  public static ActivityScopedModule_Companion_ProvideWeatherUrlProducerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IWeatherUrlProducer provideWeatherUrlProducer() {
    return Preconditions.checkNotNullFromProvides(ActivityScopedModule.Companion.provideWeatherUrlProducer());
  }

  private static final class InstanceHolder {
    static final ActivityScopedModule_Companion_ProvideWeatherUrlProducerFactory INSTANCE = new ActivityScopedModule_Companion_ProvideWeatherUrlProducerFactory();
  }
}
