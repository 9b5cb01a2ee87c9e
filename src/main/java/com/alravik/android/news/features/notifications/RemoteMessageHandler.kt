/*
 * Keeps one app-wide queue of Firebase remote messages and hands them to Airship later. addMessage
 * only enqueues, and processMessages drains the queue in arrival order, one message at a time.
 */
package com.alravik.android.news.features.notifications

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.push.fcm.AirshipFirebaseIntegration
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.LinkedList
import java.util.Queue
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RemoteMessageHandler @Inject constructor(@ApplicationContext private val context: Context) {
    private val messageQueue: Queue<RemoteMessage> = LinkedList()

    fun addMessage(message: RemoteMessage) {
        messageQueue.add(message)
    }

    fun processMessages() {
        while (messageQueue.peek() != null) {
            // remove() runs before the Airship call, so a message leaves the queue even if
            // processing it throws.
            AirshipFirebaseIntegration.processMessageSync(context, messageQueue.remove())
        }
    }
}
