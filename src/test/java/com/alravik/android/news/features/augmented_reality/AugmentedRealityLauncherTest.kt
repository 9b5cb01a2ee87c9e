package com.alravik.android.news.features.augmented_reality

import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.content.news.articles.impl.ArticleImpl
import com.alravik.android.news.EuclidApp
import com.alravik.android.news.features.base.utils.addFeatureSupport
import com.alravik.android.news.features.base.utils.removeFeatureSupport
import com.alravik.native_ar.ConfigurableUnityPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AugmentedRealityLauncherTest {

    private val app = ApplicationProvider.getApplicationContext<EuclidApp>()
    private val withAr = ArticleImpl().apply { augmentedRealityId = "ar-bridge" }

    @After
    fun noSupport() = removeFeatureSupport("AR")

    @Test
    fun noIntentWithoutSupportOrWithoutAnId() {
        assertNull(getAugmentedRealityIntent(app, withAr))
        addFeatureSupport("AR")
        assertNull(getAugmentedRealityIntent(app, ArticleImpl()))
        assertNull(getAugmentedRealityIntent(null, withAr))
    }

    @Test
    fun withSupportTheLauncherStartsThePlayerOnceARCoreIsInstalled() {
        addFeatureSupport("AR")
        val intent = getAugmentedRealityIntent(app, withAr)!!

        // A device ARCore cannot run on: the launcher closes without starting the player.
        var activity = Robolectric.buildActivity(ActivityAugmentedReality::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)

        val pm = shadowOf(app.packageManager)
        pm.setSystemFeature("android.hardware.camera.ar", true)
        pm.installPackage(PackageInfo().apply { packageName = "com.google.ar.core" })
        activity = Robolectric.buildActivity(ActivityAugmentedReality::class.java, intent).setup().get()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ConfigurableUnityPlayerActivity::class.java.name, started.component!!.className)
        assertEquals("ar-bridge", started.getStringExtra("AR_EXPERIENCE_ID"))
        assertTrue(activity.isFinishing)
    }
}
