package com.alravik.android.news.di

import android.content.Context
import com.alravik.android.core_networking.ContentRetrieverData
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Setup data of the content API client (HTTP client and cache), made from the application context. */
@Module
@InstallIn(SingletonComponent::class)
class ContentRetrieverModule {

    @Provides
    @Singleton
    fun provideContentRetrieverData(@ApplicationContext context: Context): ContentRetrieverData =
        ContentRetrieverData(context)
}
