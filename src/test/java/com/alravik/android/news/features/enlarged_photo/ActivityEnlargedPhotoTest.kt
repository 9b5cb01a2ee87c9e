/*
 * Tests the enlarged-photo screen with a lead image read from BackendStandIn's /content/a1001, its
 * caption extended with a link. The first test checks the credit and caption text, the link's
 * color span and the image URL's width parameter, and that taps on the image toggle the info
 * panel. The second hides the info and recreates the activity to check that the hidden state is
 * kept. It then drags down half the screen height and expects the activity to finish. touch sends
 * one MotionEvent at x 50 and idles the main looper, so the view has handled it before the next
 * step.
 */
package com.alravik.android.news.features.enlarged_photo

import android.os.SystemClock
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.content.json.ContentGson
import com.alravik.android.content.news.articles.entities.Image
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.EuclidApp
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.base.view.GalleryImageViewTouch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ActivityEnlargedPhotoTest {

    companion object {
        init { BackendStandIn.shared }
    }

    /** The lead image of a stored story, its caption given a link. */
    private fun storyImage(): Image {
        // Fetches the story JSON over HTTP from BackendStandIn's baseUrl and keeps only its
        // leadAsset object.
        val json = JSONObject(URL(BackendStandIn.shared.baseUrl + "/content/a1001").readText()).getJSONObject("leadAsset")
        // Appends an HTML anchor so the caption has exactly one link; the visible text becomes the
        // old caption followed by ", map".
        json.put("caption", json.getString("caption") + ", <a href=\"https://www.alravik.example/map\">map</a>")
        // Parses with the app's ContentGson so the Image is built the same way the app builds it.
        return ContentGson.gson.fromJson(json.toString(), Image::class.java)
    }

    private fun touch(view: View, action: Int, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are both now, with no meta state; the event goes straight to
        // the view's dispatchTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50f, y, 0))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun showsCreditAndLinkedCaptionAndATapTogglesTheCaption() {
        val app = ApplicationProvider.getApplicationContext<EuclidApp>()
        val activity = Robolectric.buildActivity(ActivityEnlargedPhoto::class.java,
            ActivityEnlargedPhoto.getExternalIntent(app, storyImage(), "news")).setup().get()

        val text = ScreenText.of(activity)
        // The failure message prints all the screen text.
        assertTrue(text.toString(), "Staff photo" in text && "The old river bridge, map" in text)
        val caption = activity.findViewById<TextView>(R.id.caption).text as Spanned
        // single requires exactly one ForegroundColorSpan in the caption, the one made for the
        // link.
        val link = caption.getSpans(0, caption.length, ForegroundColorSpan::class.java).single()
        assertEquals(ContextCompat.getColor(app, R.color.standard_link_color), link.foregroundColor)
        // The expected width is 1.3 times the screen width in pixels, truncated; for example, a
        // 1080 px wide screen gives width=1404.
        val width = (app.resources.displayMetrics.widthPixels * 1.3).toInt()
        assertTrue(activity.findViewById<GalleryImageViewTouch>(R.id.imageViewArticleEnlarged).imageUrl.contains("/images/bridge.png?width=$width"))

        val image = activity.findViewById<View>(R.id.imageViewArticleEnlarged)
        val info = activity.findViewById<View>(R.id.imageInfo)
        // A down and an up at the same point make a tap; the first tap hides the info panel, the
        // second shows it again, and neither finishes the activity.
        touch(image, MotionEvent.ACTION_DOWN, 100f); touch(image, MotionEvent.ACTION_UP, 100f)
        assertEquals(View.INVISIBLE, info.visibility)
        touch(image, MotionEvent.ACTION_DOWN, 100f); touch(image, MotionEvent.ACTION_UP, 100f)
        assertEquals(View.VISIBLE, info.visibility)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun draggingFarEnoughDismissesAndTheHiddenCaptionSurvivesRecreation() {
        val app = ApplicationProvider.getApplicationContext<EuclidApp>()
        val controller = Robolectric.buildActivity(ActivityEnlargedPhoto::class.java,
            ActivityEnlargedPhoto.getExternalIntent(app, storyImage(), "news", "Bridge")).setup()
        var image = controller.get().findViewById<View>(R.id.imageViewArticleEnlarged)
        touch(image, MotionEvent.ACTION_DOWN, 100f); touch(image, MotionEvent.ACTION_UP, 100f)
        // recreate goes through the save-and-restore path, so the invisible state must survive it.
        controller.recreate()
        assertEquals(View.INVISIBLE, controller.get().findViewById<View>(R.id.imageInfo).visibility)

        // The old view belongs to the destroyed activity, so the image is looked up again on the
        // new one.
        image = controller.get().findViewById(R.id.imageViewArticleEnlarged)
        val height = app.resources.displayMetrics.heightPixels
        touch(image, MotionEvent.ACTION_DOWN, 10f)
        // Ten moves of height/20 each take the finger from y 10 to y 10 + height/2; on a 1920 px
        // tall screen the last move is at 970.
        for (step in 1..10) touch(image, MotionEvent.ACTION_MOVE, 10f + step * height / 20f)
        // Lifting half a screen height below the start is far enough for the screen to dismiss
        // itself.
        touch(image, MotionEvent.ACTION_UP, 10f + height / 2f)
        assertTrue(controller.get().isFinishing)
    }
}
