/*
 * Drives the sign-in activity once for each of its three launch operations and checks that each
 * one loads the login page of BackendStandIn with that operation's resume marker and the anonymous
 * id. Cancelling through the page's link must finish the activity. One Recorder serves all three
 * rounds, so its cancels add up, and the subscription singleton must stay signed out without
 * access.
 */
package com.alravik.android.subscriptions

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.news.BackendStandIn
import com.alravik.android.subscriptions.di.SubscriptionModule_Companion_GetLegacySubscriptionDataSourceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** The sign-in screen against the sign-in stand-in: its pages per operation, and cancel. */
@RunWith(RobolectricTestRunner::class)
class ActivityGupTest {

    companion object {
        /**
         * Touching BackendStandIn.shared in the companion's initializer creates it when the test
         * class loads, before any test reads its base URL.
         */
        init { BackendStandIn.shared }
    }

    private val app = ApplicationProvider.getApplicationContext<Context>()

    private class Recorder : GupListener {
        var cancelled = 0
        // error() throws IllegalStateException, so a sign-in, authentication or error callback
        // fails the test; only onCancel is expected.
        override fun onSuccess(user: GupUser, jsonUser: String, featureName: String?) = error("signed in")
        override fun onAuthenticated(llSessionKey: String?, sessionKey: String?) = error("authenticated")
        override fun onCancel() { cancelled++ }
        override fun onError(failOpen: Boolean, isNetworkError: Boolean) = error("error")
    }

    @Test
    fun eachOperationLoadsTheSignInPageAndCancelReturnsSignedOut() {
        val recorder = Recorder()
        val launches = listOf<Pair<String, () -> Unit>>(
            "authenticate/?authenticated-url" to { ActivityGup.launchLogin(app, recorder, null, null, "anon-1") },
            "requested-state=create-account" to { ActivityGup.launchCreateAccount(app, recorder, "anon-1") },
            "account-lookup/" to { ActivityGup.launchActivate(app, recorder, "anon-1") })
        for ((resume, launch) in launches) {
            launch()
            // Robolectric does not run a started activity on its own, so the intent the launch
            // call left on the application is built into an activity and set up through resume.
            val gup = Robolectric.buildActivity(ActivityGup::class.java, shadowOf(app as android.app.Application).nextStartedActivity).setup().get()
            val webView = gup.findViewById<WebView>(R.id.login_webview)
            val url = Uri.parse(shadowOf(webView).lastLoadedUrl)
            assertTrue(url.toString(), url.toString().startsWith(BackendStandIn.shared.baseUrl + "/user/login"))
            assertTrue(url.getQueryParameter("resume")!!.contains(resume))
            assertEquals("anon-1", url.getQueryParameter("anonymousId"))
            // The stand-in's page offers only the way back.
            assertTrue(URL(url.toString()).readText().contains("app://login-cancel/"))

            // Passes the cancel link to the activity's WebViewClient as if the page had navigated
            // to it.
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "app://login-cancel/")
            assertTrue(gup.isFinishing)
        }
        assertEquals(3, recorder.cancelled)
        val source = SubscriptionModule_Companion_GetLegacySubscriptionDataSourceFactory.getLegacySubscriptionDataSource()
        assertSame(SubscriptionManager.instance, source)
        assertFalse(source.loggedInLiveData.value!!)
        assertFalse(source.hasAccessLiveData.value!!)
    }
}
