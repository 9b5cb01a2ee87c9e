package com.alravik.android.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Location permission checks and requests. */
object PermissionsUtility {

    /** How the reader answered a permission request; BLOCKED means "don't ask again". */
    enum class PermissionState { ALLOWED, DENIED, BLOCKED }

    /** Whether coarse or fine location is granted. */
    @JvmStatic
    fun hasLocationPermissions(context: Context): Boolean =
        isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION) ||
            isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)

    /** Asks for coarse location; the answer comes to the activity's onRequestPermissionsResult with [requestCode]. */
    @JvmStatic
    fun requestLocationPermission(activity: Activity, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), requestCode)
    }

    private fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
