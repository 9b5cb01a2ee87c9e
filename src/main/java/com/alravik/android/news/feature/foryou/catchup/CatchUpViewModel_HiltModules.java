/*
 * Makes CatchUpViewModel creatable through Hilt's view-model factory. Both entries use the same
 * LazyClassKey of CatchUpViewModel. The boolean entry sits in the activity-retained component and
 * the instance binding in ViewModelComponent, so the key and the binding must name the same class
 * for creation to succeed.
 */
package com.alravik.android.news.feature.foryou.catchup;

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
 * Registers CatchUpViewModel with Hilt's view-model factory: BindsModule puts it in the view-model
 * map, KeyModule marks its class as one the factory may create.
 */
@OriginatingElement(
    topLevelClass = CatchUpViewModel.class
)
public final class CatchUpViewModel_HiltModules {
  /**
   * Private constructor: the outer class only groups the nested modules and is not instantiated.
   */
  private CatchUpViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CatchUpViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CatchUpViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CatchUpViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the set matters; the value true carries no other meaning.
      return true;
    }
  }
}
