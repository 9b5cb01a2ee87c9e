/*
 * Robolectric tests of the ad slots and ad requests. Each test builds the app's launch activity
 * through front(), adds views to it, and waits for asynchronous results with waitFor, which pumps
 * the main looper. Subscription access changed by a test is reset after each test through signOut,
 * so ad-free access does not leak into the next test.
 */
package com.alravik.android.ads

import com.alravik.android.subscriptions.setAccessForTesting
import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.ads.ui.ParanoidContainer
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.features.SubscriptionFeature
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.features.base.news.NewsListViewModel
import com.alravik.android.news.features.base.news.SectionNewsListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.annotation.Config
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.front.modules.ad.FrontAdModule
import com.alravik.android.news.features.sports_scores.SearchViewModel
import com.alravik.android.subscriptions.SubscriptionManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.teads.adapter.admob.TeadsAdapter
import tv.teads.sdk.TeadsMediationSettings
import tv.teads.sdk.mediation.TeadsHelper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DfpAdRetrieverTest {

    companion object {
        /**
         * Touches BackendStandIn.shared once when the class loads, before any test builds an
         * activity.
         */
        init { BackendStandIn.shared }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() = SubscriptionManager.setAccessForTesting(null, false, emptyList())

    private fun front(): Activity =
        Robolectric.buildActivity(ActivityNavigation::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    private fun Activity.show(view: View) = findViewById<ViewGroup>(android.R.id.content).addView(view)

    /**
     * Polls until the condition holds or ten seconds pass. It idles the main looper for 20 ms and
     * sleeps 10 ms between checks. A timeout returns quietly, so the assertions that follow are
     * what fail.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && !what()) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(10) }
    }

    /**
     * A depth-first search that returns the first AdManagerAdView in child order, or null.
     */
    private fun adViewIn(view: View): AdManagerAdView? = when (view) {
        is AdManagerAdView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { adViewIn(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Records each callback as text, such as "none 4", so a test can compare the exact sequence it
     * heard.
     */
    private class Outcome : AdUtility.ParamountAdRequestListener {
        val heard = mutableListOf<String>()
        override fun onAdNotRetrieved(adCount: Int) { heard += "none $adCount" }
        override fun onParamountAdRetrieved(adCount: Int) { heard += "paramount $adCount" }
        override fun onNonParamountAdRetrieved(adCount: Int) { heard += "ad $adCount" }
    }

    @Test
    @Config(qualifiers = "h4000dp")
    fun theHomeFrontsAdSlotGetsALoadedAdOfTheConfiguredSize() {
        val activity = front()
        waitFor { adViewIn(activity.window.decorView)?.adSize != null }

        val adView = adViewIn(activity.window.decorView)!!
        assertEquals(AdSize(300, 250), adView.adSize)
        assertEquals("/0000/alravik/news/home", adView.adUnitId)
        val container = generateSequence(adView.parent as View) { it.parent as? View }.first { it is ParanoidContainer }
        // The container's height is 250dp in pixels. For example, at density 2.0 that is 500.
        assertEquals(Math.round(250 * app.resources.displayMetrics.density), container.layoutParams.height)

        // With ad-free access the front has no ad slot.
        SubscriptionManager.setAccessForTesting(null, true, listOf(SubscriptionFeature.AdFree.id))
        val adFree = front()
        waitFor { adFree.findViewById<RecyclerView>(R.id.front)?.adapter != null }
        val items = (adFree.findViewById<RecyclerView>(R.id.front).adapter as SectionNewsListAdapter).model.newsListItems
        assertTrue(items.isNotEmpty() && items.none { it is NewsListViewModel.NewsListAdItem })
    }

    @Test
    fun theRequestCarriesConsentAndCategoryExclusions() {
        val activity = front()
        // Sets the consent status, builds a retriever with two category exclusions, attaches its
        // ad view, and returns the first request it sends.
        fun request(consent: Int): com.google.android.gms.ads.admanager.AdManagerAdRequest {
            ConsentService.setAuthorizationStatus(app, ConsentService.DFP_ID, consent)
            val listener = object : AdUtility.AdRequestListener {
                override fun onAdRetrieved(adPosition: String) {}
                override fun onAdNotRetrieved(adPosition: String) {}
            }
            val retriever = DfpAdRetriever(activity, ApplicationConfiguration.getAdConfig(app), "section_front_bottom", "news",
                AdParams.MutableBuilder(activity).build(), listener, null, "test", null)
            retriever.setCategoryExclusions(listOf("alcohol", "gambling"))
            activity.show(retriever.ad!!)
            waitFor { retriever.adView?.lastRequest != null }
            return retriever.adView!!.lastRequest
        }

        val granted = request(ConsentService.GRANTED)
        assertEquals(listOf("alcohol", "gambling"), granted.categoryExclusions)
        val extras = granted.getNetworkExtrasBundle(AdMobAdapter::class.java)
        assertEquals("alcohol,gambling", extras.getString(AdParams.KEY_CATEGORY))
        // With consent granted, the network extras carry no rdp key, and default shared
        // preferences hold no gad_rdp value.
        assertTrue(!extras.containsKey("rdp") && !PreferenceManager.getDefaultSharedPreferences(app).contains("gad_rdp"))

        val denied = request(ConsentService.DENIED).getNetworkExtrasBundle(AdMobAdapter::class.java)
        // With consent denied, the extras carry rdp = 1, and gad_rdp = 1 is written to default
        // shared preferences.
        assertEquals(1, denied.getInt("rdp"))
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("gad_rdp", 0))
    }

    @Test
    fun aRebuiltRequestDetachesTheTeadsListenerOfTheFirstBuild() {
        val activity = front()
        val listener = object : AdUtility.AdRequestListener {
            override fun onAdRetrieved(adPosition: String) {}
            override fun onAdNotRetrieved(adPosition: String) {}
        }
        // The 300x250 slot has a Criteo unit, so the request is built once and again when the bid arrives.
        val retriever = DfpAdRetriever(activity, ApplicationConfiguration.getAdConfig(app), "section_front_bottom", "news",
            AdParams.MutableBuilder(activity).build(), listener, null, "test", ApplicationConfiguration.getAppConfig(app).criteoConfig)
        activity.show(retriever.getAd(TeadsMediationSettings.Builder())!!)
        waitFor { retriever.adView?.lastRequest != null }

        // The key of the request that was sent last must still have its listener. The test takes
        // key - 1 as the key from the first build and expects that listener to be gone.
        val key = retriever.adView!!.lastRequest.getNetworkExtrasBundle(TeadsAdapter::class.java).getInt("mediationListenerKey")
        assertNotNull(TeadsHelper.getListener(key))
        assertNull(TeadsHelper.getListener(key - 1))
    }

    @Test
    fun anUnconfiguredSlotCollapsesAndAdFreeSearchHasNoAdRows() {
        val activity = front()
        val outcome = Outcome()
        // An ad count of 4 with a position name that has no configuration.
        val module = FrontAdModule(activity, 4, "news", "news", positionName = "nowhere", paramountAdRequestListener = outcome)
        val slot = module.getView(null)
        activity.show(slot)
        waitFor { outcome.heard.isNotEmpty() }
        // Exactly one callback is heard, reporting that no ad came back for the count of 4.
        assertEquals(listOf("none 4"), outcome.heard)
        assertEquals(View.GONE, slot.visibility)

        // Counts the ad rows that SearchViewModel inserts among six content items.
        fun adRows() = SearchViewModel(activity).apply { addContent((0 until 6).map { i -> Content().apply { id = "c$i" } }) }
            .newsListItems.count { it is NewsListViewModel.NewsListAdItem }
        assertEquals(1, adRows())
        SubscriptionManager.setAccessForTesting(null, true, listOf(SubscriptionFeature.AdFree.id))
        assertEquals(0, adRows())
    }

    @Test
    fun theWebViewSearchLooksThroughEverySiblingBranch() {
        val root = FrameLayout(app)
        val web = WebView(app)
        root.addView(FrameLayout(app).apply { addView(web) })
        root.addView(FrameLayout(app))
        assertSame(web, DfpAdRetriever.findWebViewChild(root, 0))

        val wide = FrameLayout(app)
        repeat(6) { wide.addView(FrameLayout(app)) }
        // also() takes the WebView out of its old parent first, because a view can have only one
        // parent. It then sits under the seventh child.
        wide.addView(FrameLayout(app).apply { addView(web.also { (it.parent as ViewGroup).removeView(it) }) })
        assertSame(web, DfpAdRetriever.findWebViewChild(wide, 0))

        val deep = FrameLayout(app)
        (0 until 6).fold(deep as ViewGroup) { parent, _ -> FrameLayout(app).also { parent.addView(it) } }
            .addView(WebView(app))
        // Here the WebView lies under six nested FrameLayouts, and the search returns null.
        assertNull("the search stops five levels down", DfpAdRetriever.findWebViewChild(deep, 0))
    }
}
