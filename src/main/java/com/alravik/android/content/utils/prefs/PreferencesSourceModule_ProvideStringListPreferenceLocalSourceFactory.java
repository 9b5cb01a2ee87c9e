/*
 * Holds the module and the providers of context and dispatcher, takes fresh values from both
 * providers on each get(), and passes them to the static provider method, which throws when the
 * module returns null.
 */
package com.alravik.android.content.utils.prefs;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Factory of IPreferenceLocalSource; each get() calls the module's
 * provideStringListPreferenceLocalSource again, caching is up to the component.
 */
public final class PreferencesSourceModule_ProvideStringListPreferenceLocalSourceFactory implements Factory<IPreferenceLocalSource<List<String>>> {
  private final PreferencesSourceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Providers are only stored here, so neither context nor dispatcher is resolved before get().
   */
  public PreferencesSourceModule_ProvideStringListPreferenceLocalSourceFactory(PreferencesSourceModule module, Provider<Context> contextProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public IPreferenceLocalSource<List<String>> get() {
    return provideStringListPreferenceLocalSource(module, contextProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Builds the factory from the same three arguments as the constructor.
   */
  public static PreferencesSourceModule_ProvideStringListPreferenceLocalSourceFactory create(PreferencesSourceModule module, Provider<Context> contextProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new PreferencesSourceModule_ProvideStringListPreferenceLocalSourceFactory(module, contextProvider, ioDispatcherProvider);
  }

  /**
   * Usable without a factory instance; checkNotNullFromProvides throws instead of letting a null
   * source through.
   */
  public static IPreferenceLocalSource<List<String>> provideStringListPreferenceLocalSource(PreferencesSourceModule module, Context context, CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(module.provideStringListPreferenceLocalSource(context, ioDispatcher));
  }
}
