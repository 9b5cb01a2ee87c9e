/*
 * Makes AlertTagsRepository from the SingleInstanceServicesModule instance it was created with and
 * needs no other input. get() and the static provideAlertTagsRepository follow the same path,
 * where a null from the module triggers NullPointerException in checkNotNullFromProvides.
 */
package com.alravik.android.news.di;

import com.alravik.android.news.features.notifications.AlertTagsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory of AlertTagsRepository; each get() calls the module's provideAlertTagsRepository again,
 * caching is up to the component.
 */
public final class SingleInstanceServicesModule_ProvideAlertTagsRepositoryFactory implements Factory<AlertTagsRepository> {
  private final SingleInstanceServicesModule module;

  public SingleInstanceServicesModule_ProvideAlertTagsRepositoryFactory(SingleInstanceServicesModule module) {
    this.module = module;
  }

  @Override
  public AlertTagsRepository get() {
    return provideAlertTagsRepository(module);
  }

  /**
   * The factory holds the module, so each call returns a fresh factory instead of a shared one.
   */
  public static SingleInstanceServicesModule_ProvideAlertTagsRepositoryFactory create(SingleInstanceServicesModule module) {
    return new SingleInstanceServicesModule_ProvideAlertTagsRepositoryFactory(module);
  }

  public static AlertTagsRepository provideAlertTagsRepository(SingleInstanceServicesModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideAlertTagsRepository());
  }
}
