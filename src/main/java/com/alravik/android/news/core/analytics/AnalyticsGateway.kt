package com.alravik.android.news.core.analytics

/**
 * Where the app's analytics go: events with their parameters, user properties and screen names.
 */
interface AnalyticsGateway {
    fun logEvent(name: String, params: Map<String, String> = emptyMap())

    fun setUserProperty(name: String, value: String?)

    fun setScreenName(screenName: String)
}
