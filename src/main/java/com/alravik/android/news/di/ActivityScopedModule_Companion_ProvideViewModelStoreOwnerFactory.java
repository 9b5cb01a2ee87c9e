/*
 * Provides a ViewModelStoreOwner to the Dagger graph. On each get() it takes a Context from its
 * provider and passes it to ActivityScopedModule.Companion.provideViewModelStoreOwner. The two
 * create overloads differ only in the provider type they accept.
 */
package com.alravik.android.news.di;

import android.content.Context;

import androidx.lifecycle.ViewModelStoreOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ActivityScopedModule_Companion_ProvideViewModelStoreOwnerFactory implements Factory<ViewModelStoreOwner> {
  private final Provider<Context> contextProvider;

  public ActivityScopedModule_Companion_ProvideViewModelStoreOwnerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ViewModelStoreOwner get() {
    // A Context is fetched and a provider call is made on every get(); nothing is cached in this
    // factory.
    return provideViewModelStoreOwner(contextProvider.get());
  }

  public static ActivityScopedModule_Companion_ProvideViewModelStoreOwnerFactory create(
      javax.inject.Provider<Context> contextProvider) {
    // The javax.inject provider is adapted to Dagger's Provider type so both overloads build the
    // same factory.
    return new ActivityScopedModule_Companion_ProvideViewModelStoreOwnerFactory(Providers.asDaggerProvider(contextProvider));
  }

  public static ActivityScopedModule_Companion_ProvideViewModelStoreOwnerFactory create(
      Provider<Context> contextProvider) {
    return new ActivityScopedModule_Companion_ProvideViewModelStoreOwnerFactory(contextProvider);
  }

  public static ViewModelStoreOwner provideViewModelStoreOwner(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(ActivityScopedModule.Companion.provideViewModelStoreOwner(context));
  }
}
