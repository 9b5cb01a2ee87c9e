/*
 * Turns each tracking call into a named event with string parameters, or a user property, and
 * passes it to the AnalyticsGateway obtained through a Hilt entry point on the application
 * context. send puts the sticky values (screen name, roadblock, content id and section) into the
 * map first and the call's own parameters after them, so a call parameter with the same key
 * replaces the sticky value; null parameters are dropped and others are converted with toString.
 * The front card context is one-shot and is consumed by the next content view that reads it. Calls
 * that bring no context use the last application context seen; before any context arrives, nothing
 * is sent.
 */
package com.alravik.android.news.features.base.analytics

import android.content.Context
import androidx.annotation.StringRes
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.Image
import com.alravik.android.news.core.analytics.AnalyticsEntryPoint
import com.alravik.android.news.core.analytics.AnalyticsGateway
import com.alravik.android.news.features.base.analytics.GoogleAnalytics.Event
import com.alravik.android.news.features.base.analytics.GoogleAnalytics.Param
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.subscriptions.SubscriptionManager
import dagger.hilt.android.EntryPointAccessors
import java.util.TimeZone

/**
 * The app's analytics. Every call becomes an event (or user property) with its parameters and is
 * handed to the [AnalyticsGateway], which records it for the analytics logger. The screen name,
 * roadblock, current content and the originating front card set here are attached to the events
 * that follow.
 */
object AnalyticsUtility : IAnalyticsService {

    /**
     * Event names defined locally; the remaining event names come from GoogleAnalytics.Event, and
     * a few from Param.
     */
    private const val EVENT_ACTION = "action"
    private const val EVENT_GENERIC = "generic_event"
    private const val EVENT_TAB_SELECT = "tab_select"
    private const val EVENT_FRONT_VIEW = "front_view"
    private const val EVENT_CONTENT_VIEW = "content_view"
    private const val EVENT_PROMOTION_IMPRESSION = "promotion_impression"
    private const val EVENT_MODULE_ACTION = "module_action"
    private const val EVENT_MODULE_DISMISS = "module_dismiss"
    private const val EVENT_MODULE_SUBSCRIBE_TAP = "module_subscribe_tap"
    private const val EVENT_TOPIC_INTERACTION = "topic_interaction"
    private const val EVENT_NOTIFICATION_RECOMMENDATION = "notification_recommendation_impression"
    private const val EVENT_VIDEO_RESIZE = "video_resize"

    /**
     * Held for the life of the process and read by every later send until replaced; only the
     * content id and section can be cleared, through setContent.
     */
    private var screenName: String? = null
    private var roadblockName: String? = null
    private var currentContentId: String? = null
    private var currentContentSection: String? = null
    /**
     * Written by setOriginatingFrontCardContext and cleared by takeOriginatingFrontCard, so only
     * one content view carries it.
     */
    private var originatingFrontCard: String? = null

    /** The application context of the last call that brought one, for the calls that bring none. */
    private var lastContext: Context? = null

    /** The gateway of the running app, or null when the application offers no component. */
    private fun gateway(context: Context?): AnalyticsGateway? {
        // A null context returns before lastContext is touched, so a call without context never
        // erases the remembered one.
        val app = context?.applicationContext ?: return null
        // Remembered even when the entry point lookup that follows fails.
        lastContext = app
        // A failed entry point lookup becomes null, so tracking does nothing instead of throwing
        // into the caller.
        return try {
            EntryPointAccessors.fromApplication(app, AnalyticsEntryPoint::class.java).getAnalytics()
        } catch (e: RuntimeException) {
            null
        } catch (e: ClassCastException) {
            null
        }
    }

    private fun send(context: Context?, name: String, vararg params: Pair<String, Any?>) {
        // Insertion order puts the sticky values first; a parameter with the same key then
        // replaces the value, for example trackArticle with section "sports" while the stored
        // section is "news" sends "sports".
        val values = LinkedHashMap<String, String>()
        screenName?.let { values[Param.SCREEN_NAME] = it }
        roadblockName?.let { values[Param.PROMO] = it }
        currentContentId?.let { values[Param.CONTENT_ID] = it }
        currentContentSection?.let { values[Param.CONTENT_ORIGINATING_SECTION] = it }
        for ((key, value) in params) {
            // Null parameters are skipped rather than removing a sticky value with the same key;
            // booleans and numbers become text such as "true" and "3".
            if (value != null) values[key] = value.toString()
        }
        // Without a gateway the event is built and dropped.
        gateway(context)?.logEvent(name, values)
    }

    /**
     * Spread into send's parameters with *; a null content gives two null values, which send
     * drops.
     */
    private fun contentParams(content: Content?): Array<Pair<String, Any?>> = arrayOf(
        Param.CONTENT_ID to content?.id,
        Param.CONTENT_TYPE to content?.contentType
    )

    /** The front card context is attached to the next content view only. */
    private fun takeOriginatingFrontCard(): String? = originatingFrontCard.also { originatingFrontCard = null }

    //region Screen and user state

    override fun setScreenName(screenName: CharSequence) = setScreenName(screenName.toString())

    @JvmStatic
    fun setScreenName(screenName: String) {
        // Applies to every later event until the next call or trackFront replaces it.
        this.screenName = screenName
    }

    @JvmStatic
    fun setRoadblockName(roadblockName: String) {
        this.roadblockName = roadblockName
    }

    /** The content being read and its section; nulls clear them. */
    @JvmStatic
    fun setContent(content: Content?, section: String?) {
        // Content views also pass the content's own id as a parameter, which replaces this one for
        // that event.
        currentContentId = content?.id
        currentContentSection = section
    }

    @JvmStatic
    fun setOriginatingFrontCardContext(isMediaContent: Boolean, isLeadCard: Boolean, isBreakingCard: Boolean) {
        // Joins three flags with "|", for example media content on a non-lead breaking card gives
        // "media|card|breaking".
        originatingFrontCard = listOf(
            if (isMediaContent) "media" else "text",
            if (isLeadCard) "lead" else "card",
            if (isBreakingCard) "breaking" else "standard"
        ).joinToString("|")
    }

    @JvmStatic
    fun setGaGupId(context: Context, anonymousId: String?) {
        gateway(context)?.setUserProperty(Param.ANONYMOUS_ID, anonymousId)
    }

    @JvmStatic
    fun setGaLoggedIn(context: Context, loggedIn: String) {
        // Kotlin's toBoolean is true only for "true" in any case, so any other text, such as "yes"
        // or "1", reports "anonymous".
        gateway(context)?.setUserProperty(Param.USER_STATUS, if (loggedIn.toBoolean()) "loggedin" else "anonymous")
    }

    @JvmStatic
    fun setGaSubscriberStatus(context: Context) {
        // Access is checked at call time, so the property only changes when this is called again.
        gateway(context)?.setUserProperty(Param.USER_INSIGHTS, if (SubscriptionManager.hasAccess(context)) "subscriber" else "non-subscriber")
    }

    @JvmStatic
    fun setGaOffsetHours(context: Context) {
        // The offset at the current moment includes daylight saving; UTC-5 gives -18000000 /
        // 3600000.0 = -5.0, sent as "-5.0", and UTC+5:30 gives "5.5".
        val offsetHours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3_600_000.0
        gateway(context)?.setUserProperty(Param.CLIENT_TIME_ZONE_OFFSET, offsetHours.toString())
    }

    @JvmStatic
    fun setUserPermissionSalePiiUserProperty(context: Context, permitted: String) {
        gateway(context)?.setUserProperty("user_permission_sale_pii", permitted)
    }

    @JvmStatic
    fun gaAdjustCampaignId(context: Context) {
        val campaign = PreferencesManager.getAdjustCampaignId(context)
        // Recorded both as a user property and as a legacy event; a null campaign is handed to the
        // user property as null and is left out of the event's parameters.
        gateway(context)?.setUserProperty(Param.ADJUST_CAMPAIGN, campaign)
        send(context, Param.ADJUST_CAMPAIGN_LEGACY, Param.ADJUST_CAMPAIGN to campaign)
    }

    override fun gaStoreCampaignUserProp(campaign: String) {
        // Uses the remembered context, so this does nothing until an earlier call has supplied
        // one.
        gateway(lastContext)?.setUserProperty(Param.ADJUST_CAMPAIGN, campaign)
    }

    //endregion

    //region Actions and navigation

    override fun trackAction(action: CharSequence, context: Context) = trackAction(action.toString(), context)

    @JvmStatic
    fun trackAction(action: String, context: Context) {
        send(context, EVENT_ACTION, Param.ACTION to action)
    }

    @JvmStatic
    fun trackGenericEvent(event: String, context: Context?) {
        // A null context falls back to the remembered one.
        send(context ?: lastContext, EVENT_GENERIC, Param.EVENT_DATA to event)
    }

    @JvmStatic
    fun trackAdjustEvent(context: Context, @StringRes tokenId: Int) {
        val token = context.getString(tokenId)
        // The token is sent to Adjust directly, whether or not a gateway exists, and is then also
        // logged to the gateway as the label.
        Adjust.trackEvent(AdjustEvent(token))
        send(context, "adjust_event", Param.LABEL to token)
    }

    override fun trackTabSelect(tabName: String, context: Context) {
        send(context, Event.NAVIGATION_TAB, Param.LABEL to tabName)
    }

    override fun gaNavigateToSection(context: Context, sectionName: CharSequence, placement: CharSequence) =
        gaNavigateToSection(context, sectionName.toString(), placement.toString())

    @JvmStatic
    fun gaNavigateToSection(context: Context, sectionName: String, placement: String) {
        send(context, Event.NAVIGATION_SECTION, Param.NAVIGATION_SECTION to sectionName, Param.LOCATION to placement)
    }

    override fun trackFront(frontName: String, containsVideo: Boolean, context: Context, subsection: String?) {
        // Set before send, so this event and all later ones carry the front name as the screen
        // name.
        screenName = frontName
        gateway(context)?.setScreenName(frontName)
        send(context, EVENT_FRONT_VIEW, Param.MODULE_NAME to frontName, Param.CONTENT_VIDEO_TYPE to containsVideo, Param.CONTENT_SSTS_SUBSECTION to subsection)
    }

    override fun trackSettings(settingsPage: String, context: Context) {
        // Settings and weather pages reuse the front view event with a prefixed module name, for
        // example "settings|notifications", and leave the screen name unchanged.
        send(context, EVENT_FRONT_VIEW, Param.MODULE_NAME to "settings|$settingsPage")
    }

    override fun trackWeather(weatherPage: String, context: Context) {
        send(context, EVENT_FRONT_VIEW, Param.MODULE_NAME to "weather|$weatherPage")
    }

    override fun trackOfflineReadingStart(context: Context) {
        // The event name here comes from a Param constant; the four offline reading calls differ
        // only in the action text.
        send(context, Param.OFFLINE_READING_INTERACTION, Param.ACTION to "start")
    }

    override fun trackOfflineReadingCancel(context: Context) {
        send(context, Param.OFFLINE_READING_INTERACTION, Param.ACTION to "cancel")
    }

    override fun trackOfflineReadingStartOnLaunchTurnedOn(context: Context) {
        send(context, Param.OFFLINE_READING_INTERACTION, Param.ACTION to "startonlaunch|on")
    }

    override fun trackOfflineReadingStartOnLaunchTurnedOff(context: Context) {
        send(context, Param.OFFLINE_READING_INTERACTION, Param.ACTION to "startonlaunch|off")
    }

    @JvmStatic
    fun trackNearbyNewsMoreStoriesOpen(context: Context) {
        send(context, EVENT_ACTION, Param.ACTION to "nearbynews|morestories|open")
    }

    @JvmStatic
    fun trackNearbyNewsMoreStoriesDownload(context: Context) {
        send(context, EVENT_ACTION, Param.ACTION to "nearbynews|morestories|download")
    }

    @JvmStatic
    fun trackLocalPromoSelected(context: Context) {
        send(context, EVENT_ACTION, Param.ACTION to "localpromo|selected")
    }

    @JvmStatic
    fun trackArticleTap(actionTapped: String?, label: String, context: Context) {
        // A null action is dropped, leaving only the label.
        send(context, EVENT_ACTION, Param.ACTION to actionTapped, Param.LABEL to label)
    }

    //endregion

    //region Modules

    override fun gaModuleArticleTap(context: Context, moduleName: CharSequence, content: Content?, position: Int?) =
        gaModuleArticleTap(context, moduleName.toString(), content, position)

    @JvmStatic
    fun gaModuleArticleTap(context: Context, moduleName: String, content: Content? = null, position: Int? = null) {
        // The default arguments apply to Kotlin callers; Java callers, through @JvmStatic, pass
        // all four arguments.
        send(context, Event.MODULE_ARTICLE_TAP, Param.EVENT_MODULE_NAME to moduleName, Param.EVENT_MODULE_INDEX to position, *contentParams(content))
    }

    override fun gaModuleImpressionInformation(context: Context, moduleName: String, position: Int?, content: Content?, itemCount: Int?) {
        // The item count is reported as the total count parameter, and a null count is omitted.
        send(context, Event.MODULE_IMPRESSION, Param.EVENT_MODULE_NAME to moduleName, Param.EVENT_MODULE_INDEX to position,
            Param.GNT_PLAYLIST_TOTAL_COUNT to itemCount, *contentParams(content))
    }

    @JvmStatic
    fun gaModuleImpression(context: Context, moduleName: String) {
        send(context, Event.MODULE_IMPRESSION, Param.EVENT_MODULE_NAME to moduleName)
    }

    @JvmStatic
    fun gaModuleAction(context: Context, moduleName: String, action: String) {
        send(context, EVENT_MODULE_ACTION, Param.EVENT_MODULE_NAME to moduleName, Param.ACTION to action)
    }

    @JvmStatic
    fun gaModuleDismiss(context: Context, moduleName: String) {
        send(context, EVENT_MODULE_DISMISS, Param.EVENT_MODULE_NAME to moduleName)
    }

    @JvmStatic
    fun gaModuleSubscribeTap(context: Context, moduleName: String) {
        send(context, EVENT_MODULE_SUBSCRIBE_TAP, Param.EVENT_MODULE_NAME to moduleName)
    }

    @JvmStatic
    fun gaCatchUpModule(context: Context) {
        send(context, Event.MODULE_ARTICLE_TAP, Param.EVENT_MODULE_NAME to "caughtup")
    }

    @JvmStatic
    fun gaWeatherLocationModule(context: Context) {
        send(context, Event.MODULE_ARTICLE_TAP, Param.EVENT_MODULE_NAME to "weatherModule", Param.ACTION to "location")
    }

    /** An AR item shown in a list; [item] is the content or the list row holding it. */
    @JvmStatic
    fun gaARModuleImpression(context: Context, item: Any?) {
        send(context, Event.MODULE_IMPRESSION, Param.EVENT_MODULE_NAME to "augmentedreality",
            *contentParams(item as? Content), Param.LABEL to item?.javaClass?.simpleName)
    }

    @JvmStatic
    fun gaNewsletterSeeMore(context: Context, url: String?) {
        send(context, EVENT_MODULE_ACTION, Param.EVENT_MODULE_NAME to "newsletter", Param.ACTION to "seemore", Param.CLICK_URL_LEGACY to url)
    }

    @JvmStatic
    fun gaPromotionImpression(context: Context, productId: String?, creative: String, position: String) {
        send(context, EVENT_PROMOTION_IMPRESSION, Param.EVENT_PURCHASE_CONTENT_ID to productId, Param.PROMO to creative, Param.LOCATION to position)
    }

    @JvmStatic
    fun gaTopicInteraction(context: Context, source: String?, action: String?, topicName: String?, detail: String?) {
        send(context, EVENT_TOPIC_INTERACTION, Param.MODULE to source, Param.ACTION to action,
            Param.NOTIFICATIONS_TOPIC_INTERACTION to topicName, Param.EVENT_DETAIL to detail)
    }

    @JvmStatic
    fun gaNotificationRecomendationImpression(context: Context, channelLabel: String?, body: String?) {
        send(context, EVENT_NOTIFICATION_RECOMMENDATION, Param.LABEL to channelLabel, Param.NOTIFICATIONS_MESSAGE_TEXT to body)
    }

    //endregion

    //region Content views

    @JvmStatic
    fun trackArticle(article: Content, cst: String?, publicationName: String?, section: String?, articleNumber: Int, context: Context) {
        // The front card context is read and cleared while the arguments are built, so only this
        // view carries it; the section passed here replaces the stored content section.
        send(context, EVENT_CONTENT_VIEW, *contentParams(article), Param.CONTENT_CST to cst, Param.PUBLICATION_NAME to publicationName,
            Param.CONTENT_ORIGINATING_SECTION to section, Param.GNT_ITEM_NUMBER to articleNumber, Param.PAGE_COMPONENTS to takeOriginatingFrontCard())
    }

    @JvmStatic
    fun trackBigStoryArticle(context: Context, position: Int) {
        // Logged as a module tap with the position, not as a content view.
        send(context, Event.MODULE_ARTICLE_TAP, Param.EVENT_MODULE_NAME to "bigstory", Param.EVENT_MODULE_INDEX to position)
    }

    @JvmStatic
    fun trackLandingPageVideo(video: Content, section: String?, context: Context) {
        // The three landing page calls send the same event and differ only in the video type:
        // "landingpage", "360" or "playlist".
        send(context, EVENT_CONTENT_VIEW, *contentParams(video), Param.CONTENT_ORIGINATING_SECTION to section,
            Param.CONTENT_VIDEO_TYPE to "landingpage", Param.PAGE_COMPONENTS to takeOriginatingFrontCard())
    }

    @JvmStatic
    fun trackLandingPage360Video(video: Content, section: String?, context: Context) {
        send(context, EVENT_CONTENT_VIEW, *contentParams(video), Param.CONTENT_ORIGINATING_SECTION to section,
            Param.CONTENT_VIDEO_TYPE to "360", Param.PAGE_COMPONENTS to takeOriginatingFrontCard())
    }

    @JvmStatic
    fun trackLandingPageVideoPlaylist(playlist: Content, section: String?, context: Context) {
        send(context, EVENT_CONTENT_VIEW, *contentParams(playlist), Param.CONTENT_ORIGINATING_SECTION to section,
            Param.CONTENT_VIDEO_TYPE to "playlist", Param.PAGE_COMPONENTS to takeOriginatingFrontCard())
    }

    @JvmStatic
    fun trackVideoPlaylist(context: Context, playlist: Content, category: String?, section: String?) {
        // Does not read the front card context, so a pending one remains for the next content view
        // that does.
        send(context, EVENT_CONTENT_VIEW, *contentParams(playlist), Param.CATEGORY to category, Param.CONTENT_ORIGINATING_SECTION to section)
    }

    @JvmStatic
    fun trackVideoFromPlaylist(context: Context, playlist: Content?, video: Content?) {
        // The playlist id is sent as the playlist name; a null video sends only the sticky values
        // and the playlist.
        send(context, EVENT_CONTENT_VIEW, *contentParams(video), Param.CONTENT_PLAYLIST_NAME to playlist?.id)
    }

    @JvmStatic
    fun gaVideoResize(context: Context, video: Content?, playStatus: Any?, adName: Any?, videoType: String?, videoSize: Any?, playlist: Content?) {
        // Values typed Any are sent as their toString text.
        send(context, EVENT_VIDEO_RESIZE, *contentParams(video), Param.CONTENT_VIDEO_PLAY_STATUS to playStatus, Param.CONTENT_VIDEO_AD_NAME to adName,
            Param.CONTENT_VIDEO_TYPE to videoType, Param.CONTENT_VIDEO_SIZE to videoSize, Param.CONTENT_PLAYLIST_NAME to playlist?.id)
    }

    @JvmStatic
    fun trackPhoto(imageUrl: String?, context: Context, image: Image?, pageName: String?, title: String?) {
        // The title is preferred to the page name for the gallery name, and the gallery type is
        // sent only, as "image", when an image is given.
        send(context, EVENT_CONTENT_VIEW, Param.CONTENT_TYPE to "photo", Param.CLICK_URL_LEGACY to imageUrl,
            Param.CONTENT_PHOTO_GALLERY_NAME to (title ?: pageName), Param.CONTENT_ORIGINATING_SECTION to pageName,
            Param.CONTENT_PHOTO_GALLERY_TYPE to if (image != null) "image" else null)
    }

    //endregion
}
