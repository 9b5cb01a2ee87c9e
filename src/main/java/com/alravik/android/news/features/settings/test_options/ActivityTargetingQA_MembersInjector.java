/*
 * Fills the two injected fields of ActivityTargetingQA. create and the constructor only keep a
 * provider for the preferences repository and one for the config loader. injectMembers resolves
 * both, preferences first, and writes them through the static setters. Each setter assigns one
 * field directly and can be called without any provider.
 */
package com.alravik.android.news.features.settings.test_options;

import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.news.features.configuration.ConfigLoader;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets 2 fields on ActivityTargetingQA by direct assignment, so those fields must stay non- private
 * and keep these names.
 */
public final class ActivityTargetingQA_MembersInjector implements MembersInjector<ActivityTargetingQA> {
  private final Provider<IPreferencesRepository> preferencesProvider;

  private final Provider<ConfigLoader> configLoaderProvider;

  public ActivityTargetingQA_MembersInjector(
      Provider<IPreferencesRepository> preferencesProvider,
      Provider<ConfigLoader> configLoaderProvider) {
    this.preferencesProvider = preferencesProvider;
    this.configLoaderProvider = configLoaderProvider;
  }

  public static MembersInjector<ActivityTargetingQA> create(
      Provider<IPreferencesRepository> preferencesProvider,
      Provider<ConfigLoader> configLoaderProvider) {
    return new ActivityTargetingQA_MembersInjector(preferencesProvider, configLoaderProvider);
  }

  @Override
  public void injectMembers(ActivityTargetingQA instance) {
    // If the preferences provider throws, configLoader is never resolved and stays unset on this
    // instance.
    injectPreferences(instance, preferencesProvider.get());
    injectConfigLoader(instance, configLoaderProvider.get());
  }

  public static void injectPreferences(ActivityTargetingQA instance, IPreferencesRepository preferences) {
    // No null check: whatever value is passed is stored.
    instance.preferences = preferences;
  }

  public static void injectConfigLoader(ActivityTargetingQA instance, ConfigLoader configLoader) {
    instance.configLoader = configLoader;
  }
}
