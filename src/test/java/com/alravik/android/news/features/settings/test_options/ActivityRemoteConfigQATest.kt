package com.alravik.android.news.features.settings.test_options

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActivityRemoteConfigQATest {

    companion object {
        init { BackendStandIn.shared }
    }

    /**
     * Polls for up to 15 seconds, 20 ms at a time; it never fails itself, so the assertions that
     * follow do.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    /**
     * Clicks a slot's edit button, enters name in the first EditText of the latest dialog,
     * confirms with the positive button and idles so the result is applied.
     */
    private fun edit(qa: ActivityRemoteConfigQA, button: Int, name: String) {
        qa.findViewById<View>(button).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        fun find(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(dialog.window!!.decorView)!!.setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theChosenSavedUrlIsStoredAndItsConfigLoadedAndLocalLoadsTheShippedOne() {
        val shipped = JSONObject(File(BackendStandIn.shared.data, "app_config.json").readText())
        // The served file's name matches the stage slot: naming a slot stage leads to baseUrl plus
        // /config/dynamic_config_stage.js.
        File(BackendStandIn.shared.data, "dynamic_config_stage.js").writeText(shipped.put("faqUrl", "https://stage.example/faq").toString())

        val qa = Robolectric.buildActivity(ActivityRemoteConfigQA::class.java).setup().get()
        edit(qa, R.id.editTargetingURL1, "qa")
        edit(qa, R.id.editTargetingURL2, "stage")
        val labels = listOf(R.id.radioZero, R.id.radioOne, R.id.radioTwo).map { qa.findViewById<RadioButton>(it).text.toString() }
        // Each label is its slot number, a period and its name; the unnamed third slot shows [ADD
        // URL (3)].
        assertEquals(listOf("1. qa", "2. stage", "3. [ADD URL (3)]"), labels)

        // radioOne is the second slot, named stage.
        qa.findViewById<RadioButton>(R.id.radioOne).isChecked = true
        qa.findViewById<View>(R.id.loadRemoteConfig).performClick()
        // The full URL is stored in preferences as soon as the load is clicked, before the config
        // has arrived.
        assertEquals("${BackendStandIn.shared.baseUrl}/config/dynamic_config_stage.js", qa.preferences.selectedRemoteConfigURL)
        // Loading is asynchronous, so the test waits until the served faqUrl takes effect.
        waitUntil { ApplicationConfiguration.getAppConfig().faqUrl == "https://stage.example/faq" }
        assertEquals("https://stage.example/faq", ApplicationConfiguration.getAppConfig().faqUrl)

        // The choice is read back by a new screen.
        val again = Robolectric.buildActivity(ActivityRemoteConfigQA::class.java).setup().get()
        // A freshly built screen must show the stored slot as chosen.
        assertTrue(again.findViewById<RadioButton>(R.id.radioOne).isChecked)

        again.findViewById<View>(R.id.btnLocalConfig).performClick()
        // Waits until the staged faqUrl is gone, then checks it matches the shipped default
        // config.
        waitUntil { ApplicationConfiguration.getAppConfig().faqUrl != "https://stage.example/faq" }
        assertEquals(ApplicationConfiguration.getDefaultConfig(again).faqUrl, ApplicationConfiguration.getAppConfig().faqUrl)
    }
}
