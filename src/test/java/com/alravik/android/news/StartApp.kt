package com.alravik.android.news

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The README's start command (not a test; Surefire runs it only when named with -Dtest=StartApp):
 * starts the backend stand-in, lets Robolectric create EuclidApp from the manifest, launches the
 * launcher activity or -Dactivity=<class> with -Dextras=key=value,..., idles the main looper, prints
 * the text on screen and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    companion object {
        init { BackendStandIn.shared }
    }

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val name = System.getProperty("activity")
        val intent = if (name.isNullOrBlank()) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        } else {
            Intent().setClassName(context, name)
        }
        System.getProperty("extras")?.split(',')?.filter { '=' in it }?.forEach {
            intent.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java), intent)
            .setup().get()
        repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(300) }
        println("=== ${activity.javaClass.name} on screen ===")
        ScreenText.of(activity).forEach { println(it) }
        ScreenText.screenshot(activity, File("target/screenshot.png"))
        println("=== screenshot: target/screenshot.png ===")
    }
}
