/*
 * Produces SubscriptionPreviewHandler from the held module with no other inputs. get() and the
 * static provideSubscriptionPreviewHandler both route through checkNotNullFromProvides, which
 * throws NullPointerException on null. The resulting handler is also an input of the WebView
 * subscription header handler factory, which pulls it through its own provider.
 */
package com.alravik.android.news.di;

import com.alravik.android.utils.SubscriptionPreviewHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory of SubscriptionPreviewHandler; each get() calls the module's
 * provideSubscriptionPreviewHandler again, caching is up to the component.
 */
public final class SingleInstanceServicesModule_ProvideSubscriptionPreviewHandlerFactory implements Factory<SubscriptionPreviewHandler> {
  private final SingleInstanceServicesModule module;

  public SingleInstanceServicesModule_ProvideSubscriptionPreviewHandlerFactory(SingleInstanceServicesModule module) {
    this.module = module;
  }

  @Override
  public SubscriptionPreviewHandler get() {
    return provideSubscriptionPreviewHandler(module);
  }

  public static SingleInstanceServicesModule_ProvideSubscriptionPreviewHandlerFactory create(SingleInstanceServicesModule module) {
    return new SingleInstanceServicesModule_ProvideSubscriptionPreviewHandlerFactory(module);
  }

  public static SubscriptionPreviewHandler provideSubscriptionPreviewHandler(SingleInstanceServicesModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSubscriptionPreviewHandler());
  }
}
