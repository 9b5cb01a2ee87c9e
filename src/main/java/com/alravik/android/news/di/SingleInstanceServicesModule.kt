/*
 * Several providers here depend on each other through the graph. The preferences repository, built
 * from the application Context, feeds both the API environment manager and the reader profile
 * repository. The API environment manager also takes the application configuration. Every Context
 * parameter is qualified as the application Context, so none of these long-lived objects is handed
 * an Activity by this module.
 */
package com.alravik.android.news.di

import android.content.Context
import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.configuration.ILocalPropertiesConfiguration
import com.alravik.android.configuration.IStoreData
import com.alravik.android.configuration.StoreData
import com.alravik.android.euclid_repository.IApiEnvironment
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.euclid_repository.IReaderProfileRepository
import com.alravik.android.euclid_repository.impl.PreferencesRepository
import com.alravik.android.euclid_repository.impl.ReaderProfileRepository
import com.alravik.android.news.features.base.synchronization.ISynchronizationProcessListener
import com.alravik.android.news.features.base.synchronization.SynchronizationProcessListener
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.configuration.entities.LocalPropertiesConfiguration
import com.alravik.android.news.features.notifications.AlertTagsRepository
import com.alravik.android.subscriptions.domain.BuildUserBaseUrlUseCase
import com.alravik.android.utils.SubscriptionPreviewHandler
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * App-wide services. Everything here is a singleton except the application configuration, which
 * is asked for again on each use so that a newly loaded config is seen.
 */
@Module
@InstallIn(SingletonComponent::class)
class SingleInstanceServicesModule {

    @Provides
    @Singleton
    fun provideBuildUserBaseUrlUseCase(@ApplicationContext context: Context): BuildUserBaseUrlUseCase =
        BuildUserBaseUrlUseCase(context)

    @Provides
    @Singleton
    fun provideAlertTagsRepository(): AlertTagsRepository = AlertTagsRepository()

    @Provides
    @Singleton
    fun providePreferencesRepository(@ApplicationContext context: Context): IPreferencesRepository =
        PreferencesRepository(context)

    /**
     * Because the manager is a singleton, it is given the configuration only once, at its first
     * creation, even though provideAppConfig itself is unscoped and reloads on every request.
     */
    @Provides
    @Singleton
    fun provideApiEnvironmentManager(
        preferencesRepository: IPreferencesRepository,
        appConfig: IApplicationConfiguration
    ): IApiEnvironment = ApiEnvironmentManager(preferencesRepository, appConfig)

    /**
     * The single instance made here is the SubscriptionPreviewHandler that the WebView
     * subscription header handler factory can pull through its provider.
     */
    @Provides
    @Singleton
    fun provideSubscriptionPreviewHandler(): SubscriptionPreviewHandler = SubscriptionPreviewHandler()

    @Provides
    @Singleton
    fun provideLocalPropertiesConfiguration(@ApplicationContext context: Context): ILocalPropertiesConfiguration =
        LocalPropertiesConfiguration.getLocalPropsConfig(context)

    /**
     * Receives the same singleton preferences repository as the API environment manager, so both
     * share one instance.
     */
    @Provides
    @Singleton
    fun provideReaderProfileRepository(preferencesRepository: IPreferencesRepository): IReaderProfileRepository =
        ReaderProfileRepository(preferencesRepository)

    /**
     * Constructed without arguments and kept as one instance by the singleton scope.
     */
    @Provides
    @Singleton
    fun providesSynchronizationProcessListener(): ISynchronizationProcessListener =
        SynchronizationProcessListener()

    @Provides
    @Singleton
    fun provideStoreData(@ApplicationContext context: Context): IStoreData = StoreData(context)

    /** The current config: the last one loaded, or the shipped default. */
    @Provides
    fun provideAppConfig(@ApplicationContext context: Context): IApplicationConfiguration =
        ApplicationConfiguration.getAppConfig(context)
}
