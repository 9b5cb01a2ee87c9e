package com.alravik.android.news.core.analytics

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Lets code outside injection, such as AnalyticsUtility, reach the analytics singletons. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AnalyticsEntryPoint {
    fun getAnalytics(): AnalyticsGateway

    fun getAnalyticsLogger(): GaAnalyticsEventLogger
}
