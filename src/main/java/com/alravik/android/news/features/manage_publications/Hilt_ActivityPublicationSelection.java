/*
 * Lazily builds one ActivityComponentManager per activity, the object through which the activity's
 * Hilt component is obtained, and ties its saved-state handle holders to onCreate and onDestroy.
 * generatedComponent and componentManager are final, so a subclass can change only how the manager
 * is made, through createComponentManager.
 */
package com.alravik.android.news.features.manage_publications;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base of ActivityPublicationSelection. Its activity component is built from EuclidApp's
 * graph; the activity has no fields of its own to inject, but its PublicationsView is injected
 * through this component. View models come from Hilt's factory.
 */
public abstract class Hilt_ActivityPublicationSelection extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Written once under componentManagerLock, with a second null check inside the lock; volatile
   * makes the finished manager visible to threads that skip the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  Hilt_ActivityPublicationSelection() {
    super();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs only when the application is itself a Hilt component holder; otherwise no manager is
    // created at this point.
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager().initSavedStateHandleHolders();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Checks the field rather than calling componentManager(), so destroying an activity that
    // never made a manager does not create one just to clear it.
    if (componentManager != null) {
      componentManager.clearSavedStateHandleHolders();
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory serves view models marked @HiltViewModel, such as PublicationsViewModel, and
    // hands every other view model to the superclass factory passed in.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
