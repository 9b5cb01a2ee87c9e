/*
 * Opens the manage-sections screen, checks that News, Local, Sports and Business appear on it, and
 * checks that the Up item finishes the activity.
 */
package com.alravik.android.news.features.yoursections

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.ScreenText
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ActivityManageSectionsTest {

    companion object {
        init { BackendStandIn.shared }
    }

    @Test
    fun manageSectionsListsTheSectionsAndUpCloses() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(ActivityManageSections::class.java, ActivityManageSections.getIntent(app)).setup().get()
        // One idle pass runs the posted work that fills the list; unlike the other screens here,
        // no polling loop is used.
        ShadowLooper.idleMainLooper()
        val text = ScreenText.of(activity)
        assertTrue("on screen: $text", text.containsAll(listOf("News", "Local", "Sports", "Business")))
        // android.R.id.home is the id the toolbar's Up button reports as a menu item.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
