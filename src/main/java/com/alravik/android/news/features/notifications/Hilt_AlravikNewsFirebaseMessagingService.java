/*
 * Gives the messaging service its Hilt injection. onCreate injects before calling the Firebase
 * base, componentManager lazily builds one ServiceComponentManager under double-checked locking,
 * and inject casts the generated component to the service's injector interface.
 */
package com.alravik.android.news.features.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of AlravikNewsFirebaseMessagingService: injects its fields through a service component
 * in onCreate, before the service does anything else.
 */
public abstract class Hilt_AlravikNewsFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  /**
   * volatile so that a thread skipping the lock still sees a fully built manager once the field is
   * non-null.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // The flag stops a repeated onCreate or a subclass call from injecting twice.
    if (!injected) {
      injected = true;
      ((AlravikNewsFirebaseMessagingService_GeneratedInjector) this.generatedComponent()).injectAlravikNewsFirebaseMessagingService(UnsafeCasts.<AlravikNewsFirebaseMessagingService>unsafeCast(this));
    }
  }
}
