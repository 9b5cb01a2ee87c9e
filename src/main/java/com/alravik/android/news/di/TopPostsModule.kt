/*
 * Wires the top-posts feature into the app-wide graph. Requests for ITopPostRepository are
 * answered with TopPostRepository, and ITopPostRemoteSource is built from the ParseLyApi and
 * ParseLyItemRemoteMapper that the graph already provides. Both bindings are singleton-scoped, so
 * one instance of each serves the whole app.
 */
package com.alravik.android.news.di

import com.alravik.android.euclid_repository.parsely.base.remote.ParseLyApi
import com.alravik.android.euclid_repository.parsely.base.remote.ParseLyItemRemoteMapper
import com.alravik.android.euclid_repository.parsely.topposts.ITopPostRepository
import com.alravik.android.euclid_repository.parsely.topposts.TopPostRepository
import com.alravik.android.euclid_repository.parsely.topposts.remote.ITopPostRemoteSource
import com.alravik.android.euclid_repository.parsely.topposts.remote.TopPostRemoteSource
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Most-read posts: the remote source over the Parse.ly API, bound behind its interface. */
@Module
@InstallIn(SingletonComponent::class)
interface TopPostsModule {

    @Binds
    @Singleton
    fun bindTopPostRepository(repository: TopPostRepository): ITopPostRepository

    companion object {
        @Provides
        @Singleton
        fun provideTopPostRemoteSource(
            parseLyApi: ParseLyApi,
            mapper: ParseLyItemRemoteMapper
        ): ITopPostRemoteSource = TopPostRemoteSource(parseLyApi, mapper)
    }
}
