/*
 * Creates RelatedContentRepository for the graph from a module instance and two providers. Each
 * get() first resolves the id source and then the API environment, and passes both to the module's
 * provider function. It goes through the static helper, which rejects a null result.
 */
package com.alravik.android.news.di.repository;

import com.alravik.android.euclid_repository.IApiEnvironment;
import com.alravik.android.euclid_repository.parsely.related.RelatedContentRepository;
import com.alravik.android.euclid_repository.parsely.related.RelatedIdsRemoteSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory of RelatedContentRepository; each get() calls the module's
 * provideRelatedContentRepository again, caching is up to the component.
 */
public final class RelatedContentModule_ProvideRelatedContentRepositoryFactory implements Factory<RelatedContentRepository> {
  /**
   * The module is a class with instance methods, so its provider function must be called on this
   * object rather than statically.
   */
  private final RelatedContentModule module;

  /**
   * Resolved on each get(); when the component scopes the id source, this yields the shared
   * instance.
   */
  private final Provider<RelatedIdsRemoteSource> relatedIdsRemoteSourceProvider;

  /**
   * Resolved after the id source, on the same get() call.
   */
  private final Provider<IApiEnvironment> apiEnvironmentProvider;

  public RelatedContentModule_ProvideRelatedContentRepositoryFactory(RelatedContentModule module, Provider<RelatedIdsRemoteSource> relatedIdsRemoteSourceProvider, Provider<IApiEnvironment> apiEnvironmentProvider) {
    this.module = module;
    this.relatedIdsRemoteSourceProvider = relatedIdsRemoteSourceProvider;
    this.apiEnvironmentProvider = apiEnvironmentProvider;
  }

  @Override
  public RelatedContentRepository get() {
    // Arguments are evaluated left to right, so the id source is obtained before the API
    // environment.
    return provideRelatedContentRepository(module, relatedIdsRemoteSourceProvider.get(), apiEnvironmentProvider.get());
  }

  /**
   * Static creation entry that takes the module and both providers and returns a new factory bound
   * to them.
   */
  public static RelatedContentModule_ProvideRelatedContentRepositoryFactory create(RelatedContentModule module, Provider<RelatedIdsRemoteSource> relatedIdsRemoteSourceProvider, Provider<IApiEnvironment> apiEnvironmentProvider) {
    return new RelatedContentModule_ProvideRelatedContentRepositoryFactory(module, relatedIdsRemoteSourceProvider, apiEnvironmentProvider);
  }

  public static RelatedContentRepository provideRelatedContentRepository(RelatedContentModule module, RelatedIdsRemoteSource relatedIdsRemoteSource, IApiEnvironment apiEnvironment) {
    // checkNotNullFromProvides throws if the module method returns null, so a null never reaches
    // an injection site.
    return Preconditions.checkNotNullFromProvides(module.provideRelatedContentRepository(relatedIdsRemoteSource, apiEnvironment));
  }
}
