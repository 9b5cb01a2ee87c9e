package com.alravik.android.news.features.notifications

import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Receives FCM pushes and hands them, in order, to Urban Airship through [RemoteMessageHandler]. */
@AndroidEntryPoint
class AlravikNewsFirebaseMessagingService : Hilt_AlravikNewsFirebaseMessagingService() {

    @Inject lateinit var remoteMessageHandler: RemoteMessageHandler

    override fun onMessageReceived(message: RemoteMessage) {
        remoteMessageHandler.addMessage(message)
        remoteMessageHandler.processMessages()
    }
}
