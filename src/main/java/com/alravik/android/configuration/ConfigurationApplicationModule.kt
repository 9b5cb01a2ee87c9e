/*
 * Hilt module in the singleton component. Its companion's provider builds the legacy config data
 * source from the injected scope and main dispatcher, and @Singleton makes the component keep one
 * instance.
 */
package com.alravik.android.configuration

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher

@Module
@InstallIn(SingletonComponent::class)
abstract class ConfigurationApplicationModule {

    companion object {
        @Provides
        @Singleton
        fun provideApplicationConfigurationLegacyDataSource(
            scope: CoroutineScope,
            mainDispatcher: MainCoroutineDispatcher
        ): ApplicationConfigurationLegacyDataSource =
            ApplicationConfigurationLegacyDataSource(scope, mainDispatcher)
    }
}
