package com.alravik.android.news.features.front.domain

import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.EuclidApp
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.front.domain.BottomBarItem.ENewspaper
import com.alravik.android.news.features.front.domain.BottomBarItem.ForYou
import com.alravik.android.news.features.front.domain.BottomBarItem.Obits
import com.alravik.android.news.features.front.domain.BottomBarItem.Popular
import com.alravik.android.news.features.front.domain.BottomBarItem.Puzzles
import com.alravik.android.news.features.front.domain.BottomBarItem.Saved
import com.alravik.android.news.features.front.domain.BottomBarItem.Sections
import com.alravik.android.news.features.front.domain.BottomBarItem.TopStories
import com.alravik.android.news.features.front.domain.BottomBarItem.Topics
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class GetBottomBarUseCaseTest {

    companion object {
        init { BackendStandIn.shared }
    }

    private fun config(json: String) = ApplicationConfiguration.fromJson(json)!!

    /** Built as the Hilt component does: the app's configuration repository plus an injected config. */
    private fun useCase(injected: String): GetBottomBarUseCase {
        val app = ApplicationProvider.getApplicationContext<EuclidApp>()
        val repository = EntryPointAccessors.fromApplication(app, EuclidApp.AppEntryPoint::class.java)
            .getConfigurationRepository()
        return GetBottomBarUseCase(repository, config(injected))
    }

    private fun GetBottomBarUseCase.items(json: String) = invoke(config(json), CoroutineScope(Job())).items.toList()

    private val paperOff = """{"eNewspaperConfig": {"paperEnabled": false}}"""

    @Test
    fun onAPhoneThePhoneFlagsPickTheTabsAndSavedComesBackLast() {
        // For You without topics starts from the ForYou menu; popular and obits are added, the
        // e-newspaper (from the injected config) takes Saved's place, puzzles then displaces
        // Popular, and the phone's Saved flag brings Saved back at the end.
        val withPaper = useCase("""{"eNewspaperConfig": {"paperEnabled": true, "blocker": {"toolbarTitle": "Print"}}}""")
        val rich = """{
            "forYouFrontEnabled": true, "followTopicsEnabled": false,
            "popularFrontEnabledOnPhone": true, "topicsFrontEnabledOnPhone": false,
            "obitsFrontEnabledOnPhone": true, "savedFrontEnabledOnPhone": true,
            "puzzlesTabConfig": {"enabled": true, "title": "Games"},
            "eNewspaperConfig": {"paperEnabled": false}
        }"""
        assertEquals(listOf(TopStories, ForYou, Sections, Obits, ENewspaper, Puzzles, Saved), withPaper.items(rich))
        assertEquals("Print", ENewspaper.titleString)
        assertEquals("Games", Puzzles.titleString)

        // Without the injected e-newspaper, puzzles displaces Saved instead and Popular stays.
        assertEquals(listOf(TopStories, ForYou, Sections, Popular, Obits, Puzzles, Saved), useCase(paperOff).items(rich))

        // Everything off for the phone (tablet flags on, which a phone ignores): the base menu
        // loses Saved, leaving Top Stories and Sections.
        val bare = """{
            "forYouFrontEnabled": false, "followTopicsEnabled": false,
            "popularFrontEnabledOnPhone": false, "popularFrontEnabledOnTablet": true,
            "topicsFrontEnabledOnTablet": true, "obitsFrontEnabledOnTablet": true,
            "savedFrontEnabledOnPhone": false, "savedFrontEnabledOnTablet": true,
            "eNewspaperConfig": {"paperEnabled": true, "blocker": {"toolbarTitle": "ignored"}}
        }"""
        assertEquals(listOf(TopStories, Sections), useCase(paperOff).items(bare))
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun onATabletForYouMeansTheFullMenuAndTheTabletFlagsDecide() {
        // On a tablet For You always starts from Version2 (even with topics following off); the
        // tablet topics flag keeps Topics, puzzles displaces Saved, and Saved off on tablets keeps
        // it out although the phone flags say otherwise.
        val tablet = """{
            "forYouFrontEnabled": true, "followTopicsEnabled": false,
            "topicsFrontEnabledOnTablet": true, "topicsFrontEnabledOnPhone": false,
            "popularFrontEnabledOnTablet": false, "popularFrontEnabledOnPhone": true,
            "obitsFrontEnabledOnTablet": false, "obitsFrontEnabledOnPhone": true,
            "savedFrontEnabledOnTablet": false, "savedFrontEnabledOnPhone": true,
            "puzzlesTabConfig": {"enabled": true, "title": "Puzzles"}
        }"""
        assertEquals(listOf(TopStories, ForYou, Sections, Topics, Puzzles), useCase(paperOff).items(tablet))

        // Without For You, topics following plus popular on tablet give Version2 and add Popular.
        val noForYou = """{
            "forYouFrontEnabled": false, "followTopicsEnabled": true,
            "popularFrontEnabledOnTablet": true, "topicsFrontEnabledOnTablet": true,
            "savedFrontEnabledOnTablet": true
        }"""
        assertEquals(listOf(TopStories, ForYou, Sections, Topics, Saved, Popular), useCase(paperOff).items(noForYou))
    }
}
