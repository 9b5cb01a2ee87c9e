package com.alravik.android.configuration.di

import com.alravik.android.configuration.entities.AtomsConfig
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ConfigurationSingletonModule {

    /** The purchase offers of the config in use when first asked for. */
    @Provides
    @Singleton
    fun provideAtomsConfig(): AtomsConfig = AtomsConfiguration.config
}
