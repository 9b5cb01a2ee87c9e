/**
 * Stand-in for Firebase Cloud Messaging's service. There is no FCM connection here: a message is
 * delivered by starting the service with an intent whose String extras are the message data
 * (extra "from" is the sender); it reaches onMessageReceived on a worker thread, as with FCM.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class FirebaseMessagingService extends Service {

    public FirebaseMessagingService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !"from".equals(key)) data.put(key, (String) value);
            }
            RemoteMessage message = new RemoteMessage(extras.getString("from"), data);
            new Thread(() -> {
                onMessageReceived(message);
                stopSelf(startId);
            }, "FirebaseMessagingService").start();
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
