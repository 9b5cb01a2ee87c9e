/**
 * Stand-in for the Urban Airship (Airship) FCM integration: turns an FCM message's data into a
 * PushMessage and hands it to the listener the app registered, on the calling thread.
 */
package com.urbanairship.push.fcm;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.push.PushMessage;

import java.util.Map;

public final class AirshipFirebaseIntegration {
    /** Receives each processed push. */
    public interface PushListener {
        void onPushReceived(Context context, PushMessage message);
    }

    private static volatile PushListener pushListener;

    private AirshipFirebaseIntegration() {
    }

    public static void setPushListener(PushListener listener) {
        pushListener = listener;
    }

    public static void processMessageSync(Context context, RemoteMessage message) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        PushListener listener = pushListener;
        if (listener != null) {
            listener.onPushReceived(context, new PushMessage(bundle));
        }
    }
}
