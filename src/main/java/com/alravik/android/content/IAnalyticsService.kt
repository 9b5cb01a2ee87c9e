package com.alravik.android.content

import android.content.Context
import com.alravik.android.content.news.articles.entities.Content

/**
 * The app's analytics calls that injected code makes: screens, tabs, module impressions and taps,
 * section navigation and the settings, weather and offline-reading actions.
 *
 * Names and actions are [CharSequence] here: the implementing AnalyticsUtility object also offers
 * static forms taking String for Java callers, and the JVM allows both on one class only when
 * their parameter types differ.
 */
interface IAnalyticsService {

    fun setScreenName(screenName: CharSequence)

    fun trackTabSelect(tabName: String, context: Context)

    fun trackAction(action: CharSequence, context: Context)

    fun trackFront(frontName: String, containsVideo: Boolean, context: Context, subsection: String?)

    fun trackSettings(settingsPage: String, context: Context)

    fun trackWeather(weatherPage: String, context: Context)

    fun trackOfflineReadingStart(context: Context)

    fun trackOfflineReadingCancel(context: Context)

    fun trackOfflineReadingStartOnLaunchTurnedOn(context: Context)

    fun trackOfflineReadingStartOnLaunchTurnedOff(context: Context)

    fun gaModuleArticleTap(context: Context, moduleName: CharSequence, content: Content? = null, position: Int? = null)

    fun gaModuleImpressionInformation(
        context: Context,
        moduleName: String,
        position: Int? = null,
        content: Content? = null,
        itemCount: Int? = null
    )

    fun gaNavigateToSection(context: Context, sectionName: CharSequence, placement: CharSequence)

    fun gaStoreCampaignUserProp(campaign: String)
}
