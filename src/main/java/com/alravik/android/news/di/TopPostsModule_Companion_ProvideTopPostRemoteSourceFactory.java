/*
 * Produces ITopPostRemoteSource for the graph. It holds providers for the Parse.ly API and the
 * item mapper, resolves both on each get(), and hands them to
 * TopPostsModule.Companion.provideTopPostRemoteSource through a static helper that rejects a null
 * result.
 */
package com.alravik.android.news.di;

import com.alravik.android.euclid_repository.parsely.base.remote.ParseLyApi;
import com.alravik.android.euclid_repository.parsely.base.remote.ParseLyItemRemoteMapper;
import com.alravik.android.euclid_repository.parsely.topposts.remote.ITopPostRemoteSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory of ITopPostRemoteSource; each get() calls
 * TopPostsModule.Companion.provideTopPostRemoteSource again, caching is up to the component.
 */
public final class TopPostsModule_Companion_ProvideTopPostRemoteSourceFactory implements Factory<ITopPostRemoteSource> {
  /**
   * Kept as a provider rather than a value, so the API is looked up only when get() runs, not when
   * the factory is created.
   */
  private final Provider<ParseLyApi> parseLyApiProvider;

  private final Provider<ParseLyItemRemoteMapper> mapperProvider;

  public TopPostsModule_Companion_ProvideTopPostRemoteSourceFactory(Provider<ParseLyApi> parseLyApiProvider, Provider<ParseLyItemRemoteMapper> mapperProvider) {
    this.parseLyApiProvider = parseLyApiProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public ITopPostRemoteSource get() {
    // Both dependencies are resolved at call time, in argument order: the API first, then the
    // mapper.
    return provideTopPostRemoteSource(parseLyApiProvider.get(), mapperProvider.get());
  }

  public static TopPostsModule_Companion_ProvideTopPostRemoteSourceFactory create(Provider<ParseLyApi> parseLyApiProvider, Provider<ParseLyItemRemoteMapper> mapperProvider) {
    return new TopPostsModule_Companion_ProvideTopPostRemoteSourceFactory(parseLyApiProvider, mapperProvider);
  }

  public static ITopPostRemoteSource provideTopPostRemoteSource(ParseLyApi parseLyApi, ParseLyItemRemoteMapper mapper) {
    // checkNotNullFromProvides throws if the companion function returns null, so a null never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(TopPostsModule.Companion.provideTopPostRemoteSource(parseLyApi, mapper));
  }
}
