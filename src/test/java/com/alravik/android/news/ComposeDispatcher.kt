package com.alravik.android.news

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor

/**
 * Compose's UI dispatcher is one per process. A test that ends with its frame callback still queued
 * loses it with that test's looper, and the dispatcher then believes a frame is scheduled for good
 * (no recomposition in any later test). Posts the callback again, as the dropped message would
 * have run. Tests whose screens are drawn by Compose call it in @Before.
 */
fun reviveComposeDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
    Handler(Looper.getMainLooper()).post(callback as Runnable)
    dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
}
