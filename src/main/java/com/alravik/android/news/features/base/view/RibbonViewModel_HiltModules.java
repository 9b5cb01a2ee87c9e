/*
 * Two Dagger modules keyed by the same RibbonViewModel class are installed in different
 * components, so the view-model map entry and the key-set entry must stay in step.
 */
package com.alravik.android.news.features.base.view;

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
 * Registers RibbonViewModel with Hilt's view-model factory: BindsModule puts it in the view-model
 * map, KeyModule marks its class as one the factory may create.
 */
@OriginatingElement(
    topLevelClass = RibbonViewModel.class
)
public final class RibbonViewModel_HiltModules {
  private RibbonViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the ViewModel type to Dagger's binding for RibbonViewModel; LazyClassKey keys the
     * entry by class name, matched against
     * RibbonViewModel_HiltModules_BindsModule_Binds_LazyMapKey.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RibbonViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RibbonViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true carries nothing; only the presence of the key in the set matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RibbonViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
