/*
 * Chains three singleton providers: a Retrofit with a default OkHttpClient and Gson JSON
 * conversion, a ParseLyApi generated from that Retrofit, and a ParseLyItemRemoteMapper made with
 * its no-argument constructor.
 */
package com.alravik.android.news.di

import com.alravik.android.euclid_repository.parsely.base.remote.ParseLyApi
import com.alravik.android.euclid_repository.parsely.base.remote.ParseLyItemRemoteMapper
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * The recommendations (Parse.ly) client. It talks to the backend base URL setting as it stands
 * when the client is first needed.
 */
@Module
@InstallIn(SingletonComponent::class)
class ParseLyModule {

    /**
     * The appended slash matters because Retrofit rejects a base URL whose path does not end in
     * '/'.
     */
    @Provides
    @Singleton
    fun provideParseLyRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(ApiEnvironmentManager.currentBaseUrl() + "/")
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    /**
     * Retrofit.create builds a proxy that implements ParseLyApi and sends its calls through the
     * Retrofit above.
     */
    @Provides
    @Singleton
    fun provideParseLyApi(retrofit: Retrofit): ParseLyApi = retrofit.create(ParseLyApi::class.java)

    @Provides
    @Singleton
    fun provideParseLyItemRemoteMapper(): ParseLyItemRemoteMapper = ParseLyItemRemoteMapper()
}
