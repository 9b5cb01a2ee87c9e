package com.alravik.android.subscriptions

import com.alravik.android.content.gup.entities.GupUser

import org.robolectric.shadows.ShadowLooper

/**
 * Test code only: grants or withdraws access and features as if the reader had signed in with a
 * paid subscription, and delivers the change at once (a post left pending at a test's end would
 * be dropped with its looper and stall the LiveData for the tests after it).
 */
fun SubscriptionManager.Companion.setAccessForTesting(user: GupUser?, hasAccess: Boolean, features: Collection<String>) {
    instance.applyState(user, user != null || hasAccess, hasAccess, features)
    ShadowLooper.idleMainLooper()
}
