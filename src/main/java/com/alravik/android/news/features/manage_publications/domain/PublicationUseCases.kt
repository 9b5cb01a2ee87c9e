package com.alravik.android.news.features.manage_publications.domain

import com.alravik.android.configuration.IConfigurationRepository
import com.alravik.android.news.features.manage_publications.data.IPublicationRepository
import javax.inject.Inject

/** How many local publications a reader may follow (from the app configuration). */
class GetLocalPublicationsLimitUseCase @Inject constructor(
    private val configurationRepository: IConfigurationRepository
) {
    operator fun invoke(): Int = configurationRepository.appConfig.value?.localPublicationsLimit ?: 0
}

/** The followed local publications (app ids), at most the configured number. */
class GetLocalPublicationsUseCase @Inject constructor(
    private val publicationRepository: IPublicationRepository,
    private val getLocalPublicationsLimitUseCase: GetLocalPublicationsLimitUseCase
) {
    operator fun invoke(): List<String> {
        val limit = getLocalPublicationsLimitUseCase()
        val followed = publicationRepository.getFollowedPublications()
        return if (limit > 0) followed.take(limit) else followed
    }
}

/** The selected local publication: the stored one while still followed, else the first followed. */
class GetSelectedLocalPublicationUseCase @Inject constructor(
    private val publicationRepository: IPublicationRepository,
    private val getLocalPublicationsUseCase: GetLocalPublicationsUseCase
) {
    operator fun invoke(): String? {
        val followed = getLocalPublicationsUseCase()
        val selected = publicationRepository.getSelectedPublication()
        return if (selected != null && selected in followed) selected else followed.firstOrNull()
    }
}
