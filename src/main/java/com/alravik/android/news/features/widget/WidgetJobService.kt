/*
 * Schedules, runs and cancels background refreshes for a home-screen widget through WorkManager,
 * and reaches JobScheduler for jobs keyed by the same widget ID. The periodic and the one-time
 * request carry the widget ID and section name under identical input keys, so the given
 * WidgetWorker subclass reads them the same way in both cases. Periodic work is unique and named
 * by the widget ID as a string, which is the name cancelWidgetWorker passes to remove it.
 */
package com.alravik.android.news.features.widget

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

fun scheduleWidgetWorker(context: Context,
                         widgetWorkerClass: Class<out WidgetWorker>,
                         appWidgetId: Int,
                         sectionName: String,
                         updateMS: Int) {
    val data = Data.Builder()
            .putInt("WIDGET_ID_PARAMETER", appWidgetId)
            .putString("WIDGET_SECTION_NAME_PARAMETER", sectionName)
            .build()

    Log.d("WidgetWorker", "Scheduled worker for widget $appWidgetId, section $sectionName")
    val workRequest = PeriodicWorkRequest.Builder(widgetWorkerClass, updateMS.toLong(), TimeUnit.MILLISECONDS)
            .setInputData(data)
            .build()
    // KEEP leaves an already scheduled request for this widget in place, so a later call with a
    // different section or interval changes nothing until that work is cancelled.
    WorkManager.getInstance(context).enqueueUniquePeriodicWork(appWidgetId.toString(), ExistingPeriodicWorkPolicy.KEEP, workRequest)
}

/**
 * Create a one-time worker to update the widget.
 */
fun updateOnce(
    context: Context,
    widgetWorkerClass: Class<out WidgetWorker>,
    appWidgetId: Int,
    sectionName: String
) {
    val data: Data = Data.Builder()
        .putInt("WIDGET_ID_PARAMETER", appWidgetId)
        .putString("WIDGET_SECTION_NAME_PARAMETER", sectionName)
        .build()
    val workRequest = OneTimeWorkRequest.Builder(widgetWorkerClass)
        .setInputData(data)
        .build()
    // Plain enqueue, not unique, so each call adds a separate run alongside any periodic work for
    // the widget.
    WorkManager.getInstance(context).enqueue(workRequest)
    Log.d("WidgetWorker", "Immediate update for widget $appWidgetId, section $sectionName")
}

fun cancelWidgetWorker(context: Context, appWidgetId: Int) {
    Log.d("WidgetWorker", "Cancel worker for widget $appWidgetId")
    WorkManager.getInstance(context).cancelUniqueWork(appWidgetId.toString())
}

fun cancelOldWidgetJob(context: Context, appWidgetId: Int) {
    val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
    jobScheduler?.cancel(appWidgetId)
}

fun getOldScheduledWidgetJobs(context: Context) : List<JobInfo>? {
    val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
    return jobScheduler?.let { scheduler ->
        scheduler.allPendingJobs
    }
}
