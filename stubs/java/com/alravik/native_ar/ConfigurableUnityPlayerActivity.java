/**
 * Stand-in for the in-house Unity AR player activity (native module, not available on this host):
 * it shows which AR experience was asked for and that the player is missing.
 */
package com.alravik.native_ar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ConfigurableUnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String experienceId = getIntent().getStringExtra("AR_EXPERIENCE_ID");
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("AR experience " + (experienceId != null ? experienceId : "(none)")
                + ": the Unity AR player is not part of this build.");
        setContentView(message);
    }
}
