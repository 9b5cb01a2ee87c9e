package com.alravik.android.news.core.analytics

/**
 * Stand-in for the Google Analytics SDK: no events leave the device. Each event, user property
 * and screen name is recorded by the [GaAnalyticsEventLogger], with the current user properties
 * and screen attached to events.
 */
class GaAnalyticsGateway(private val logger: GaAnalyticsEventLogger) : AnalyticsGateway {

    private val userProperties = LinkedHashMap<String, String>()
    private var screenName: String? = null

    override fun logEvent(name: String, params: Map<String, String>) {
        val all = LinkedHashMap<String, String>()
        synchronized(userProperties) { all.putAll(userProperties) }
        screenName?.let { all[SCREEN_NAME] = it }
        all.putAll(params)
        logger.log(name, all)
    }

    override fun setUserProperty(name: String, value: String?) {
        synchronized(userProperties) {
            if (value == null) userProperties.remove(name) else userProperties[name] = value
        }
        logger.log(USER_PROPERTY_EVENT, mapOf(name to (value ?: "")))
    }

    override fun setScreenName(screenName: String) {
        this.screenName = screenName
        logger.log(SCREEN_VIEW_EVENT, mapOf(SCREEN_NAME to screenName))
    }

    companion object {
        const val SCREEN_VIEW_EVENT = "screen_view"
        const val USER_PROPERTY_EVENT = "user_property"
        const val SCREEN_NAME = "screen_name"
    }
}
