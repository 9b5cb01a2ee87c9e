/*
 * Injects WeatherContentView from a provider of the preferences repository. injectMembers gets one
 * repository from the provider on each call and assigns it to the view. The static create and
 * injectPreferencesRepo methods let the component inject without going through an instance of this
 * class.
 */
package com.alravik.android.news.features.front.view;

import com.alravik.android.euclid_repository.IPreferencesRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets WeatherContentView's preferencesRepo field by direct assignment, so the field must stay
 * non-private with that name.
 */
public final class WeatherContentView_MembersInjector implements MembersInjector<WeatherContentView> {
  private final Provider<IPreferencesRepository> preferencesRepoProvider;

  public WeatherContentView_MembersInjector(
      Provider<IPreferencesRepository> preferencesRepoProvider) {
    this.preferencesRepoProvider = preferencesRepoProvider;
  }

  public static MembersInjector<WeatherContentView> create(
      Provider<IPreferencesRepository> preferencesRepoProvider) {
    return new WeatherContentView_MembersInjector(preferencesRepoProvider);
  }

  @Override
  public void injectMembers(WeatherContentView instance) {
    // The provider is asked for the repository on every injection; whether each view gets the same
    // instance depends on that provider's scoping.
    injectPreferencesRepo(instance, preferencesRepoProvider.get());
  }

  public static void injectPreferencesRepo(WeatherContentView instance, IPreferencesRepository preferencesRepo) {
    instance.preferencesRepo = preferencesRepo;
  }
}
