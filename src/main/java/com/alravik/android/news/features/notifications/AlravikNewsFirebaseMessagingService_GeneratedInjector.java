/*
 * Lets the service component inject AlravikNewsFirebaseMessagingService.
 * Hilt_AlravikNewsFirebaseMessagingService casts its generated component to this interface and
 * calls the method from onCreate.
 */
package com.alravik.android.news.features.notifications;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how AlravikNewsFirebaseMessagingService gets its fields; the ServiceC of
 * EuclidApp_HiltComponents implements it.
 */
@OriginatingElement(
    topLevelClass = AlravikNewsFirebaseMessagingService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface AlravikNewsFirebaseMessagingService_GeneratedInjector {
  /**
   * Runs at most once per service, guarded by the injected flag.
   */
  void injectAlravikNewsFirebaseMessagingService(AlravikNewsFirebaseMessagingService alravikNewsFirebaseMessagingService);
}
