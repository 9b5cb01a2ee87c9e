package com.alravik.android.news.features.e_edition

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Everything the e-edition reader is built from: its address, the user's token and branding. */
class GetTecnaviaBuildPropsUseCase(
    private val getTecnaviaResourcesUseCase: GetTecnaviaResourcesUseCase,
    private val getTecnaviaTokenUseCase: GetTecnaviaTokenUseCase,
    private val ioDispatcher: CoroutineDispatcher
) {
    /** Null when no e-edition is configured. */
    suspend operator fun invoke(url: String?): TecnaviaBuildProps? = withContext(ioDispatcher) {
        url?.let {
            TecnaviaBuildProps(
                url = it,
                token = getTecnaviaTokenUseCase(),
                resources = getTecnaviaResourcesUseCase()
            )
        }
    }

    data class TecnaviaBuildProps(
        val url: String,
        val token: String?,
        val resources: GetTecnaviaResourcesUseCase.TecnaviaResources
    )
}
