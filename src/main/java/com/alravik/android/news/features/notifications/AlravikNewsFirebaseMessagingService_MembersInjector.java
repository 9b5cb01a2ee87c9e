/*
 * Fills in the messaging service's injected field. The component builds this injector from a
 * RemoteMessageHandler provider through create, and injectMembers takes one handler from the
 * provider and passes it to the static setter.
 */
package com.alravik.android.news.features.notifications;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets AlravikNewsFirebaseMessagingService's remoteMessageHandler field by direct assignment, so
 * the field must stay non-private with that name.
 */
public final class AlravikNewsFirebaseMessagingService_MembersInjector implements MembersInjector<AlravikNewsFirebaseMessagingService> {
  private final Provider<RemoteMessageHandler> remoteMessageHandlerProvider;

  public AlravikNewsFirebaseMessagingService_MembersInjector(
      Provider<RemoteMessageHandler> remoteMessageHandlerProvider) {
    this.remoteMessageHandlerProvider = remoteMessageHandlerProvider;
  }

  public static MembersInjector<AlravikNewsFirebaseMessagingService> create(
      Provider<RemoteMessageHandler> remoteMessageHandlerProvider) {
    return new AlravikNewsFirebaseMessagingService_MembersInjector(remoteMessageHandlerProvider);
  }

  @Override
  public void injectMembers(AlravikNewsFirebaseMessagingService instance) {
    injectRemoteMessageHandler(instance, remoteMessageHandlerProvider.get());
  }

  /**
   * This is public and static so injection code can set the field directly. A second call
   * overwrites the earlier handler.
   */
  public static void injectRemoteMessageHandler(AlravikNewsFirebaseMessagingService instance, RemoteMessageHandler remoteMessageHandler) {
    instance.remoteMessageHandler = remoteMessageHandler;
  }
}
