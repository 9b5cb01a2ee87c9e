package com.alravik.android.news.features.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alravik.android.configuration.entities.ForceUpgradeConfig;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.utils.ForcedUpdateUtility;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;

/**
 * Shown while the app requires an upgrade. Back is swallowed, so the notice cannot be left by
 * pressing back.
 */
public class ActivityForcedUpgrade extends AppCompatActivity {

    private ForceUpgradeConfig forceUpgradeConfig;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forced_upgrade);

        Toolbar toolbar = findViewById(R.id.forced_upgrade_toolbar);
        toolbar.setLogo(R.drawable.logo_default);
        
        // This accounts for the margin of the toolbar when in the manifest the app declares translucency
        // for the status bar
        int statusBarHeight = getStatusBarHeight(getApplicationContext());
        // The cast assumes the toolbar's parent is a FrameLayout. The status bar height is added
        // to the margin set in the layout rather than replacing it.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)toolbar.getLayoutParams();
        params.topMargin += statusBarHeight;
        toolbar.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The config is read again on every resume, so the notice reappears each time the screen
        // returns. A null config shows no dialog.
        forceUpgradeConfig = ApplicationConfiguration.getAppConfig(getApplicationContext()).getForceUpdateConfig();

        if (forceUpgradeConfig != null) {
            ForcedUpdateUtility.showNoticeDialog(this, forceUpgradeConfig);
        }
    }

    /**
     * Since we use a status bar color that is translucent, we need to accomodate for the margin/padding
     * of the buttons that appear on the activity (and scrollviews).
     *
     * This code will return the height of the top status bar of the Android OS.
     *
     * @return The number of px the status bar takes up.
     */
    private static int getStatusBarHeight(Context context) {
        // Stays 0 when the platform has no such dimen (getIdentifier returns 0), so no margin is
        // added.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Intentionally empty so back does nothing.
     */
    @Override
    public void onBackPressed() {

    }

}
