package com.alravik.android.news.features.front.modules

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.euclid_repository.tracking.models.PageView
import com.alravik.android.euclid_repository.tracking.models.Session
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.base.view.SectionCollapsibleView
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.local_storage.PreferencesManager
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The personalized modules the rules pick for the home front, shown with their stories. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h8000dp")
class PersonalizeModuleTest {

    companion object {
        init { BackendStandIn.shared }
    }

    @Test
    fun theHomeFrontShowsThePopularAndYourTopicsModulesWithTheirStories() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Three read stories in this session pass the popular module's threshold; one followed topic.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val session = it.where(Session::class.java).findAll().last()!!.id.toInt()
                repeat(3) { n -> it.insert(PageView(session, "a100$n", "text", true, "t-x", "X")) }
            }
        }
        PreferencesManager.addFollowedTopic(app, "t-weather", "Weather", 1)

        val data = BackendStandIn.shared.data
        val contents = JSONArray(File(data, "contents.json").readText())
        val titles = (0 until contents.length()).map { contents.getJSONObject(it) }
        val views = JSONObject(File(data, "pageviews.json").readText())
        val mostRead = titles.maxByOrNull { views.optInt(it.getString("id")) }!!.getString("title")
        val onTopic = titles.filter { it.optJSONObject("primaryTag")?.optString("id") == "t-weather" }.map { it.getString("title") }

        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(ActivityNavigation::class.java, intent).setup().get()
        var modules = emptyList<List<String>>()
        val end = System.currentTimeMillis() + 20_000
        fun ready() = modules.any { "Popular Stories" in it && mostRead in it } && modules.any { "Your Topics" in it && it.any(onTopic::contains) }
        while (System.currentTimeMillis() < end && !ready()) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
            modules = collapsibles(activity.window.decorView).map { ScreenText.of(it) }
        }
        assertTrue("modules: $modules", ready())
    }

    private fun collapsibles(view: View): List<View> = when (view) {
        is SectionCollapsibleView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { collapsibles(view.getChildAt(it)) }
        else -> emptyList()
    }
}
