/*
 * Chooses which personalized modules a news front shows and builds the search description each one
 * needs. getCurrentPersonalizedModules opens the default Realm, reads the latest session id and
 * walks the app config's module list, passing each enabled entry to getActiveModule until the
 * limit is reached. getActiveModule first returns a config the repository already holds for the
 * front, type and analytics tag. Otherwise it decides from the module type, stored page views,
 * per-session tracking, followed topics and nearby properties whether the module is active, and
 * caches the result. getBecauseYouReadTopic and getNearbyLocalProperties supply the topic and
 * local sites some types need, and every Realm query runs on the one instance the caller opened.
 */
package com.alravik.android.news.features.front.modules.personalization

import android.content.Context
import android.location.Location
import com.alravik.android.configuration.entities.LocalProperty
import com.alravik.android.configuration.entities.PersonalizeModuleType
import com.alravik.android.configuration.entities.PersonalizedModuleConfig
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.content.news.articles.NewsContent
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.getDefaultContentTypes
import com.alravik.android.content.news.articles.getDefaultSiteCode
import com.alravik.android.content.news.articles.impl.contentapi.SearchParameters
import com.alravik.android.euclid_repository.tracking.models.PageView
import com.alravik.android.euclid_repository.tracking.models.PerSessionTracking
import com.alravik.android.euclid_repository.tracking.models.Session
import com.alravik.android.euclid_repository.tracking.usertracking.RealmDb
import com.alravik.android.news.R
import com.alravik.android.news.features.base.front.FrontUtilities
import com.alravik.android.news.features.base.news.modules.data.PersonalizedModuleConfigRepository
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.configuration.RecommendationsApis
import com.alravik.android.news.features.configuration.RemoteConfig
import com.alravik.android.news.features.configuration.entities.LocalPropertiesConfiguration
import com.alravik.android.news.features.configuration.impl.PersonalizeModuleConfig
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.utils.NavigationTransformer
import com.google.android.gms.common.util.CollectionUtils
import io.realm.Realm
import io.realm.exceptions.RealmFileException

/**
 * Default noOlderThan window for the Your Topics search, used when the module config gives none
 * and the default site code is not the excluded one.
 */
const val YOUR_TOPICS_AGE_FILTER = "14d"
/**
 * Builds at most [max] personalized modules for one front, in the order the app config lists them. A Realm
 * failure ends the loop early and returns the modules collected up to that point.
 */
fun getCurrentPersonalizedModules(
    context: Context,
    navModule: NavModule,
    max: Int,
    personalizedModuleConfigRepository: PersonalizedModuleConfigRepository
): MutableList<PersonalizeModuleConfig> {
    // Modules are added in config order, so an earlier config entry always wins a slot over a
    // later one when max is reached.
    val returnList = mutableListOf<PersonalizeModuleConfig>()

    // A max of zero or less skips Realm entirely and returns an empty list.
    if (max > 0) {
        try {
            // use closes the Realm after the loop, including when break or an exception leaves it
            // early.
            Realm.getDefaultInstance().use { realm ->
                val currentSessionId = getCurrentSessionId(realm)

                // The session id is read once, so every module in this pass measures its session
                // window from the same point.
                for (moduleConfig in ApplicationConfiguration.getAppConfig(context).personalizedModuleConfigs) {

                    if (moduleConfig.enabled) {

                        val trackedModule = getActiveModule(
                            context,
                            navModule,
                            realm,
                            currentSessionId,
                            moduleConfig,
                            personalizedModuleConfigRepository
                        )
                        if (trackedModule != null) {
                            returnList.add(trackedModule)
                        }
                    }

                    // The limit is checked after every entry, disabled ones included, so with max
                    // 2 the loop stops as soon as the second module is added.
                    if (returnList.size >= max) break
                }
            }
        } catch (fe: RealmFileException) {
            // Realm encountered an issue, need to delete it since it will no longer work.
            RealmDb.deleteRealm()
        } catch (fe: IllegalStateException) {
            // Realm could not be used in its current state; return the modules collected so far
        }
    }

    return returnList
}

/**
 * Treats the last Session in the query's result order as the current one; no sessions, a null id
 * or a Realm file error all yield 0.
 */
fun getCurrentSessionId(realm: Realm): Int {
    try {
        return if (realm.where(Session::class.java).findAll().isNotEmpty()) {
            val currentSession = realm.where(
                Session::class.java
            ).findAll()[realm.where(
                Session::class.java
            ).findAll().size - 1]
            // The id is narrowed to Int because the session window arithmetic and the between
            // queries below use Int bounds.
            currentSession?.id?.toInt() ?: 0
        } else {
            0
        }
    } catch (fe: RealmFileException) {
        // Realm encountered an issue, need to delete it since it will no longer work.
        RealmDb.deleteRealm()
    }

    // Reached only after the Realm file has been deleted in the catch above.
    return 0
}

/**
 * Returns null when the module is excluded, disabled or inactive. Recommended For You and
 * SportsPlus headlines always return a new config and skip the repository cache on both read and
 * write.
 */
fun getActiveModule(
    context: Context,
    navModule: NavModule,
    realm: Realm,
    currentSessionId: Int,
    moduleConfig: PersonalizedModuleConfig,
    personalizedModuleConfigRepository: PersonalizedModuleConfigRepository
): PersonalizeModuleConfig? {

    // ad free inline module
    if (moduleConfig.type == PersonalizeModuleType.AD_FREE_INLINE) {
        return null
    }

    // check if this module type is allowed for this front
    moduleConfig.frontRestriction?.apply {
        // A null restriction list allows every front; a non-null one must contain this front's
        // name exactly.
        if (!this.contains(navModule.name)) {
            return null
        }
    }
    var parsedModule: PersonalizeModuleConfig? = null

    if (moduleConfig.enabled) {

        var trackingTag = moduleConfig.analyticsTag
        // A cached config short-circuits every tracking query below, so the outcome is fixed for
        // as long as the repository keeps it.
        val cachedConfig = personalizedModuleConfigRepository.getConfig(
            navModule.name,
            moduleConfig.type,
            moduleConfig.analyticsTag
        )

        if (cachedConfig != null) {
            return cachedConfig
        }

        var moduleIsActive = false
        var navModuleLink: String? = null
        var topic: FollowedTopic? = null
        var searchTemplate: String? = null
        var searchParameters: SearchParameters? = null
        var moduleNavigation: NavModule? = null

        // Stays empty unless the near-you branch fills it.
        var localProperties: List<LocalProperty> = mutableListOf()

        when (moduleConfig.type) {
            PersonalizeModuleType.NEWS_NEAR_YOU -> {

                // news near you localized items
                if (moduleConfig.enabled) {
                    // Near-you queries are limited to the site codes of the nearby properties.
                    localProperties = getNearbyLocalProperties(context)
                }

                searchParameters =
                    SearchParameters(
                        assetTypes = Content.ContentType.TEXT.canonicalName,
                        pageSize = 20,
                        localProperties = localProperties.map { it.siteCode }
                    )
                // On the For You front the module is active even with no nearby properties, so its
                // search then carries an empty site list.
                moduleIsActive = FrontUtilities.isForYouFront(navModule) || localProperties.isNotEmpty()
                searchTemplate = "asset_recent_by_site"
            }

            PersonalizeModuleType.YOUR_TOPICS -> {
                // Followed topic ids become the tag filter, so with none followed the search has
                // no tag ids yet the module is still active.
                val followedTopics = PreferencesManager.getFollowedTopicsList(context)
                // Page size comes from numFollowTopicResultsToDisplay, or 40 when the config value
                // or the config itself is null.
                searchParameters = SearchParameters(
                    contentTypes = getDefaultContentTypes(),
                    tagIds = followedTopics.map { it.id },
                    pageSize = ApplicationConfiguration.getAppConfig(context)?.numFollowTopicResultsToDisplay
                        ?: 40,
                    localProperties = CollectionUtils.listOf(getDefaultSiteCode()),
                    noOlderThan = if (getDefaultSiteCode() == "USAT") null else moduleConfig.noOlderThan ?: YOUR_TOPICS_AGE_FILTER
                )
                moduleIsActive = true
                searchTemplate = "asset_by_tag_id"
            }

            PersonalizeModuleType.BECAUSE_YOU_READ -> {
                // get the top topic for rec section
                topic = getBecauseYouReadTopic(context, realm, currentSessionId, moduleConfig)
                // The remote flag suppresses this module even when a topic qualifies.
                moduleIsActive = topic != null && !RemoteConfig.showRecommendedForYouModule

                if (moduleIsActive) {
                    searchParameters =
                        SearchParameters(
                            assetTypes = Content.ContentType.TEXT.canonicalName,
                            tagIds = mutableListOf(topic?.id ?: ""),
                            pageSize = 20,
                            siteCode = getDefaultSiteCode()
                        )
                    searchTemplate = "asset_by_tag_id"
                }
            }

            PersonalizeModuleType.RECOMMENDED_FOR_YOU -> {
                // get the top topic for rec section
                when (RemoteConfig.recommendationsApiSource) {
                    // Only the tracking tag is set here, so the returned config carries a null
                    // search template and null search parameters.
                    RecommendationsApis.GOOGLE_REC_AI -> {
                        // Only the tracking tag is set for the remote recommendation sources, so
                        // the search template and search parameters stay null.
                        trackingTag = "morestoriesabout-grecai"
                    }
                    RecommendationsApis.PARSE_LY -> {
                        trackingTag = "morestoriesabout-parsely"
                    }
                    else -> {
                        // The topic only seeds the tag filter; the returned config always has
                        // topic = null.
                        topic = getBecauseYouReadTopic(context, realm, currentSessionId, moduleConfig)
                        trackingTag = "morestoriesabout"
                        searchParameters =
                            SearchParameters(
                                assetTypes = Content.ContentType.TEXT.canonicalName,
                                tagIds = CollectionUtils.listOf(topic?.id ?: ""),
                                pageSize = 5,
                                siteCode = getDefaultSiteCode()
                            )
                        searchTemplate = "asset_by_tag_id"
                    }
                }
                return PersonalizeModuleConfig(
                    type = PersonalizeModuleType.RECOMMENDED_FOR_YOU,
                    title = moduleConfig.title,
                    url = null,
                    analyticsTag = trackingTag,
                    topic = null,
                    multiTopic = moduleConfig.multiTopic,
                    searchTemplate = searchTemplate,
                    searchParameters = searchParameters,
                    contentType = moduleConfig.contentType,
                    count = moduleConfig.count,
                    fallbackTopics = moduleConfig.fallbackTopics,
                    premiumOnly = moduleConfig.premiumOnly,
                    sectionLink = null,
                    numberedCards = false
                )
            }

            PersonalizeModuleType.SPORTSPLUS_HEADLINES -> {
                return PersonalizeModuleConfig(
                    type = PersonalizeModuleType.SPORTSPLUS_HEADLINES,
                    title = moduleConfig.title,
                    url = null,
                    analyticsTag = trackingTag,
                    topic = null,
                    multiTopic = moduleConfig.multiTopic,
                    searchTemplate = null,
                    searchParameters = null,
                    contentType = moduleConfig.contentType,
                    headlineModule = true,
                    count = moduleConfig.count,
                    fallbackTopics = moduleConfig.fallbackTopics,
                    sectionLink = null,
                    numberedCards = false
                )
            }

            else -> {
                // initialize popular content

                if (moduleConfig.type == PersonalizeModuleType.POPULAR_CONTENT && moduleConfig.contentType == Content.ContentType.TEXT) {
                    trackingTag = "Trending"
                }

                // The content type picks which navigation index backs the module's view-all link:
                // photos go to the photo gallery index, video to the video index, everything else
                // to popular.
                val moduleNavType: NavModule.NavType = when (moduleConfig.contentType) {
                    Content.ContentType.PHOTOS -> {
                        NavModule.NavType.PHOTOGALLERYINDEX
                    }
                    Content.ContentType.VIDEO -> {
                        NavModule.NavType.VIDEOINDEX
                    }
                    else -> {
                        NavModule.NavType.POPULAR
                    }
                }

                // With no module of that type in the bundled navigation config, no link is set and
                // the module is never saved.
                moduleNavigation = NewsContent.getNavigation(
                    context,
                    R.raw.nav_config,
                    NavigationTransformer()
                ).getFirstModuleOfType(moduleNavType)

                if (moduleNavigation != null) {
                    // filter Popular Content by page view type
                    val pageViewTypeFilter = moduleConfig.pageViewType

                    // make sure user viewed enough items before showing a popular content module
                    val realmPageView = realm.where(PageView::class.java)
                        .between(
                            "session",
                            currentSessionId - moduleConfig.sessionCount,
                            currentSessionId
                        )

                    if (pageViewTypeFilter != null) {
                        val currentPvs = realmPageView
                            .equalTo("contentType", pageViewTypeFilter)
                            .equalTo("consumed", true)
                            .count()

                        // Example: count 5 and four consumed page views of the filtered type leave
                        // the module inactive.
                        if (currentPvs >= moduleConfig.count) {
                            moduleIsActive = true
                        }
                    }

                    // filter specific content metrics from per session tracking
                    moduleConfig.perSessionAttribute?.apply {
                        val attributeTracking =
                            realm.where(PerSessionTracking::class.java)
                                .between(
                                    "session",
                                    currentSessionId - moduleConfig.sessionCount,
                                    currentSessionId
                                )

                        // Sums the named numeric field over the session window. This assignment
                        // replaces any result from the page view check, so a true from there
                        // becomes false when the sum is below count.
                        val attributesCount = attributeTracking.sum(this).toInt()
                        moduleIsActive = attributesCount >= moduleConfig.count
                    }

                    // check if we personalize video module titles
                    if (moduleConfig.contentType == Content.ContentType.VIDEO) {
                        PreferencesManager.getPersonalizeVideo(context)
                    }

                    // check if we personalize photo title
                    if (moduleConfig.contentType == Content.ContentType.PHOTOS) {
                        PreferencesManager.getPersonalizePhoto(context)
                    }

                    // A non-null link is what lets this branch pass the save condition below
                    // without a search template or search parameters.
                    navModuleLink = ""
                    // The For You front overrides both tracking checks and always shows this
                    // module when its navigation exists.
                    if (FrontUtilities.isForYouFront(navModule)) {
                        moduleIsActive = true
                    }
                }
            }
        }
        // save personalized module
        if (moduleIsActive && (navModuleLink != null || (searchTemplate != null && searchParameters != null))) {
            parsedModule = PersonalizeModuleConfig(
                type = moduleConfig.type,
                title = moduleConfig.title,
                url = navModuleLink,
                analyticsTag = trackingTag,
                topic = topic,
                multiTopic = moduleConfig.multiTopic,
                searchTemplate = searchTemplate,
                searchParameters = searchParameters,
                contentType = moduleConfig.contentType,
                count = null,
                fallbackTopics = null,
                premiumOnly = moduleConfig.premiumOnly,
                sectionLink = moduleConfig.sectionLink,
                numberedCards = moduleConfig.numberedCards,
                viewAllFront = moduleNavigation
            )
        }
    }

    if (parsedModule != null) {
        // Only non-null results are cached, so an inactive module is re-evaluated against tracking
        // data on the next call.
        personalizedModuleConfigRepository.saveConfig(
            frontName = navModule.name,
            config = parsedModule
        )
    }

    return parsedModule
}

/**
 * Returns the most viewed primary tag the user does not follow, taken from consumed page views of
 * the configured type in the session window, or null when that tag's view count is below the
 * configured count.
 */
fun getBecauseYouReadTopic(
    context: Context,
    realm: Realm,
    currentSessionId: Int,
    moduleConfig: PersonalizedModuleConfig
): FollowedTopic? {
    val pageViews =
        realm.where(PageView::class.java)
            .between(
                "session",
                currentSessionId - moduleConfig.sessionCount,
                currentSessionId
            )
            .equalTo("contentType", moduleConfig.pageViewType)
            .equalTo("consumed", true)
            .findAll()

    // One page view per distinct primary tag stands for each tag that could be suggested.
    var nonFollowedViews = pageViews.where().distinct("primaryTagId").findAll()

    val followedTopics = PreferencesManager.getFollowedTopicsList(context)

    // Each pass narrows the previous result, removing one followed topic id at a time.
    for (topic in followedTopics) {
        nonFollowedViews =
            nonFollowedViews.where().notEqualTo("primaryTagId", topic.id).findAll()
    }

    var topContentViewCount = 0
    var topPageViewTag: FollowedTopic? = null
    // Only a strictly higher count replaces the leader, so on a tie the tag met first is kept.
    // Example: tag A with 3 views and tag B with 5 gives B with a count of 5.
    for (pv in nonFollowedViews) {
        if (pageViews.where().equalTo("primaryTagId", pv.primaryTagId)
                .findAll().size > topContentViewCount
        ) {
            topContentViewCount =
                pageViews.where().equalTo("primaryTagId", pv.primaryTagId)
                    .findAll().size
            topPageViewTag = FollowedTopic(pv.primaryTagId, pv.primaryTagName, 0)
        }
    }

    PreferencesManager.getPersonalizeText(context)

    // only return the top topic once it has been viewed often enough
    return if (topContentViewCount < moduleConfig.count) {
        null
    } else {
        topPageViewTag
    }
}

/**
 * Always returns true; the context is not read.
 */
fun isEnhancedFeedbackInline(context: Context): Boolean {
    return true
}
/**
 * Always returns false; the context is not read.
 */
fun isAdFreeInlineModuleActive(context: Context): Boolean {
    return false
}

/**
 * Chooses nearby properties from the last known location. Every property inside the inner radius
 * is returned. When none is inside it, the single best property between the inner and outer radius
 * is returned instead. Properties the user follows (by app id), the app's own site code, and site
 * codes the config cannot look up are skipped, all compared ignoring case.
 */
fun getNearbyLocalProperties(context: Context): MutableList<LocalProperty> {
    val localProperties = mutableListOf<LocalProperty>()

    val localPropsConfig =
        LocalPropertiesConfiguration.getLocalPropsConfig(context)
    val appConfig = ApplicationConfiguration.getAppConfig(context)
    val lastKnownLatLong = PreferencesManager.getLastKnownLatLongDecoded(context)
    val followedProperties = PreferencesManager.getSelectedPublicationsList(context)

    // the app's own property is never suggested
    val siteCode = ApplicationConfiguration.getAppConfig(
        context.applicationContext
    ).siteCode

    // pick local properties near the last known location
    if (lastKnownLatLong != null && lastKnownLatLong.size == 2) {
        val currLocation = Location("")
        val targetLocation = Location("")
        var foundCloser = false
        var highestInfluence = Float.MIN_VALUE

        currLocation.latitude = lastKnownLatLong[0]
        currLocation.longitude = lastKnownLatLong[1]

        // radii are configured in miles, converted to meters
        val maxRadiusMeters =
            appConfig.maxLocalContentRadius * 1609.344
        val radiusMeters =
            appConfig.localContentRadius * 1609.344

        for (prop in localPropsConfig.localProperties) {
            targetLocation.latitude = prop.latitude
            targetLocation.longitude = prop.longitude
            val distanceInMeters = currLocation.distanceTo(targetLocation)

            if (distanceInMeters <= maxRadiusMeters) {
                // A property the user already follows is skipped before any radius test, so it can
                // neither fill the inner list nor become the outer pick.
                if (followedProperties.any { it.equals(prop.appId, ignoreCase = true) }) {
                    continue
                }
                if (!siteCode.equals(
                        prop.siteCode,
                        ignoreCase = true
                    ) && localPropsConfig.getLocalPropertyBySiteCode(prop.siteCode) != null
                ) {
                    // The first inner-radius match clears any outer candidate chosen so far; later
                    // inner matches just append, because foundCloser stops further clears.
                    if (distanceInMeters < radiusMeters) {
                        if (!foundCloser) {
                            localProperties.clear()
                        }
                        foundCloser = true
                        localProperties.add(prop)
                    } else if (!foundCloser && ((maxRadiusMeters - distanceInMeters) * prop.influence) > highestInfluence && prop.reach > 2) {
                        highestInfluence =
                            ((maxRadiusMeters - distanceInMeters) * prop.influence).toFloat()
                        localProperties.clear()
                        localProperties.add(prop)
                    }
                }
            }
        }
    }

    return localProperties
}
