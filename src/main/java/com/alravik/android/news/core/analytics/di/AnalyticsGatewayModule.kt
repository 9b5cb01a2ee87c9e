package com.alravik.android.news.core.analytics.di

import android.content.Context
import com.alravik.android.news.core.analytics.AnalyticsGateway
import com.alravik.android.news.core.analytics.GaAnalyticsEventLogger
import com.alravik.android.news.core.analytics.GaAnalyticsGateway
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/**
 * The analytics gateway and the event logger behind it. The module keeps the one logger, so the
 * gateway records into the same logger the QA screen reads.
 */
@Module
@InstallIn(SingletonComponent::class)
class AnalyticsGatewayModule {

    private val logger = GaAnalyticsEventLogger()

    @Provides
    @Singleton
    fun bindAnalyticsGateway(@ApplicationContext context: Context, scope: CoroutineScope): AnalyticsGateway =
        GaAnalyticsGateway(logger)

    @Provides
    @Singleton
    fun provideGaAnalyticsEventLogger(): GaAnalyticsEventLogger = logger
}
