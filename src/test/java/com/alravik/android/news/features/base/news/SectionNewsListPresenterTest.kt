package com.alravik.android.news.features.base.news

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.features.front.ActivityNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SectionNewsListPresenterTest {

    companion object {
        init { BackendStandIn.shared }
    }

    /**
     * Searches depth first for the first list fragment that has a view. It only descends into
     * child managers of fragments that are added.
     */
    private fun find(fm: FragmentManager): SectionNewsListFragment? {
        for (f in fm.fragments) {
            if (f is SectionNewsListFragment && f.view != null) return f
            if (f.isAdded) find(f.childFragmentManager)?.let { return it }
        }
        return null
    }

    /**
     * Polls for up to 15 seconds, idling the main looper and sleeping 50 ms each round. It returns
     * nothing, so a timeout is caught only by the assertions that follow.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && !cond()) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
    }

    @Test
    fun loadKeepsOrReloadsByStalenessAndShowsErrorForUnknownFront() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(ActivityNavigation::class.java, intent).setup().get() as FragmentActivity

        var fragment: SectionNewsListFragment? = null
        // Waits until the first load is complete and the fragment has built its adapter, so the
        // checks below start from loaded data.
        waitFor {
            fragment = find(activity.supportFragmentManager)
            fragment?.let { it.presenter.contentLoader.isComplete() && it.frontAdapter != null } ?: false
        }
        val view = fragment!!
        val presenter = view.presenter
        val module = view.navModule
        val loader = presenter.contentLoader
        assertTrue(loader.isComplete())
        // The load from the stand-in handed the view the stories.
        assertNotNull(view.frontAdapter)
        assertTrue(loader.mainFeed!!.contents.isNotEmpty())

        // Staleness: a fresh update time keeps, an old one is due for reload.
        presenter.setLastModuleUpdateTime(module.name, System.currentTimeMillis())
        assertFalse(presenter.isStale)
        presenter.setLastModuleUpdateTime(module.name, 0)
        assertTrue(presenter.isStale)
        assertEquals(0L, presenter.getLastModuleUpdateTime("never-recorded-front"))

        // Same module, no force: cached data kept, loader kept.
        val id = view.ribbonPropertyId ?: view.localPropertyAppId
        presenter.loadNavModule(module, false, false, id)
        assertSame(loader, presenter.contentLoader)
        // The kept data was handed to the view again, which restarts the staleness clock.
        assertFalse(presenter.isStale)
        // Forced: a new loader is built and loads again.
        presenter.loadNavModule(module, true, false, id)
        assertNotSame(loader, presenter.contentLoader)
        // The forced load runs asynchronously, so the test waits for the new loader to complete
        // before reading its feed.
        waitFor { presenter.contentLoader.isComplete() && !presenter.isLoading }
        assertTrue(presenter.contentLoader.mainFeed!!.contents.isNotEmpty())

        // Error: a front the stand-in doesn't have shows the error view.
        val missing = NavModule().apply { name = "no-such-front-xyz" }
        presenter.loadNavModule(missing, false, false, id)
        val errorView = view.requireView().findViewById<View>(R.id.front_error_view)
        waitFor { !presenter.isLoading && errorView.visibility == View.VISIBLE }
        // After the failed load the current loader has no main feed.
        assertNull(presenter.contentLoader.mainFeed)
        assertEquals(View.VISIBLE, errorView.visibility)
    }
}
