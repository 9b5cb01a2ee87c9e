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

    companion object {
        init { BackendStandIn.shared }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val realm: Realm = Realm.getDefaultInstance()

    private fun front(name: String) = NavModule().apply { this.name = name }

    @Test
    fun yourTopicsIsBuiltFromFollowedTopicsOnlyOnAllowedFrontsAndThenServedFromCache() {
        val config = ApplicationConfiguration.fromJson("""{
            "numFollowTopicResultsToDisplay": 12,
            "personalizedModuleConfigs": [
              {"type": "YOUR_TOPICS", "enabled": true, "analyticsTag": "yourtopics", "title": "Your Topics",
               "frontRestriction": ["home"], "noOlderThan": "7d"},
              {"type": "AD_FREE_INLINE", "enabled": true, "analyticsTag": "adfree", "title": "Ad free"}
            ]
        }""")!!
        ApplicationConfiguration.setAppConfig(config)
        val (yourTopics, adFree) = config.personalizedModuleConfigs
        PreferencesManager.addFollowedTopic(context, "t1", "Weather", 1)
        PreferencesManager.addFollowedTopic(context, "t2", "Sports", 1)
        val repository = PersonalizedModuleConfigRepository(context)

        // A front outside the restriction gets nothing, and nothing is cached for it.
        assertNull(getActiveModule(context, front("sports"), realm, 0, yourTopics, repository))
        assertNull(repository.getConfig("sports", PersonalizeModuleType.YOUR_TOPICS, "yourtopics"))

        // On the allowed front the search covers exactly the followed topics.
        val built = getActiveModule(context, front("home"), realm, 0, yourTopics, repository)
        assertNotNull(built)
        built!!
        assertEquals(PersonalizeModuleType.YOUR_TOPICS, built.type)
        assertEquals("yourtopics", built.analyticsTag)
        assertEquals("asset_by_tag_id", built.searchTemplate)
        val search = built.searchParameters!!
        assertEquals(listOf("t1", "t2"), search.tagIds)
        assertEquals(12, search.pageSize)
        assertEquals(if (getDefaultSiteCode() == "USAT") null else "7d", search.noOlderThan)

        // Following another topic afterwards changes nothing: the cached module is returned.
        PreferencesManager.addFollowedTopic(context, "t3", "Politics", 1)
        val again = getActiveModule(context, front("home"), realm, 0, yourTopics, repository)
        assertSame(built, again)
        assertEquals(listOf("t1", "t2"), again!!.searchParameters!!.tagIds)

        // The ad-free inline type is never produced, even unrestricted and enabled.
        assertNull(getActiveModule(context, front("home"), realm, 0, adFree, repository))
    }
}
