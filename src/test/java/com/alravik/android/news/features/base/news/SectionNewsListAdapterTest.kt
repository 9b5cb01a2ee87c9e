/*
 * Checks that embedded posts on the home front load their HTML into web views and route link taps.
 * The test rewrites contents.json and fronts.json in BackendStandIn's data to add two posts,
 * copied from a1004, as a new home module. It clears the ContentRetriever cache before and after,
 * and restores both files in finally. It then launches the navigation activity and waits for two
 * OembedView web views. Finally it hands URLs to their web view client to see which intent each
 * tap starts.
 */
package com.alravik.android.news.features.base.news

import android.app.Application
import com.alravik.android.core_networking.ContentRetriever
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.features.base.view.OembedView
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.utils.StringTags
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class SectionNewsListAdapterTest {

    companion object {
        init { BackendStandIn.shared }
    }

    private val data = BackendStandIn.shared.data

    /**
     * Copies a1004 through its JSON text so the parsed entry is left unchanged, then sets a new
     * id, a headline and an oembed object with url, provider and html.
     */
    private fun post(id: String, url: String, provider: String, html: String): JSONObject {
        val all = JSONArray(File(data, "contents.json").readText())
        val base = (0 until all.length()).map { all.getJSONObject(it) }.first { it.getString("id") == "a1004" }
        return JSONObject(base.toString()).put("id", id).put("headline", "Post $id")
            .put("oembed", JSONObject().put("url", url).put("provider", provider).put("html", html))
    }

    /**
     * Lazy depth-first sequence of a view and all its descendants, the view itself first.
     */
    private fun views(view: View): Sequence<View> = sequenceOf(view) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /**
     * Calls the web view client's shouldOverrideUrlLoading directly with a main-frame GET request
     * made with a gesture, as a tap on a link would produce.
     */
    private fun tap(web: WebView, url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    @Test
    fun embeddedPostsOnAFrontLoadTheirTemplateAndOpenTheirLinks() {
        val fronts = File(data, "fronts.json"); val contents = File(data, "contents.json")
        // The original file text is kept so finally can write it back even if the test fails.
        val savedFronts = fronts.readText(); val savedContents = contents.readText()
        val tweetUrl = "https://twitter.com/alravik/status/1234"
        val ownLink = "https://www.alravik.example/sports/"
        try {
            ContentRetriever.clearCache() // the launcher's feed, cached by earlier tests, would hide the posts
            // Appends two posts to the existing contents: one with a Twitter blockquote, one with
            // a plain link on the app's own site.
            contents.writeText(JSONArray(savedContents)
                .put(post("o5001", tweetUrl, "Twitter", "<blockquote class=\"twitter-tweet\"><a href=\"$tweetUrl\">post</a></blockquote>"))
                .put(post("o5002", ownLink, "Alravik", "<p><a href=\"$ownLink\">Scores</a></p>")).toString())
            // Appends a module named posts holding both new ids to the home front's modules.
            fronts.writeText(JSONObject(savedFronts).also { f ->
                f.getJSONObject("home").getJSONArray("modules").put(JSONObject().put("name", "posts").put("contentIds", JSONArray().put("o5001").put("o5002")))
            }.toString())

            val app = ApplicationProvider.getApplicationContext<Application>()
            val activity = Robolectric.buildActivity(ActivityNavigation::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
            var posts = emptyList<WebView>()
            val end = System.currentTimeMillis() + 15_000
            // Polls up to 15 seconds, collecting the OembedView web views again after each looper
            // idle until two are found.
            while (System.currentTimeMillis() < end && posts.size < 2) {
                ShadowLooper.idleMainLooper(); Thread.sleep(50)
                posts = views(activity.window.decorView).filterIsInstance<OembedView>().map { it.findViewById<WebView>(R.id.webview_oembed) }.toList()
            }
            assertEquals(2, posts.size)
            // The tweet's web view is the one whose last loaded data contains the blockquote
            // class; that data must also include the Twitter widget script.
            val tweet = posts.first { "twitter-tweet" in shadowOf(it).lastLoadDataWithBaseURL.data }
            assertTrue("platform.twitter.com/widgets.js" in shadowOf(tweet).lastLoadDataWithBaseURL.data)

            // A web link opens through the app's link handling; a link on the app's site is a deep link.
            tap(tweet, tweetUrl)
            val web = shadowOf(activity).nextStartedActivity
            // Compares action and URL as a pair so a single assertion covers both.
            assertEquals(Intent.ACTION_VIEW to tweetUrl, web.action to web.dataString)
            tap(posts.first { it != tweet }, ownLink)
            // Idles the looper so work posted by the tap runs before the started intent is read.
            ShadowLooper.idleMainLooper()
            val deepLink = shadowOf(activity).nextStartedActivity
            assertEquals(ActivityNavigation::class.java.name, deepLink.component!!.className)
            // The sports path of the app's own link becomes the SECTION extra.
            assertEquals("sports", deepLink.getStringExtra(StringTags.SECTION))
        } finally {
            fronts.writeText(savedFronts); contents.writeText(savedContents)
            // Clears the cache again so later tests do not see the added posts.
            ContentRetriever.clearCache()
        }
    }
}
