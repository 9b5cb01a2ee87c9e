/*
 * Gets the Retrofit instance from its provider and asks the ParseLyModule instance to create the
 * API from it. The module is passed in because its providers are member functions of a class
 * module. A null from the module throws NullPointerException in checkNotNullFromProvides.
 */
package com.alravik.android.news.di;

import com.alravik.android.euclid_repository.parsely.base.remote.ParseLyApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Factory of ParseLyApi; each get() calls the module's provideParseLyApi again, caching is up to
 * the component.
 */
public final class ParseLyModule_ProvideParseLyApiFactory implements Factory<ParseLyApi> {
  private final ParseLyModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ParseLyModule_ProvideParseLyApiFactory(ParseLyModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ParseLyApi get() {
    // The Retrofit provider is read before the module call, once per get().
    return provideParseLyApi(module, retrofitProvider.get());
  }

  public static ParseLyModule_ProvideParseLyApiFactory create(ParseLyModule module, Provider<Retrofit> retrofitProvider) {
    return new ParseLyModule_ProvideParseLyApiFactory(module, retrofitProvider);
  }

  public static ParseLyApi provideParseLyApi(ParseLyModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideParseLyApi(retrofit));
  }
}
