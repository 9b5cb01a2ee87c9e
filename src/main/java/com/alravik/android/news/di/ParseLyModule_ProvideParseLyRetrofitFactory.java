/*
 * Builds the Parse.ly Retrofit by calling the module's provideParseLyRetrofit on the ParseLyModule
 * instance given to create(). With no other inputs, that module is the only state the factory
 * holds, and a null result raises NullPointerException through checkNotNullFromProvides.
 */
package com.alravik.android.news.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Factory of Retrofit; each get() calls the module's provideParseLyRetrofit again, caching is up to
 * the component.
 */
public final class ParseLyModule_ProvideParseLyRetrofitFactory implements Factory<Retrofit> {
  private final ParseLyModule module;

  public ParseLyModule_ProvideParseLyRetrofitFactory(ParseLyModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideParseLyRetrofit(module);
  }

  public static ParseLyModule_ProvideParseLyRetrofitFactory create(ParseLyModule module) {
    return new ParseLyModule_ProvideParseLyRetrofitFactory(module);
  }

  public static Retrofit provideParseLyRetrofit(ParseLyModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideParseLyRetrofit());
  }
}
