/**
 * Stand-in for the Urban Airship (Airship) SDK: the activity that records a notification response
 * or dismissal and then fires the wrapped content or delete PendingIntent.
 */
package com.urbanairship.push;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

public class NotificationProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String extra = "com.urbanairship.push.ACTION_NOTIFICATION_DISMISSED".equals(intent.getAction())
                    ? "com.urbanairship.push.EXTRA_NOTIFICATION_DELETE_INTENT"
                    : "com.urbanairship.push.EXTRA_NOTIFICATION_CONTENT_INTENT";
            PendingIntent pending = intent.getParcelableExtra(extra);
            if (pending != null) {
                try {
                    pending.send();
                } catch (PendingIntent.CanceledException ignored) {
                    // the notification's intent was cancelled meanwhile: nothing to forward
                }
            }
        }
        finish();
    }
}
