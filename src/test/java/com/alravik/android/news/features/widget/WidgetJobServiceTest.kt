/*
 * Calls scheduleWidgetWorker twice for widget 7, with different sections and intervals. It then
 * checks in WorkManager that the unique work named "7" holds one periodic job whose interval,
 * worker class and input still come from the first call. Finally it checks that cancelWidgetWorker
 * leaves that job as CANCELLED.
 */
package com.alravik.android.news.features.widget

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** A widget's refresh work: unique periodic work per widget id with its inputs, and its cancel. */
@RunWith(RobolectricTestRunner::class)
class WidgetJobServiceTest {

    /**
     * A worker with an empty updateWidget, so scheduling can be checked by its class name without
     * any widget work.
     */
    class SectionWidgetWorker(context: Context, params: WorkerParameters) : WidgetWorker(context, params) {
        override suspend fun updateWidget(context: Context, appWidgetId: Int, sectionName: String) {}
    }

    @Test
    fun schedulingEnqueuesUniquePeriodicWorkForTheWidgetAndCancelRemovesIt() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val work = WorkManager.getInstance(app)
        scheduleWidgetWorker(app, SectionWidgetWorker::class.java, 7, "sports", 30 * 60 * 1000)
        scheduleWidgetWorker(app, SectionWidgetWorker::class.java, 7, "news", 60 * 60 * 1000)

        val infos = work.getWorkInfosForUniqueWork("7").get(5, TimeUnit.SECONDS)
        assertEquals(1, infos.size)
        assertEquals(30 * 60 * 1000L, infos[0].periodicityInfo!!.repeatIntervalMillis)
        // Reads the stored work spec from WorkManager's database on a pool thread, away from the
        // main thread the test runs on, and waits for it.
        val spec = CompletableFuture.supplyAsync {
            (work as WorkManagerImpl).workDatabase.workSpecDao().getWorkSpec(infos[0].id.toString())!!
        }.get()
        assertEquals(SectionWidgetWorker::class.java.name, spec.workerClassName)
        // The -1 default makes a missing widget id fail rather than read as 0.
        assertEquals(7, spec.input.getInt(WidgetWorker.WIDGET_ID_PARAMETER, -1))
        assertEquals("sports", spec.input.getString(WidgetWorker.WIDGET_SECTION_NAME_PARAMETER))

        cancelWidgetWorker(app, 7)
        assertEquals(WorkInfo.State.CANCELLED, work.getWorkInfosForUniqueWork("7").get(5, TimeUnit.SECONDS).single().state)
    }
}
