/*
 * Checks when an AR launch intent is produced and what ActivityAugmentedReality does with it. The
 * "AR" feature support is added inside tests and removed after each one. Robolectric's package
 * manager is given the AR camera feature and the ARCore package to move between device states. The
 * last test reaches the launcher through a tap on a related story in a video's landing page.
 */
package com.alravik.android.news.features.augmented_reality

import android.content.Intent
import android.content.pm.PackageInfo
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.content.news.articles.impl.ArticleImpl
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.EuclidApp
import com.alravik.android.news.R
import com.alravik.android.news.features.article.ActivityArticle
import com.alravik.android.news.features.base.asset_landing.AssetLandingPageAdapter
import com.alravik.android.news.features.front.ActivityNavigation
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class AugmentedRealityLauncherTest {

    companion object {
        init { BackendStandIn.shared }
    }

    private val app = ApplicationProvider.getApplicationContext<EuclidApp>()
    /**
     * An article carrying only an AR id; JUnit builds it again for each test with the new test
     * instance.
     */
    private val withAr = ArticleImpl().apply { augmentedRealityId = "ar-bridge" }

    @After
    fun noSupport() = removeFeatureSupport("AR")

    @Test
    fun noIntentWithoutSupportOrWithoutAnId() {
        // Without support, even an article with an id gives null; with support, an article with no
        // id and a null context each still give null.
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
        // With both the feature and the package set, the second launch starts the player with the
        // experience id under AR_EXPERIENCE_ID and still finishes.
        pm.installPackage(PackageInfo().apply { packageName = "com.google.ar.core" })
        activity = Robolectric.buildActivity(ActivityAugmentedReality::class.java, intent).setup().get()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ConfigurableUnityPlayerActivity::class.java.name, started.component!!.className)
        assertEquals("ar-bridge", started.getStringExtra("AR_EXPERIENCE_ID"))
        assertTrue(activity.isFinishing)
    }

    /** From the launcher, a video's pager page; its first related story is given an AR experience and tapped. */
    private fun tapArContentInTheArticlePager(): Intent? {
        Robolectric.buildActivity(ActivityNavigation::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val article = Robolectric.buildActivity(ActivityArticle::class.java, ActivityArticle.getLaunchIntent(app, "v2001", "news", "news-home", null, null)).setup().get()
        val pager = article.findViewById<ViewPager>(R.id.articles_view_pager)
        fun list() = pager.findViewWithTag<android.view.View>("POSITION" + pager.currentItem)?.findViewById<RecyclerView>(R.id.recycler_article)
        val end = System.currentTimeMillis() + 15_000
        // Polls up to 15 seconds until the landing page's view model has related content; list()
        // looks the page up again on each pass because the page may not exist yet.
        while ((list()?.adapter as? AssetLandingPageAdapter)?.viewModel?.relatedContent.isNullOrEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
        val model = (list()!!.adapter as AssetLandingPageAdapter).viewModel
        // The id is set on the loaded model, so the card's tap reads it from the first related
        // item.
        model.relatedContent[0].augmentedRealityId = "ar-bridge"
        // The first related card sits at adapter position 2 when the model has an asset and at 1
        // otherwise.
        list()!!.findViewHolderForAdapterPosition(if (model.asset != null) 2 else 1)!!.itemView.performClick()
        // Returns the intent the tap started, or null when it started none.
        return shadowOf(article).nextStartedActivity
    }

    @Test
    fun anArContentsTapInTheArticlePagerStartsTheExperienceOnlyOnAnArDevice() {
        // The first tap, with no AR camera feature, starts nothing; the second, with it set,
        // starts ActivityAugmentedReality carrying the id.
        assertNull(tapArContentInTheArticlePager())
        shadowOf(app.packageManager).setSystemFeature("android.hardware.camera.ar", true)
        val started = tapArContentInTheArticlePager()!!
        assertEquals(ActivityAugmentedReality::class.java.name, started.component!!.className)
        assertEquals("ar-bridge", started.getStringExtra("AR_EXPERIENCE_ID"))
    }
}
