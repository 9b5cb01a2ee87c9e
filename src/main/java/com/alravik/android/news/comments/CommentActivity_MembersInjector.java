/*
 * Supplies CommentActivity's IPreferencesRepository dependency. injectMembers pulls one value from
 * the provider and hands it to the static setter, which can also be called without an injector
 * instance.
 */
package com.alravik.android.news.comments;

import com.alravik.android.euclid_repository.IPreferencesRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets CommentActivity's prefences field by direct assignment, so the field must stay non-private
 * with that name.
 */
public final class CommentActivity_MembersInjector implements MembersInjector<CommentActivity> {
  private final Provider<IPreferencesRepository> prefencesProvider;

  public CommentActivity_MembersInjector(
      Provider<IPreferencesRepository> prefencesProvider) {
    this.prefencesProvider = prefencesProvider;
  }

  public static MembersInjector<CommentActivity> create(
      Provider<IPreferencesRepository> prefencesProvider) {
    return new CommentActivity_MembersInjector(prefencesProvider);
  }

  @Override
  public void injectMembers(CommentActivity instance) {
    // get() runs on each injection, so whether activities share one repository depends on how the
    // component scopes that binding.
    injectPrefences(instance, prefencesProvider.get());
  }

  public static void injectPrefences(CommentActivity instance, IPreferencesRepository prefences) {
    instance.prefences = prefences;
  }
}
