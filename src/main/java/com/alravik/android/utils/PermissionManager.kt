package com.alravik.android.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Tracks one runtime [permission] for a [fragment]: [liveData] holds whether it is granted. The
 * first time the fragment starts without the permission, the system asks for it once; the answer,
 * and any change made in the system settings meanwhile (seen when the fragment resumes), update
 * [liveData]. Create it in the fragment's onCreate, before the fragment starts.
 */
class PermissionManager(
    private val permission: String,
    fragment: Fragment,
    private val activity: Activity
) {
    private val mutableLiveData = MutableLiveData(isGranted())

    /** true while the permission is granted. */
    val liveData: LiveData<Boolean> = mutableLiveData

    private var asked = false

    private val launcher: ActivityResultLauncher<String> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            update(granted)
        }

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                if (!asked && !isGranted()) {
                    asked = true
                    launcher.launch(permission)
                }
            }

            override fun onResume(owner: LifecycleOwner) {
                update(isGranted())
            }
        })
    }

    private fun isGranted(): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    private fun update(granted: Boolean) {
        if (mutableLiveData.value != granted) mutableLiveData.value = granted
    }
}
