/*
 * Exposes the repository's followed-publications StateFlow unchanged and applies the follow limit
 * in setFollowed, reading the list and the limit fresh on each call. The rule matches the picker
 * view's check-box handling, but a refused follow is reported as false instead of unchecking a
 * box.
 */
package com.alravik.android.news.features.manage_publications

import androidx.lifecycle.ViewModel
import com.alravik.android.configuration.IConfigurationRepository
import com.alravik.android.news.features.manage_publications.data.IPublicationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

/** The publication picker's state: the followed publications and follow/unfollow. */
@HiltViewModel
class PublicationsViewModel @Inject constructor(
    private val publicationRepository: IPublicationRepository,
    private val configurationRepository: IConfigurationRepository
) : ViewModel() {

    val followed: StateFlow<List<String>> = publicationRepository.followedPublicationsList

    /** Follows or unfollows [appId]; a follow beyond the configured limit is refused (false). */
    fun setFollowed(appId: String, follow: Boolean): Boolean {
        val current = publicationRepository.getFollowedPublications()
        val limit = configurationRepository.appConfig.value?.localPublicationsLimit ?: 0
        // Order matters: an id that is already followed returns true before the limit check and
        // writes nothing. With limit 2 and [a, b], following a gives true and following c gives
        // false; a limit of 0 means no limit.
        val updated = when {
            follow && appId in current -> return true
            follow && limit > 0 && current.size >= limit -> return false
            follow -> current + appId
            else -> current - appId
        }
        publicationRepository.setFollowedPublications(updated)
        return true
    }
}
