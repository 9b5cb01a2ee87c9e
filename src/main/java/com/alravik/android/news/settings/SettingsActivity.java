package com.alravik.android.news.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.utils.WindowInsetsListener;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Base of the settings screens: gives them the preferences, pads their content by the system bar
 * insets, titles the toolbar with the screen's label, and closes the screen from the up button.
 */
@AndroidEntryPoint
public class SettingsActivity extends Hilt_SettingsActivity {

    @Inject
    protected IPreferencesRepository preferences;

    @Inject
    protected WindowInsetsListener windowInsetsListener;

    /** The error dialog on screen, if any. */
    protected DialogFragment errorDialogFragment;

    /** True from the saving of the instance state until the screen resumes; no dialog is shown then. */
    protected boolean afterOnSaveInstanceState;

    @Override
    protected void onResume() {
        super.onResume();
        afterOnSaveInstanceState = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        afterOnSaveInstanceState = true;
    }

    /** Closes the error dialog on screen, if any. */
    protected void dismissErrorDialog() {
        if (errorDialogFragment != null) {
            errorDialogFragment.dismissAllowingStateLoss();
            errorDialogFragment = null;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View content = findViewById(android.R.id.content);
        if (content != null && windowInsetsListener != null) {
            ViewCompat.setOnApplyWindowInsetsListener(content, windowInsetsListener);
            ViewCompat.requestApplyInsets(content);
        }
    }

    /**
     * Shows the screen's label as the toolbar title. A screen whose layout has a toolbar but has
     * not set an action bar gets that toolbar as its action bar.
     */
    protected void setToolbarTitleDefault() {
        if (getSupportActionBar() == null) {
            View toolbar = findViewById(R.id.toolbar);
            if (toolbar instanceof Toolbar) {
                setSupportActionBar((Toolbar) toolbar);
            }
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(getTitle());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
