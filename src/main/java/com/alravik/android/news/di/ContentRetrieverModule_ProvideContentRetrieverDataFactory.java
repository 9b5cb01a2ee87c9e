/*
 * Produces ContentRetrieverData by calling provideContentRetrieverData on a ContentRetrieverModule
 * instance, passing the Context from its provider. The module instance is required because that
 * provider is a member function of a class module, not a companion function, so both create() and
 * the static provide method take it. A null return from the module raises NullPointerException
 * through checkNotNullFromProvides.
 */
package com.alravik.android.news.di;

import android.content.Context;

import com.alravik.android.core_networking.ContentRetrieverData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory of ContentRetrieverData; each get() calls the module's provideContentRetrieverData again,
 * caching is up to the component.
 */
public final class ContentRetrieverModule_ProvideContentRetrieverDataFactory implements Factory<ContentRetrieverData> {
  private final ContentRetrieverModule module;

  /**
   * Queried on every get(), so the context is whatever the component supplies at that time.
   */
  private final Provider<Context> contextProvider;

  public ContentRetrieverModule_ProvideContentRetrieverDataFactory(ContentRetrieverModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentRetrieverData get() {
    return provideContentRetrieverData(module, contextProvider.get());
  }

  public static ContentRetrieverModule_ProvideContentRetrieverDataFactory create(ContentRetrieverModule module, Provider<Context> contextProvider) {
    return new ContentRetrieverModule_ProvideContentRetrieverDataFactory(module, contextProvider);
  }

  public static ContentRetrieverData provideContentRetrieverData(ContentRetrieverModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideContentRetrieverData(context));
  }
}
