/*
 * Fills SettingsActivity's preferences repository and window-insets listener from two Dagger
 * providers, either through injectMembers or through the static setters a component may call
 * directly. SettingsActivity.setContentView skips installing the insets listener while that field
 * is null, so injection has to finish before a layout is set. The Hilt base does this at the start
 * of onCreate.
 */
package com.alravik.android.news.settings;

import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.utils.WindowInsetsListener;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets 2 fields on SettingsActivity by direct assignment, so those fields must stay non-private and
 * keep these names.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<IPreferencesRepository> preferencesProvider;

  private final Provider<WindowInsetsListener> windowInsetsListenerProvider;

  public SettingsActivity_MembersInjector(
      Provider<IPreferencesRepository> preferencesProvider,
      Provider<WindowInsetsListener> windowInsetsListenerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.windowInsetsListenerProvider = windowInsetsListenerProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<IPreferencesRepository> preferencesProvider,
      Provider<WindowInsetsListener> windowInsetsListenerProvider) {
    return new SettingsActivity_MembersInjector(preferencesProvider, windowInsetsListenerProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Each call fetches fresh values from the providers, preferences before the insets listener;
    // the scoping of the bindings decides whether instances are shared.
    injectPreferences(instance, preferencesProvider.get());
    injectWindowInsetsListener(instance, windowInsetsListenerProvider.get());
  }

  public static void injectPreferences(SettingsActivity instance, IPreferencesRepository preferences) {
    instance.preferences = preferences;
  }

  /**
   * Assigning null here leaves content unpadded, since setContentView then skips the listener.
   */
  public static void injectWindowInsetsListener(SettingsActivity instance, WindowInsetsListener windowInsetsListener) {
    instance.windowInsetsListener = windowInsetsListener;
  }
}
