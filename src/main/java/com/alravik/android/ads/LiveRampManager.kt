package com.alravik.android.ads

import android.content.Context
import android.util.Log

/**
 * Starts the LiveRamp identity service for ad targeting. The LiveRamp SDK is not part of this
 * build, so starting only records whether targeting identity may be used: not when the user
 * denied advertising tools.
 */
class LiveRampManager {
    @Volatile
    var isInitialized: Boolean = false
        private set

    fun initialize(context: Context) {
        val denied = ConsentService.authorizationStatusForGroupId(context, ConsentService.ADVERTISING_TOOLS) == ConsentService.DENIED
        isInitialized = !denied
        Log.d("ads LiveRampManager", if (denied) "identity off: advertising tools denied" else "identity on")
    }
}
