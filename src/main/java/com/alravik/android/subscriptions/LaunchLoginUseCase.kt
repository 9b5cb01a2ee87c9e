/*
 * Calling the instance opens sign-in with the context fixed at construction.
 */
package com.alravik.android.subscriptions

import android.content.Context

/** Opens the sign-in flow. */
class LaunchLoginUseCase(private val context: Context) {
    operator fun invoke() = SubscriptionManager.launchLogin(context)
}
