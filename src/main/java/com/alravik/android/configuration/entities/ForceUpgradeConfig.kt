package com.alravik.android.configuration.entities

/**
 * Forced-upgrade rule of the app config: versions below [minimumVersion] are expired, versions
 * below [gracePeriodVersion] are in a grace period.
 */
data class ForceUpgradeConfig(
    val minimumVersion: String = "",
    val gracePeriodVersion: String = "",
    val title: String = "",
    val message: String = "",
    val storeUrl: String = "",
    val googleInAppUpdate: Boolean = false
) {
    fun useGoogleInAppUpdate(): Boolean = googleInAppUpdate
}
