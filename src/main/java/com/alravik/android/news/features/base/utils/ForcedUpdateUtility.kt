package com.alravik.android.news.features.base.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.alravik.android.configuration.entities.ForceUpgradeConfig
import com.alravik.android.extensions.getAppVersion

/**
 * Compares the app's version with the configured minimum and grace-period versions, and shows the
 * upgrade notice that leads to the store.
 */
object ForcedUpdateUtility {

    /** The app is older than the minimum version: it must be upgraded before use. */
    @JvmStatic
    fun isVersionExpired(context: Context, config: ForceUpgradeConfig?): Boolean =
        config != null && config.minimumVersion.isNotEmpty() &&
            compareVersions(context.getAppVersion(), config.minimumVersion) < 0

    /** The app is older than the grace-period version but not expired: an upgrade is offered. */
    @JvmStatic
    fun isVersionInGracePeriod(context: Context, config: ForceUpgradeConfig?): Boolean =
        config != null && !isVersionExpired(context, config) && config.gracePeriodVersion.isNotEmpty() &&
            compareVersions(context.getAppVersion(), config.gracePeriodVersion) < 0

    /**
     * The upgrade notice. Its button opens the store; when the version has expired the notice
     * cannot be dismissed.
     */
    @JvmStatic
    fun showNoticeDialog(activity: Activity, config: ForceUpgradeConfig) {
        if (activity.isFinishing) return
        val expired = isVersionExpired(activity, config)
        val builder = AlertDialog.Builder(activity)
            .setTitle(config.title)
            .setMessage(config.message)
            .setCancelable(!expired)
            .setPositiveButton(android.R.string.ok) { _, _ -> openStore(activity, config) }
        if (!expired) {
            builder.setNegativeButton(android.R.string.cancel, null)
        }
        builder.show()
    }

    private fun openStore(activity: Activity, config: ForceUpgradeConfig) {
        val url = config.storeUrl.ifEmpty { "market://details?id=${activity.packageName}" }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            CrashContext.log("No store app for $url")
        }
    }

    /** Compares dotted versions number by number ("1.10" is newer than "1.9"). */
    private fun compareVersions(a: String, b: String): Int {
        val left = a.split('.', '-').map { it.toIntOrNull() ?: 0 }
        val right = b.split('.', '-').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(left.size, right.size)) {
            val diff = left.getOrElse(i) { 0 }.compareTo(right.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }
}
