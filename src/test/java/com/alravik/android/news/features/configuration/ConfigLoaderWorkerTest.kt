/*
 * Runs the background config refresh the way WorkManager would. The worker is created through the
 * factory in the app's WorkManager configuration and started, and the main looper is idled until
 * its future completes. Before the run, a push is queued in the messaging service's handler. After
 * a run on a served config with a new `faqUrl`, the FAQ screen must load that URL and the queued
 * push must be posted as a notification. A later run on malformed JSON must return `retry` and
 * leave the previous FAQ URL in place. The served file is restored in `finally`.
 */
package com.alravik.android.news.features.configuration

import android.app.NotificationManager
import android.content.Context
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.EuclidApp
import com.alravik.android.news.R
import com.alravik.android.news.features.notifications.AlravikNewsFirebaseMessagingService
import com.alravik.android.news.features.notifications.PushMessageKeys
import com.alravik.android.news.settings.FaqActivity
import com.google.common.util.concurrent.Futures
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.push.PushMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

/** The background config refresh, its worker built by the factory the app gives WorkManager. */
@RunWith(RobolectricTestRunner::class)
class ConfigLoaderWorkerTest {

    companion object {
        init { BackendStandIn.shared }
    }

    private val app = ApplicationProvider.getApplicationContext<Context>()

    /** Builds the worker through the factory WorkManager is given (the app's HiltWorkerFactory) and runs it. */
    private fun runWorker(): ListenableWorker.Result {
        // The factory comes from the app's own WorkManager configuration, so the worker gets the
        // same dependencies it would get in production.
        val factory = (app as EuclidApp).workManagerConfiguration.workerFactory
        val executor = Executors.newSingleThreadExecutor()
        // The parameters are built by hand: a random id, empty input and no tags. The progress and
        // foreground updaters are lambdas that return already-completed futures.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, Dispatchers.Default, WorkManagerTaskExecutor(executor), factory, { _, _, _ -> Futures.immediateVoidFuture() },
            { _, _, _ -> Futures.immediateVoidFuture() })
        // The `!!` fails the test if the factory cannot build a worker for this class name.
        val result = factory.createWorker(app, ConfigLoaderWorker::class.java.name, params)!!.startWork()
        val end = System.currentTimeMillis() + 20_000
        // The worker's future may rely on main-thread work, so the looper is idled in 20 ms steps
        // for up to 20 seconds before `get()` blocks for the result.
        while (!result.isDone && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        return result.get()
    }

    /**
     * Launches the FAQ screen and returns the URL its WebView last loaded.
     */
    private fun faqPage(): String? {
        val faq = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        return shadowOf(faq.findViewById<WebView>(R.id.webview_faq)).lastLoadedUrl
    }

    @Test
    fun afterTheWorkerRunsTheFaqScreenOpensTheServedFaqUrlAndQueuedPushesAreReplayed() {
        val served = File(BackendStandIn.shared.data, "app_config.json")
        val original = served.readText()
        // The push is added to the handler before the worker runs, so the notification below must
        // come from the queue being replayed after the refresh.
        val handler = Robolectric.buildService(AlravikNewsFirebaseMessagingService::class.java).create().get().remoteMessageHandler
        handler.addMessage(RemoteMessage(bundleOf(PushMessage.EXTRA_ALERT to "Queued story", PushMessageKeys.CONTENT_ID to "a1001")))
        try {
            served.writeText(JSONObject(original).put("faqUrl", "https://help.example/served-faq").toString())
            assertEquals(ListenableWorker.Result.success(), runWorker())
            assertEquals("https://help.example/served-faq", faqPage())
            val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            val end = System.currentTimeMillis() + 10_000
            // Waits up to 10 seconds for a notification to be posted.
            while (manager.allNotifications.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
            // `single()` also checks that exactly one notification was posted.
            assertEquals("Queued story", shadowOf(manager.allNotifications.single()).contentTitle.toString())

            // A failed fetch asks for a retry and keeps the last good config.
            served.writeText("{ not json")
            assertEquals(ListenableWorker.Result.retry(), runWorker())
            assertEquals("https://help.example/served-faq", faqPage())
        } finally {
            // Restores the served config even when an assertion fails.
            served.writeText(original)
        }
    }
}
