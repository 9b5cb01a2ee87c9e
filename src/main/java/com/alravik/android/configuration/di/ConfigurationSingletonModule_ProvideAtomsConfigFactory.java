/*
 * Wraps ConfigurationSingletonModule's AtomsConfig provider for Dagger: create builds a factory
 * around a module instance, and both get() and the static provideAtomsConfig end in the same
 * null-checked call to that module.
 */
package com.alravik.android.configuration.di;

import com.alravik.android.configuration.entities.AtomsConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Keeps the module instance it was given. Each get() calls the module's method again; the
 * component caches the result.
 */
public final class ConfigurationSingletonModule_ProvideAtomsConfigFactory implements Factory<AtomsConfig> {
  private final ConfigurationSingletonModule module;

  public ConfigurationSingletonModule_ProvideAtomsConfigFactory(
      ConfigurationSingletonModule module) {
    this.module = module;
  }

  @Override
  public AtomsConfig get() {
    return provideAtomsConfig(module);
  }

  public static ConfigurationSingletonModule_ProvideAtomsConfigFactory create(
      ConfigurationSingletonModule module) {
    return new ConfigurationSingletonModule_ProvideAtomsConfigFactory(module);
  }

  public static AtomsConfig provideAtomsConfig(ConfigurationSingletonModule module) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null AtomsConfig never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(module.provideAtomsConfig());
  }
}
