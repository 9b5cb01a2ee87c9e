package com.alravik.android.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager

/** The activity this context belongs to, looking through context wrappers. */
fun Context.findActivity(): Activity {
    var current: Context = this
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    throw IllegalStateException("No activity for this context")
}

/** The innermost context under any wrappers that are not activities. */
fun Context.unwrap(): Context {
    var current: Context = this
    while (current !is Activity && current is ContextWrapper) {
        val base = current.baseContext ?: break
        current = base
    }
    return current
}

/** The app's version name, as in the package manifest. */
fun Context.getAppVersion(): String = try {
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""
} catch (e: PackageManager.NameNotFoundException) {
    ""
}
