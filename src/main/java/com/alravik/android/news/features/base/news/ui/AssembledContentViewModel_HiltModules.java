/*
 * The two modules work as a pair under one class key. The key-set entry is provided in the
 * activity-retained component, and the actual binding lives in the ViewModelComponent. Both must
 * carry the same LazyClassKey for the view model to be found.
 */
package com.alravik.android.news.features.base.news.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Registers AssembledContentViewModel with Hilt's view-model factory: BindsModule puts it in the
 * view-model map, KeyModule marks its class as one the factory may create.
 */
@OriginatingElement(
    topLevelClass = AssembledContentViewModel.class
)
public final class AssembledContentViewModel_HiltModules {
  private AssembledContentViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * A binding rather than a provider: Dagger builds the instance through its injectable
     * constructor and maps it as a ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AssembledContentViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AssembledContentViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AssembledContentViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean carries nothing; only the key's presence in the set matters.
      return true;
    }
  }
}
