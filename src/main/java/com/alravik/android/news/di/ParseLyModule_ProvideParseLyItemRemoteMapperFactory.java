/*
 * Returns the module's ParseLyItemRemoteMapper through get() or the static
 * provideParseLyItemRemoteMapper, after checkNotNullFromProvides has turned any null into a
 * NullPointerException. Because the provider is a member of a class module, each factory keeps the
 * ParseLyModule instance it was created with, and create() makes a new factory per call.
 */
package com.alravik.android.news.di;

import com.alravik.android.euclid_repository.parsely.base.remote.ParseLyItemRemoteMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory of ParseLyItemRemoteMapper; each get() calls the module's provideParseLyItemRemoteMapper
 * again, caching is up to the component.
 */
public final class ParseLyModule_ProvideParseLyItemRemoteMapperFactory implements Factory<ParseLyItemRemoteMapper> {
  private final ParseLyModule module;

  public ParseLyModule_ProvideParseLyItemRemoteMapperFactory(ParseLyModule module) {
    this.module = module;
  }

  @Override
  public ParseLyItemRemoteMapper get() {
    return provideParseLyItemRemoteMapper(module);
  }

  public static ParseLyModule_ProvideParseLyItemRemoteMapperFactory create(ParseLyModule module) {
    return new ParseLyModule_ProvideParseLyItemRemoteMapperFactory(module);
  }

  public static ParseLyItemRemoteMapper provideParseLyItemRemoteMapper(ParseLyModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideParseLyItemRemoteMapper());
  }
}
