package com.alravik.android.news.features.configuration

import android.content.Context
import com.alravik.android.ads.CriteoWrapper
import com.alravik.android.news.features.manage_publications.data.IPublicationRepository
import com.alravik.android.subscriptions.domain.BuildUserBaseUrlUseCase
import com.alravik.android.subscriptions.domain.GupRepository
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Start-up work that depends on the app config, run once from the application: sets up the
 * Criteo bidder and schedules the background config refresh.
 */
@Singleton
class AppConfigTasks @Inject constructor(
    private val criteoWrapper: CriteoWrapper,
    gupRepository: GupRepository,
    publicationRepository: IPublicationRepository,
    buildUserBaseUrlUseCase: BuildUserBaseUrlUseCase
) {
    fun run(context: Context) {
        criteoWrapper.getCriteoInstance()
        ConfigLoaderWorker.schedule(context)
    }
}
