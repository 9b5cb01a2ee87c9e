package com.alravik.android.news.features.base.view

import android.app.Activity
import android.webkit.WebView
import com.alravik.android.content.news.articles.entities.Oembed
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OembedViewTest {

    companion object {
        init { BackendStandIn.shared }
    }

    @Test
    fun anEmbeddedPostLoadsItsTemplateWithThePost() {
        // A plain activity is enough as the context for building the views.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val tweetUrl = "https://twitter.com/alravik/status/1234"
        val tweet = OembedView(activity).apply {
            setData(Oembed(tweetUrl, "<blockquote class=\"twitter-tweet\"><a href=\"$tweetUrl\">post</a></blockquote>", "Twitter"))
        }
        // `setData` loads synchronously into the WebView, so its last recorded load can be read
        // straight away.
        val tweetLoad = shadowOf(tweet.findViewById<WebView>(R.id.webview_oembed)).lastLoadDataWithBaseURL
        assertEquals(activity.getString(R.string.twitter_base_url), tweetLoad.baseUrl)
        // The HTML is the assertion message, so a failure prints what was loaded.
        assertTrue(tweetLoad.data, "platform.twitter.com/widgets.js" in tweetLoad.data && "href=\"$tweetUrl\"" in tweetLoad.data)
        assertTrue(tweetLoad.data, "width: 100%" in tweetLoad.data)

        val videoUrl = "https://video.example/embed/77"
        val generic = OembedView(activity).apply {
            setData(Oembed("https://video.example/v/77", "<iframe src=\"$videoUrl\"></iframe>", "Example"))
        }
        // The generic case uses a different provider name, so the Twitter template is not applied.
        val load = shadowOf(generic.findViewById<WebView>(R.id.webview_oembed)).lastLoadDataWithBaseURL
        assertEquals("https://" + ApplicationConfiguration.getAppConfig(activity).website, load.baseUrl)
        assertTrue(load.data, "<div class=\"oembed\"><iframe src=\"$videoUrl\"></iframe></div>" in load.data)
    }
}
