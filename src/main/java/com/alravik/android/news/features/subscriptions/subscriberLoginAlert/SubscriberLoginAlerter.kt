package com.alravik.android.news.features.subscriptions.subscriberLoginAlert

/** Decides whether the current reader should be asked to sign in with their subscription. */
fun interface SubscriberLoginAlerter {
    fun shouldAlertUser(): Boolean
}
