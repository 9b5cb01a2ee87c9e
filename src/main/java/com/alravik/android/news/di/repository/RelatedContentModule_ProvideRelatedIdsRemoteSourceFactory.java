/*
 * Creates RelatedIdsRemoteSource for the graph. A module instance and providers for the Parse.ly
 * API and item mapper are stored at construction. Each get() resolves both providers and calls the
 * module's provider method through a static helper that rejects a null result.
 */
package com.alravik.android.news.di.repository;

import com.alravik.android.euclid_repository.parsely.base.remote.ParseLyApi;
import com.alravik.android.euclid_repository.parsely.base.remote.ParseLyItemRemoteMapper;
import com.alravik.android.euclid_repository.parsely.related.RelatedIdsRemoteSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory of RelatedIdsRemoteSource; each get() calls the module's provideRelatedIdsRemoteSource
 * again, caching is up to the component.
 */
public final class RelatedContentModule_ProvideRelatedIdsRemoteSourceFactory implements Factory<RelatedIdsRemoteSource> {
  /**
   * Held because provideRelatedIdsRemoteSource is an instance method of the module class.
   */
  private final RelatedContentModule module;

  /**
   * Provider rather than value, so the API is looked up only when get() runs.
   */
  private final Provider<ParseLyApi> parseLyApiProvider;

  private final Provider<ParseLyItemRemoteMapper> mapperProvider;

  public RelatedContentModule_ProvideRelatedIdsRemoteSourceFactory(RelatedContentModule module, Provider<ParseLyApi> parseLyApiProvider, Provider<ParseLyItemRemoteMapper> mapperProvider) {
    this.module = module;
    this.parseLyApiProvider = parseLyApiProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public RelatedIdsRemoteSource get() {
    // The API is resolved before the mapper, in argument order, and both are resolved on every
    // call.
    return provideRelatedIdsRemoteSource(module, parseLyApiProvider.get(), mapperProvider.get());
  }

  public static RelatedContentModule_ProvideRelatedIdsRemoteSourceFactory create(RelatedContentModule module, Provider<ParseLyApi> parseLyApiProvider, Provider<ParseLyItemRemoteMapper> mapperProvider) {
    // Static creation entry that pairs the module with both providers in a new factory.
    return new RelatedContentModule_ProvideRelatedIdsRemoteSourceFactory(module, parseLyApiProvider, mapperProvider);
  }

  public static RelatedIdsRemoteSource provideRelatedIdsRemoteSource(RelatedContentModule module, ParseLyApi parseLyApi, ParseLyItemRemoteMapper mapper) {
    // checkNotNullFromProvides throws if the module returns null, so a null never reaches an
    // injection site.
    return Preconditions.checkNotNullFromProvides(module.provideRelatedIdsRemoteSource(parseLyApi, mapper));
  }
}
