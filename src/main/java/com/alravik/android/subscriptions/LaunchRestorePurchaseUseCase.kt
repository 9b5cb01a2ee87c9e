package com.alravik.android.subscriptions

import android.content.Context

/**
 * Restores a subscription bought elsewhere by opening the access-activation flow of the sign-in
 * service (there is no store billing in this build).
 */
class LaunchRestorePurchaseUseCase(private val context: Context) {
    operator fun invoke() = ActivityGup.launchActivate(context, null, SubscriptionManager.getAnonymousId(context))
}
