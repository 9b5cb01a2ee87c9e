package com.alravik.android.features

/**
 * A feature a subscription can grant, named by the id the subscription service uses for it.
 */
sealed class SubscriptionFeature {
    /** No ads in the app. */
    object AdFree : SubscriptionFeature() {
        @JvmStatic
        val id = "adfree"
    }

    /** Reading across the network's local publications. */
    object NetworkAccess : SubscriptionFeature() {
        @JvmStatic
        val id = "networkaccess"
    }
}
