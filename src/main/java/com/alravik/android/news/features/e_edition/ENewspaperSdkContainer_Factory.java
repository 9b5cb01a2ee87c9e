/*
 * Supplies ENewspaperSdkContainer instances built from an Android Context. get resolves the
 * context provider on every call and passes it to newInstance, which runs the constructor, so each
 * get returns a new container rather than a cached one.
 */
package com.alravik.android.news.features.e_edition;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ENewspaperSdkContainer_Factory implements Factory<ENewspaperSdkContainer> {
  private final Provider<Context> contextProvider;

  public ENewspaperSdkContainer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ENewspaperSdkContainer get() {
    return newInstance(contextProvider.get());
  }

  public static ENewspaperSdkContainer_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new ENewspaperSdkContainer_Factory(Providers.asDaggerProvider(contextProvider));
  }

  // Overload that takes a dagger.internal provider and stores it without wrapping; the other
  // create wraps a javax.inject provider first.
  public static ENewspaperSdkContainer_Factory create(Provider<Context> contextProvider) {
    return new ENewspaperSdkContainer_Factory(contextProvider);
  }

  public static ENewspaperSdkContainer newInstance(Context context) {
    return new ENewspaperSdkContainer(context);
  }
}
