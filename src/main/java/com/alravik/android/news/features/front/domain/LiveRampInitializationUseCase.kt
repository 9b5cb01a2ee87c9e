package com.alravik.android.news.features.front.domain

import android.content.Context
import com.alravik.android.ads.LiveRampManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Starts the LiveRamp identity SDK (ad targeting) off the main thread. */
class LiveRampInitializationUseCase(
    private val context: Context,
    private val liveRampManager: LiveRampManager,
    private val ioDispatcher: CoroutineDispatcher
) {
    suspend operator fun invoke() = withContext(ioDispatcher) {
        liveRampManager.initialize(context)
    }
}
