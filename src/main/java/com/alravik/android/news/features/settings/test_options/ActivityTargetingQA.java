/*
 * Puts a single switch on screen as the entire layout, and reads its checked state from
 * PreferencesManager once, in onCreate.
 */
package com.alravik.android.news.features.settings.test_options;

import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.news.features.local_storage.PreferencesManager;
import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;

/**
 * QA screen for ad targeting: turns the test-user targeting trait that ad requests carry on or off,
 * then loads the configs again.
 */
@AndroidEntryPoint
public class ActivityTargetingQA extends Hilt_ActivityTargetingQA {

    @Inject
    IPreferencesRepository preferences;

    @Inject
    ConfigLoader configLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwitchCompat testUser = new SwitchCompat(this);
        testUser.setText("Test user targeting");
        // Checked means the stored trait is non-null; the stored value itself is not consulted.
        testUser.setChecked(PreferencesManager.getTestUserTraitEnabled(this) != null);
        // The listener is attached after setChecked, so the initial state does not fire it. Each
        // flip saves the choice first and only then reloads, so the reload runs after the write.
        testUser.setOnCheckedChangeListener((button, checked) -> {
            PreferencesManager.setTestUserTraitEnabled(this, checked);
            configLoader.loadAllConfigs();
        });
        setContentView(testUser);
    }
}
