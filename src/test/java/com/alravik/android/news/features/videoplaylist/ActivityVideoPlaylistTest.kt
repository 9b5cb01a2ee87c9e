/*
 * Drives ActivityVideoPlaylist against playlists written into the data file contents.json.
 * storePlaylist appends a playlist built from copies of one stored video, and restoreContents
 * writes back the file text captured when the test instance was made. settle waits for the
 * activity to reach a state. finishCurrentVideo ends the playing clip through its completion
 * listener, which moves the activity to the next item. The tests cover advancing and looping,
 * sharing and saving, the inline error with its retry, and recreation keeping the position and the
 * ad extras.
 */
package com.alravik.android.news.features.videoplaylist

import com.alravik.android.subscriptions.setAccessForTesting
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.ads.AdParams
import com.alravik.android.content.json.ContentGson
import com.alravik.android.content.news.articles.entities.VideoPlaylist
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.EuclidApp
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.saved.SavedContent
import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.subscriptions.SubscriptionManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ActivityVideoPlaylistTest {

    companion object {
        init { BackendStandIn.shared }
    }

    private val app = ApplicationProvider.getApplicationContext<EuclidApp>()

    /** Stores a playlist of three copies of the stored video v2001 under [id]. */
    private fun storePlaylist(id: String): JSONObject {
        // Each copy goes through JSONObject(video.toString()), so edits never touch the original.
        // For id "60010" the videos get ids v600100, v600101 and v600102, headlines "Bridge part
        // one" to "three" and lengths 0:10 to 0:12. The playlist is appended to the end of the
        // array, and the whole file is rewritten.
        val file = File(BackendStandIn.shared.data, "contents.json")
        val contents = JSONArray(file.readText())
        val video = (0 until contents.length()).map { contents.getJSONObject(it) }.first { it.getString("id") == "v2001" }
        val videos = JSONArray()
        listOf("one", "two", "three").forEachIndexed { i, name ->
            videos.put(JSONObject(video.toString()).put("id", "v$id$i").put("headline", "Bridge part $name").put("length", "0:1$i"))
        }
        val playlist = JSONObject(video.toString()).put("id", id).put("type", "video-playlist")
            .put("headline", "Bridge week").put("videos", videos)
        file.writeText(contents.put(playlist).toString())
        return playlist
    }

    private fun settle(activity: ActivityVideoPlaylist, done: () -> Boolean) {
        // Polls until done() holds or 15 seconds pass. It then advances the main looper by 2
        // seconds of its clock, so tasks posted with a delay also run, even when done() was true
        // at once.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && !done()) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    private fun finishCurrentVideo(activity: ActivityVideoPlaylist) {
        val player = activity.findViewById<ViewGroup>(R.id.player_view)
        // Scans children from last to first, so the most recently added VideoView is taken;
        // first() throws if the player holds none.
        val video = (player.childCount - 1 downTo 0).map { player.getChildAt(it) }.first { it is VideoView } as VideoView
        // Fires the completion listener the activity registered, with a null player, as if the
        // clip had ended; the 2-second idle lets the switch to the next video complete.
        shadowOf(video).onCompletionListener.onCompletion(null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /**
     * Read when the test instance is made; JUnit makes one per test, so restoreContents writes
     * back the file as it was before that test's storePlaylist.
     */
    private val shippedContents = File(BackendStandIn.shared.data, "contents.json").readText()

    @After
    fun restoreContents() = File(BackendStandIn.shared.data, "contents.json").writeText(shippedContents)

    @Test
    fun showsTheFirstVideoAndAdvancesAndLoops() {
        storePlaylist("60010")
        val activity = Robolectric.buildActivity(ActivityVideoPlaylist::class.java,
            ActivityVideoPlaylist.getIntent(app, 60010L)).setup().get()
        settle(activity) { activity.currentVideo != null }

        var text = ScreenText.of(activity)
        assertTrue(text.toString(), "BRIDGE WEEK" in text && "Bridge part one" in text && "0:10" in text)
        // The first video, v600100, is playing; three completions step to v600101, v600102 and
        // then back to v600100, so the list loops.
        for (expected in listOf("v600101", "v600102", "v600100")) {
            finishCurrentVideo(activity)
            assertEquals(expected, activity.currentVideo.id)
        }
        text = ScreenText.of(activity)
        assertTrue(text.toString(), "Bridge part one" in text)
        val player = activity.findViewById<ViewGroup>(R.id.player_view)
        // After three switches the player must still hold a single VideoView.
        assertEquals(1, (0 until player.childCount).count { player.getChildAt(it) is VideoView })

        shadowOf(activity).clickMenuItem(R.id.menuButtonShareVideo)
        // The share extra is the current video's headline, not the playlist's "Bridge week".
        assertEquals("Bridge part one", shadowOf(activity).nextStartedActivity.getStringExtra("SHARE_TITLE"))
        // A signed-in reader (no tooltip first) saves the playlist.
        SubscriptionManager.setAccessForTesting(GupUser(id = "reader", isAuthenticated = true), false, emptyList())
        // The finally block clears the saved entry and the access set above even when the
        // assertion fails, since no @After in this class resets them.
        try {
            shadowOf(activity).clickMenuItem(R.id.menuButtonBookmark)
            assertTrue(SavedContent.containsKey("60010"))
        } finally {
            SavedContent.remove("60010")
            SubscriptionManager.setAccessForTesting(null, false, emptyList())
        }
    }

    @Test
    fun aMissingPlaylistShowsTheInlineErrorAndRetryLoadsIt() {
        // Playlist 60020 is not stored yet, so the load fails and the inline error with the
        // generic network message appears.
        val activity = Robolectric.buildActivity(ActivityVideoPlaylist::class.java,
            ActivityVideoPlaylist.getIntent(app, 60020L)).setup().get()
        val error = activity.findViewById<ViewGroup>(R.id.viewGroupInlineError)
        settle(activity) { error.visibility == View.VISIBLE }
        assertTrue(ScreenText.of(activity).contains(app.getString(R.string.unknown_network_error_message)))

        // The playlist is stored only now, so the retry is what loads it; single() demands exactly
        // one Button inside the error group.
        storePlaylist("60020")
        (0 until error.childCount).map { error.getChildAt(it) }.filterIsInstance<Button>().single().performClick()
        settle(activity) { activity.currentVideo != null }
        assertEquals(View.GONE, error.visibility)
        assertTrue(ScreenText.of(activity).contains("Bridge part one"))
    }

    @Test
    fun rotationKeepsTheVideoAndTheLaunchExtras() {
        val playlist = ContentGson.gson.fromJson(storePlaylist("60030").toString(), VideoPlaylist::class.java)
        val controller = Robolectric.buildActivity(ActivityVideoPlaylist::class.java,
            ActivityVideoPlaylist.getExternalIntentForFront(app, playlist, "news", 3, "ALRV", "news-top")).setup()
        settle(controller.get()) { controller.get().currentVideo != null }
        finishCurrentVideo(controller.get())

        controller.recreate()
        settle(controller.get()) { controller.get().currentVideo != null }
        // Recreation must keep the second video, v600301, instead of starting again at v600300,
        // and must keep the category extra from the launch intent.
        assertEquals("v600301", controller.get().currentVideo.id)
        assertEquals("news-top", controller.get().adParams.adExtrasAsBundle.getString(AdParams.KEY_CATEGORY))

        // A playlist launched with ad exclusions targets them as the category.
        val excluding = Robolectric.buildActivity(ActivityVideoPlaylist::class.java,
            ActivityVideoPlaylist.getExternalIntentForContent(app, playlist, "news", "embedded", "news-top", listOf("alcohol"))).setup().get()
        assertEquals("alcohol", excluding.adParams.adExtrasAsBundle.getString(AdParams.KEY_CATEGORY))
    }
}
