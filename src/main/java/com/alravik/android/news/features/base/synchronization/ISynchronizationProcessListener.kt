package com.alravik.android.news.features.base.synchronization

import android.content.Context
import com.alravik.android.subscriptions.SubscriptionManager

/**
 * Shared flag of the profile sync: whether the user's followed topics/sections buckets have been
 * synced from the server in this process. Modules that show personalised content wait for it.
 */
interface ISynchronizationProcessListener {
    var isBucketsSynced: Boolean

    /** Starts account creation; the buckets sync once the new account is signed in. */
    fun launchCreateAccount(context: Context) {
        SubscriptionManager.launchCreateAccount(context)
    }
}

class SynchronizationProcessListener : ISynchronizationProcessListener {
    /** A reader who never signed in has no buckets on the server, so there is nothing to wait for. */
    @Volatile
    override var isBucketsSynced: Boolean = false
        get() = field || !SubscriptionManager.isKnownUser()
}
