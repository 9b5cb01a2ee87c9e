package com.alravik.android.weather;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.utils.ErrorDialogFragment;
import com.alravik.android.utils.ErrorMessageUtility;
import com.alravik.android.utils.FragmentAlertDialog;
import com.alravik.android.utils.ISectionEnum;
import com.alravik.android.utils.PermissionsUtility;
import com.alravik.android.utils.StringTags;
import com.alravik.android.utils.WindowInsetsListener;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * This is the activity that manages the Fragment for Weather Locations.
 * This activity serves as the handler for a SearchRequest.
 */

@AndroidEntryPoint
public class ActivityWeatherLocations extends Hilt_ActivityWeatherLocations implements ErrorDialogFragment.ErrorDialogFragmentListener {
    /**
     * Prefixed with the canonical class name so this tag cannot collide with the
     * StringTags.DIALOG_FRAGMENT tag that dismissErrorDialog removes.
     */
    private static final String LOCATION_DIALOG_FRAGMENT_TAG = ActivityWeatherLocations.class.getCanonicalName() + "_LOCATION_DIALOG_FRAGMENT_TAG";
    /**
     * Intent extra and saved-state key for the jump mode; the value is one of the JUMP_TO_*
     * constants below.
     */
    public static final String JUMP_TO_MODE_TAG = "ActivityWeatherLocations_JUMP_TO_MODE_TAG";
    public static final int JUMP_TO_NOTHING = 0;
    public static final int JUMP_TO_SEARCH = 1;
    public static final int JUMP_TO_ADD_CURRENT_LOCATION = 2;
    public static final int JUMP_TO_LIVE_LOCATION = 3;

    private int jumpMode = JUMP_TO_NOTHING;

    protected DialogFragment errorDialogFragment;
    private FragmentWeatherLocations locationsFragment;
    private boolean afterOnSaveInstanceState=false;


    @Inject
    ISectionEnum sectionEnum;
    @Inject
    IAnalyticsService analytics;
    @Inject
    IPreferencesRepository preferencesRepository;
    @Inject
    WindowInsetsListener windowInsetsListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge is enabled before the layout is set, and insets are handled on the content
        // root so the inflated layout gets padded for system bars.
        EdgeToEdge.enable(this);
        View rootView = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, windowInsetsListener);
        setContentView(R.layout.activity_weather_locations);

        Intent intent = getIntent();
        // A missing extra means no jump.
        jumpMode = intent.getIntExtra(JUMP_TO_MODE_TAG, JUMP_TO_NOTHING);


        //set up the toolbar and tint the status bar
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setLogo(R.drawable.logo_weather);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getWindow().setStatusBarColor(ContextCompat.getColor(this,sectionEnum.getStatusBarColorForSection(this, "WEATHER")));

        // Check saved state for jump mode
        if (savedInstanceState != null) {
            // This overrides the intent value on recreation. jumpMode is reset to JUMP_TO_NOTHING
            // at the end of onCreate, so the saved value is 0 and a rotation does not repeat the
            // jump. A missing key also reads as 0.
            jumpMode = savedInstanceState.getInt(JUMP_TO_MODE_TAG);
        }

        // Initialize Fragment
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragmentWeatherLocations);
        // The fragment comes from the layout. The jump branches, onSearchRequested and the
        // permission callback all dereference it without a null check.
        locationsFragment = ((FragmentWeatherLocations) fragment);

        // Jump to another function/activity when necessary
        if (jumpMode == JUMP_TO_SEARCH) {
            onSearchRequested();
        } else if (jumpMode == JUMP_TO_ADD_CURRENT_LOCATION) {
            locationsFragment.jumpToAddCurrentLocationWhenReady(true);
        } else if (jumpMode == JUMP_TO_LIVE_LOCATION) {
            locationsFragment.jumpToLiveLocationWhenReady(true);
        }

        // Reset jump mode since we already handled it
        jumpMode = JUMP_TO_NOTHING;
    }

    @Override
    public void onStart() {
        super.onStart();
        trackOmniture();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag that onSaveInstanceState sets. Dialog transactions are suppressed only
        // between a save and the next resume.
        this.afterOnSaveInstanceState=false;

    }

    /**
     * onSaveInstanceState
     * Used to persist the jump mode per orientation change
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        /*
         * Persist the jump mode for subsequent calls on orientation change,
         * so we always jump only once.
         */
        outState.putInt(JUMP_TO_MODE_TAG, jumpMode);
        // Committing a fragment transaction after state is saved throws IllegalStateException, so
        // the dialog methods check this flag first.
        this.afterOnSaveInstanceState=true;

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /*
     * Helper method to report location data to Omniture.
     */
    private void trackOmniture() {
        analytics.trackWeather("locations", getApplicationContext());
    }


    /**
     * Displays an alert dialog indicating that the maximum number of locations has been reached.
     */
    public void displayTooManyLocationsError() {
        //don't display this dialog if there's not a viable activity
        if (!afterOnSaveInstanceState && !this.isDestroyed()) {

            // clear anything that's showing.
            dismissErrorDialog();

            // The previous dialog is dismissed first, so at most one dialog exists under
            // StringTags.DIALOG_FRAGMENT.
            errorDialogFragment = ErrorMessageUtility.createErrorDialogWithMessage(R.string.error_message_too_many_locations);
            errorDialogFragment.show(this.getSupportFragmentManager(), StringTags.DIALOG_FRAGMENT);
        }
    }

    @Override
    public void showErrorDialogWithException(Exception e) {

    }

    @Override
    public void showErrorDialogWithMessage(int messageId) {

    }

    /**
     * Dismiss the error dialog (if showing)
     * If orientation changes while showing the error dialog, this method will help clear it
     */
    public void dismissErrorDialog() {
        // The same guard as displayTooManyLocationsError. When it fails, a showing dialog is left
        // in place.
        if (!afterOnSaveInstanceState && !this.isDestroyed()) {
            FragmentTransaction errorTransaction = this.getSupportFragmentManager().beginTransaction();
            Fragment prev = this.getSupportFragmentManager().findFragmentByTag(StringTags.DIALOG_FRAGMENT);

            if (prev != null) { // dismiss the previous dialog
                errorTransaction.remove(prev);
            }
            errorTransaction.commit();
        }
    }


    /**
     * PErform the search
     * @see android.app.Activity#onSearchRequested()
     */
    @Override
    public boolean onSearchRequested() {
        // Searching is gated on the fragment having room. When the list is full, the
        // too-many-locations dialog is shown instead of the search UI.
        if (locationsFragment.roomForAnotherWeatherLocation()) {
            doSearch();
        } else {
            displayTooManyLocationsError();
        }
        return false; // don't go ahead and show the search dialog
    }

    /**
     * Handle the search submission
     * @see android.app.Activity#onNewIntent(android.content.Intent)
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent() calls see it. jumpMode is read only in
        // onCreate, so a new intent never triggers a jump.
        setIntent(intent);
    }

    /**
     * Perform the search
     *
     * @return
     */
    public boolean doSearch() {
        // Calls the base implementation directly, skipping the room check in the override above.
        return super.onSearchRequested();
    }


    //region Permissions Methods
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // The request code must match the one passed when location permission was requested.
            // Any other code is ignored here.
            case 3: // location permission request
                for(int i = 0; i < permissions.length; i++) {
                    PermissionsUtility.PermissionState permissionResult;
                    // grantResults is indexed in parallel with permissions. With empty arrays
                    // nothing is reported.
                    if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permissionResult = PermissionsUtility.PermissionState.ALLOWED;
                    } else {
                        permissionResult = PermissionsUtility.PermissionState.DENIED;

                        // Check second time to see if user actually denied (this call won't give you info)
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            // User selected "Don't ask again" and rejected, check if app blocked
                            boolean permissionWasBlocked = preferencesRepository.getPermissionBlocked(permissions[i]);
                            // BLOCKED needs two denials with no rationale shown. The first such
                            // denial only records the flag and reports DENIED; only a later one,
                            // with the flag already stored, reports BLOCKED.
                            if (!permissionWasBlocked) {
                                // Set pref to say it's blocked, but we can't be sure until they see the dialog again
                                preferencesRepository.setPermissionBlocked(permissions[i], true);
                            } else {
                                // They have saw the dialog again, they blocked for sure!
                                permissionResult = PermissionsUtility.PermissionState.BLOCKED;
                            }
                        }
                    }
                    onPermissionResult(permissions[i], permissionResult);
                }
                break;
        }
    }

    /**
     * Send permission value to fragment as well as show dialog
     *
     * @param permission
     * @param result
     */
    protected void onPermissionResult(String permission, PermissionsUtility.PermissionState result) {
        // Only coarse location is acted on. DENIED does nothing, so only BLOCKED leads to the
        // settings prompt.
        if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if(result == PermissionsUtility.PermissionState.ALLOWED) {
                locationsFragment.onLocationPermissionGranted();
            } else if (result == PermissionsUtility.PermissionState.BLOCKED){
                // Show error dialog
                suggestSettings();
            }
        }
    }

    /**
     * Shows the user a popup asking for permission again
     */
    private void suggestSettings() {
        FragmentAlertDialog dialogFragment = FragmentAlertDialog.newInstance(
                getString(R.string.location_permission_reverse_no_title),
                true,
                getString(R.string.location_permission_reverse_no),
                true,
                getString(R.string.go_to_settings_button),
                false,
                null,
                new LocationDialogListener());

        // This uses the framework fragment manager rather than the support one, so
        // dismissErrorDialog never finds or removes this dialog.
        dialogFragment.show(this.getFragmentManager(), LOCATION_DIALOG_FRAGMENT_TAG);

    }
    //endregion Permissions Methods


    //region Error Dialog Methods
    //Add Error Dialog Fragment Listener as required
    @Override
    public void errorDialogFragmentButtonClicked() {

    }

    /**
     * Static so it holds no reference to the activity; the activity is passed into each callback
     * instead.
     */
    private static class LocationDialogListener implements FragmentAlertDialog.OnButtonClickListener {
        @Override
        public void onPositiveClicked(Activity activity) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package" URI with this app's package name opens this app's details page, where
            // the user can grant the blocked permission.
            Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        }

        @Override
        public void onNegativeClicked(Activity activity) {}
    }
    //endregion Error Dialog Methods
}
