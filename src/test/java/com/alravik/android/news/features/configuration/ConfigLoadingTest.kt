/*
 * Checks the config loader directly. The default config must match the `app_config` raw resource
 * shipped with the app. After `refresh()` on a served file with a new `faqUrl`, the app config
 * must carry that URL. A refresh on malformed JSON must return false and keep the last good
 * config.
 */
package com.alravik.android.news.features.configuration

import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.EuclidApp
import com.alravik.android.news.R
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConfigLoadingTest {

    companion object {
        init { BackendStandIn.shared }
    }

    @Test
    fun theServedConfigOverridesTheShippedDefaultAndABadOneKeepsTheLastGood() {
        val app = ApplicationProvider.getApplicationContext<EuclidApp>()
        // The loader is taken from the app's Hilt entry point, so the test uses the same instance
        // the app does.
        val loader = EntryPointAccessors.fromApplication(app, EuclidApp.AppEntryPoint::class.java).configLoader()
        // The shipped config is parsed from the raw resource, and its values are what the default
        // config is compared against.
        val shipped = JSONObject(app.resources.openRawResource(R.raw.app_config).reader().readText())
        assertEquals(shipped.getString("faqUrl"), ApplicationConfiguration.getDefaultConfig(app).faqUrl)

        val served = File(BackendStandIn.shared.data, "app_config.json")
        val original = served.readText()
        try {
            served.writeText(JSONObject(original).put("faqUrl", "https://help.example/faq").toString())
            // `refresh` is a suspend function, so it is run with `runBlocking`. It returns true
            // when the served config was loaded.
            assertTrue(runBlocking { loader.refresh() })
            val loaded = ApplicationConfiguration.getAppConfig(app)
            assertEquals("https://help.example/faq", loaded.faqUrl)
            // A value the test leaves unchanged is compared with the shipped value.
            assertEquals(shipped.getBoolean("popularFrontEnabledOnPhone"), loaded.isPopularFrontEnabledOnPhone)

            served.writeText("{ not json")
            // Malformed JSON makes `refresh` return false.
            assertFalse(runBlocking { loader.refresh() })
            assertEquals("https://help.example/faq", ApplicationConfiguration.getAppConfig(app).faqUrl)
        } finally {
            // Restores the served config even when an assertion fails.
            served.writeText(original)
        }
    }
}
