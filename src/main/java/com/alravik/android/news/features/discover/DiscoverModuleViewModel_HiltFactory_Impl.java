/*
 * Adapts DiscoverModuleViewModel_Factory to the DiscoverModuleViewModel.HiltFactory interface, so
 * code that depends on HiltFactory can create view models by passing only the per-module
 * arguments. Every create call forwards to the one wrapped factory. The static helpers put a new
 * adapter inside a provider that hands back that same adapter on every request.
 */
package com.alravik.android.news.features.discover;

import android.view.View;

import com.alravik.android.configuration.entities.FrontModuleConfig;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.news.core.ui.SizeClass;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiscoverModuleViewModel_HiltFactory_Impl implements DiscoverModuleViewModel.HiltFactory {
  private final DiscoverModuleViewModel_Factory delegateFactory;

  // The constructor is package-private, so code outside this package gets instances only through
  // the static helpers.
  DiscoverModuleViewModel_HiltFactory_Impl(DiscoverModuleViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DiscoverModuleViewModel create(FrontModuleConfig moduleConfig,
      Function3<? super Content, ? super View, ? super Integer, Unit> onItemClick, boolean isMainFront,
      boolean isFirstInDiscoverFront, SizeClass sizeClass, String frontName) {
    // Arguments are passed through in the same order; delegateFactory.get resolves the five
    // injected dependencies itself.
    return delegateFactory.get(moduleConfig, onItemClick, isMainFront, isFirstInDiscoverFront, sizeClass, frontName);
  }

  public static Provider<DiscoverModuleViewModel.HiltFactory> create(
      DiscoverModuleViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DiscoverModuleViewModel_HiltFactory_Impl(delegateFactory));
  }

  // Same as create, but typed as dagger.internal.Provider for callers that work with that provider
  // type.
  public static dagger.internal.Provider<DiscoverModuleViewModel.HiltFactory> createFactoryProvider(
      DiscoverModuleViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DiscoverModuleViewModel_HiltFactory_Impl(delegateFactory));
  }
}
