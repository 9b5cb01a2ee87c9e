package com.alravik.android.news.features.configuration

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.alravik.android.news.features.notifications.RemoteMessageHandler
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Background refresh of the app config. After the load, the push messages queued while the
 * config was missing are replayed. A failed load keeps the last good config and asks WorkManager
 * to retry.
 */
@HiltWorker
class ConfigLoaderWorker @AssistedInject constructor(
    private val configLoader: ConfigLoader,
    private val remoteMessageHandler: RemoteMessageHandler,
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val mainDispatcher: MainCoroutineDispatcher
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val loaded = configLoader.refresh()
        withContext(mainDispatcher) {
            remoteMessageHandler.processMessages()
        }
        return if (loaded) Result.success() else Result.retry()
    }

    companion object {
        private const val WORK_NAME = "ConfigLoaderWorker"

        /** Schedules the periodic refresh, keeping an already scheduled one. */
        @JvmStatic
        fun schedule(context: Context) {
            val request = PeriodicWorkRequestBuilder<ConfigLoaderWorker>(1, TimeUnit.HOURS)
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
