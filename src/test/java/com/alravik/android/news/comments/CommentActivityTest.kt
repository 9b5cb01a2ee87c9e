/*
 * Opens CommentActivity for the URL of story a1001, read over HTTP from the backend that the
 * companion init starts. It then checks what the CoralCommentingFragment loaded into its WebView
 * and how back presses are handled. The back checks drive Robolectric's WebView shadow: while the
 * shadow reports history, back goes to the web page; without history, the activity finishes.
 */
package com.alravik.android.news.comments

import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.EuclidApp
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CommentActivityTest {

    companion object {
        init { BackendStandIn.shared }
    }

    @Test
    fun showsTheStorysCoralStreamAndBackStepsThroughTheWebHistoryFirst() {
        val app = ApplicationProvider.getApplicationContext<EuclidApp>()
        val storyUrl = JSONObject(URL(BackendStandIn.shared.baseUrl + "/content/a1001").readText()).getString("url")
        val controller = Robolectric.buildActivity(CommentActivity::class.java, CommentActivity.getIntent(app, storyUrl, "7.1")).setup()
        ShadowLooper.idleMainLooper()
        val activity = controller.get()

        // Assumes the activity's first fragment is the commenting fragment and that its root view
        // is the WebView itself; either cast fails otherwise.
        val fragment = activity.supportFragmentManager.fragments[0] as CoralCommentingFragment
        val webView = fragment.requireView() as WebView
        val page = shadowOf(webView).lastLoadDataWithBaseURL
        assertEquals(ApplicationConfiguration.getAppConfig(app).coralRootUrl, page.baseUrl)
        // The page is loaded as data with Coral's root URL as its base, and the markup must embed
        // the story URL as a quoted storyURL value. The failure message shows the page.
        assertTrue(page.data, page.data.contains("storyURL: \"$storyUrl\""))

        shadowOf(webView).setCanGoBack(true)
        activity.onBackPressed()
        // With history, one back press calls goBack once and leaves the activity open. Order
        // matters: setCanGoBack(false) before the second press is what makes that press finish the
        // activity.
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)
        shadowOf(webView).setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
