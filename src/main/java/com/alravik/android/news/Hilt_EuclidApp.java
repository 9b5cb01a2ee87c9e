package com.alravik.android.news;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of EuclidApp. It owns the application component, built on first use from
 * DaggerEuclidApp_HiltComponents_SingletonC with this application as the context, and injects
 * EuclidApp once at the start of onCreate. Hilt activities, fragments, views and services find
 * their parent component through this class.
 */
public abstract class Hilt_EuclidApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerEuclidApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_EuclidApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((EuclidApp_GeneratedInjector) generatedComponent()).injectEuclidApp(UnsafeCasts.<EuclidApp>unsafeCast(this));
    }
  }
}
