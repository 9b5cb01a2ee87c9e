package com.alravik.android.news.features.base.news.modules.data

import com.alravik.android.configuration.ConfigurationRepository
import javax.inject.Inject

/** Source of the front module settings, backed by the app configuration. */
interface ModuleConfigRepository

class ModuleConfigRepositoryImpl @Inject constructor(
    val configurationRepository: ConfigurationRepository
) : ModuleConfigRepository
