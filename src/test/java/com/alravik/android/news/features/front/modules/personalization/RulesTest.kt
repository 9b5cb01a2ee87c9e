/*
 * Checks the personalization rules that turn PersonalizedModuleConfig entries into modules for a
 * front: getActiveModule, getCurrentPersonalizedModules and getNearbyLocalProperties. Each test
 * parses configs with ApplicationConfiguration.fromJson and makes them current with setAppConfig.
 * Where the rules depend on the user, the tests record followed topics in PreferencesManager or
 * insert PageView rows into the default Realm, inside sessions opened by RealmDb.startSession. The
 * first test expects PersonalizedModuleConfigRepository to cache a built module by front, type and
 * analytics tag and to hand back that same object on later calls.
 */
package com.alravik.android.news.features.front.modules.personalization

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.configuration.entities.PersonalizeModuleType
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.content.news.articles.getDefaultSiteCode
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.features.base.news.modules.data.PersonalizedModuleConfigRepository
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.configuration.entities.PersonalizedModuleConfig
import com.alravik.android.content.nav.entities.NavModule.NavType
import com.alravik.android.euclid_repository.tracking.models.PageView
import com.alravik.android.euclid_repository.tracking.usertracking.RealmDb
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which personalized module configs getActiveModule turns into modules for a front. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    /**
     * Touching BackendStandIn.shared here initializes it once, when the class is initialized,
     * before any test runs.
     */
    companion object {
        init { BackendStandIn.shared }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * One default Realm per test instance, used both to insert page views and as the realm passed
     * to getActiveModule.
     */
    private val realm: Realm = Realm.getDefaultInstance()

    /**
     * A front here is only a NavModule with a name; nothing else of it is set.
     */
    private fun front(name: String) = NavModule().apply { this.name = name }

    @Test
    fun yourTopicsIsBuiltFromFollowedTopicsOnlyOnAllowedFrontsAndThenServedFromCache() {
        // numFollowTopicResultsToDisplay is an app-level setting, not part of either module
        // config; the test expects it to become the search page size of 12.
        val config = ApplicationConfiguration.fromJson("""{
            "numFollowTopicResultsToDisplay": 12,
            "personalizedModuleConfigs": [
              {"type": "YOUR_TOPICS", "enabled": true, "analyticsTag": "yourtopics", "title": "Your Topics",
               "frontRestriction": ["home"], "noOlderThan": "7d"},
              {"type": "AD_FREE_INLINE", "enabled": true, "analyticsTag": "adfree", "title": "Ad free"}
            ]
        }""")!!
        // Made current because the rules read app-level values such as the page size from the
        // current configuration, not only from the config passed in.
        ApplicationConfiguration.setAppConfig(config)
        // Destructuring follows the JSON array order: first YOUR_TOPICS, then AD_FREE_INLINE.
        val (yourTopics, adFree) = config.personalizedModuleConfigs
        PreferencesManager.addFollowedTopic(context, "t1", "Weather", 1)
        PreferencesManager.addFollowedTopic(context, "t2", "Sports", 1)
        val repository = PersonalizedModuleConfigRepository(context)

        // A front outside the restriction gets nothing, and nothing is cached for it.
        assertNull(getActiveModule(context, front("sports"), realm, 0, yourTopics, repository))
        // A rejected front leaves no cache entry for its front, type and tag.
        assertNull(repository.getConfig("sports", PersonalizeModuleType.YOUR_TOPICS, "yourtopics"))

        // On the allowed front the search covers exactly the followed topics.
        val built = getActiveModule(context, front("home"), realm, 0, yourTopics, repository)
        assertNotNull(built)
        built!!
        assertEquals(PersonalizeModuleType.YOUR_TOPICS, built.type)
        assertEquals("yourtopics", built.analyticsTag)
        assertEquals("asset_by_tag_id", built.searchTemplate)
        val search = built.searchParameters!!
        // The tag ids are the followed topic ids, in the order they were followed.
        assertEquals(listOf("t1", "t2"), search.tagIds)
        assertEquals(12, search.pageSize)
        // On the USAT default site code the noOlderThan limit of the config is expected to be
        // dropped; on any other site code it is kept as 7d.
        assertEquals(if (getDefaultSiteCode() == "USAT") null else "7d", search.noOlderThan)

        // Following another topic afterwards changes nothing: the cached module is returned.
        PreferencesManager.addFollowedTopic(context, "t3", "Politics", 1)
        val again = getActiveModule(context, front("home"), realm, 0, yourTopics, repository)
        // assertSame requires the very instance returned before, not an equal rebuild, which shows
        // that the repository's cached module is returned.
        assertSame(built, again)
        assertEquals(listOf("t1", "t2"), again!!.searchParameters!!.tagIds)

        // The ad-free inline type is never produced, even unrestricted and enabled.
        assertNull(getActiveModule(context, front("home"), realm, 0, adFree, repository))
    }

    /**
     * joinToString with its default ", " separator yields a valid JSON array. With no arguments it
     * yields an empty list, and every call also replaces the current app configuration.
     */
    private fun configs(vararg json: String): List<PersonalizedModuleConfig> =
        ApplicationConfiguration.fromJson("""{"personalizedModuleConfigs": [${json.joinToString()}]}""")!!
            .also { ApplicationConfiguration.setAppConfig(it) }.personalizedModuleConfigs

    /**
     * Inserts times page views in one transaction; each gets the id tag-0, tag-1 and so on, so the
     * rows stay distinct. tag is passed as is and, uppercased, as the last argument.
     */
    private fun read(session: Int, tag: String, times: Int, type: String = "text", consumed: Boolean = true) =
        realm.executeTransaction { r -> repeat(times) { r.insert(PageView(session, "$tag-$it", type, consumed, tag, tag.uppercase())) } }

    /**
     * A new repository on every call, so no cached module carries over between calls.
     */
    private fun active(config: PersonalizedModuleConfig, session: Int, front: String = "home") =
        getActiveModule(context, front(front), realm, session, config, PersonalizedModuleConfigRepository(context))

    @Test
    fun popularNeedsEnoughConsumedViewsOfItsTypeInsideTheSessionWindow() {
        val (popular) = configs("""{"type": "POPULAR_CONTENT", "analyticsTag": "pop", "title": "Popular",
            "contentType": "TEXT", "count": 2, "sessionCount": 1, "pageViewType": "text"}""")
        // Three sessions opened in order; only their order relative to the current one matters
        // below.
        val old = RealmDb.startSession().toInt()
        val previous = RealmDb.startSession().toInt()
        val current = RealmDb.startSession().toInt()
        read(old, "t-old", 5)
        read(current, "t-a", 1, consumed = false)
        read(current, "t-a", 1, type = "video")
        read(current, "t-a", 1)
        // With count 2, only one view in the current session qualifies: the unconsumed one and the
        // video one are left out, and the five in the old session are outside the window.
        assertNull(active(popular, current))
        // The For You front shows it whatever the counts are.
        assertNotNull(active(popular, current, "foryou"))

        // One more consumed text view, in the session just before the current one, makes two. So
        // with sessionCount 1 the window is expected to reach back exactly one session, but not to
        // the old one.
        read(previous, "t-b", 1)
        val built = active(popular, current)!!
        // The built module carries the tag Trending, not the pop tag from the config.
        assertEquals("Trending", built.analyticsTag)
        assertEquals(NavType.POPULAR, built.viewAllFront!!.navigationType)
    }

    @Test
    fun maxCapsHowManyModulesArePicked() {
        configs(*arrayOf("yt1", "yt2", "yt3").map { """{"type": "YOUR_TOPICS", "analyticsTag": "$it", "title": "$it"}""" }.toTypedArray())
        val repository = PersonalizedModuleConfigRepository(context)
        // max 2 keeps the first two configs in their configured order; max 0 yields an empty list,
        // not null.
        assertEquals(listOf("yt1", "yt2"), getCurrentPersonalizedModules(context, front("home"), 2, repository).map { it.analyticsTag })
        assertEquals(emptyList<Any>(), getCurrentPersonalizedModules(context, front("home"), 0, repository))
    }

    @Test
    fun becauseYouReadPicksTheMostReadTopicNotFollowedOnceReadOftenEnough() {
        // Two BECAUSE_YOU_READ configs that differ only in the number of reads they require: 2 and
        // 3.
        val (twice, thrice) = configs(
            """{"type": "BECAUSE_YOU_READ", "analyticsTag": "byr", "count": 2, "pageViewType": "text"}""",
            """{"type": "BECAUSE_YOU_READ", "analyticsTag": "byr3", "count": 3, "pageViewType": "text"}"""
        )
        val session = RealmDb.startSession().toInt()
        read(session, "t-a", 3)
        read(session, "t-b", 2)
        read(session, "t-c", 1)
        // Views counted per topic: t-a 3 but followed, t-b 2, t-c 1. t-d has 4 views, but they are
        // videos and do not match the text page view type.
        read(session, "t-d", 4, type = "video")
        PreferencesManager.addFollowedTopic(context, "t-a", "A", 1)

        val built = active(twice, session)!!
        // t-b is the most read topic that is not followed and meets the count of 2; with a count
        // of 3 no topic qualifies.
        assertEquals("t-b", built.topic!!.id)
        assertEquals(listOf("t-b"), built.searchParameters!!.tagIds)
        assertNull(active(thrice, session))
    }

    @Test
    fun nearbyLocalPropertiesComeFromTheLastLocationLeavingOutFollowedOnes() {
        // An empty config list resets the current app configuration before the location checks.
        configs()
        PreferencesManager.setLastKnownLatLong(context, doubleArrayOf(44.4583, -93.1616))
        // From the first stored location exactly one nearby property is expected, NRTH.
        assertEquals(listOf("NRTH"), getNearbyLocalProperties(context).map { it.siteCode })
        // About 50 miles away: outside the inner radius, the best one inside the outer radius.
        PreferencesManager.setLastKnownLatLong(context, doubleArrayOf(45.18, -93.1616))
        assertEquals(listOf("NRTH"), getNearbyLocalProperties(context).map { it.siteCode })
        // The followed publications (kept by app id) are never suggested.
        PreferencesManager.setSelectedPublicationsList(context, listOf("com.alravik.android.northfield"))
        // Selecting this app id is expected to remove NRTH, so NRTH's publication is the one kept
        // under that app id.
        assertEquals(emptyList<String>(), getNearbyLocalProperties(context).map { it.siteCode })
    }
}
