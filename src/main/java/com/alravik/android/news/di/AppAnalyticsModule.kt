/*
 * Binds the analytics service and the Parse.ly utility to their interfaces for the whole app by
 * returning the existing AnalyticsUtility and ParselyUtility references, so neither provider
 * constructs anything.
 */
package com.alravik.android.news.di

import android.content.Context
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.utils.IParselyUtility
import com.alravik.android.utils.ParselyUtility
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface AppAnalyticsModule {

    /**
     * An interface module cannot be instantiated, so its providers sit in the companion object.
     */
    companion object {
        /** The app's analytics front; it reaches the gateway through the application. */
        @Provides
        @Singleton
        fun provideIAnalyticsService(@ApplicationContext context: Context): IAnalyticsService = AnalyticsUtility

        @Provides
        @Singleton
        fun provideParselyUtility(): IParselyUtility = ParselyUtility
    }
}
