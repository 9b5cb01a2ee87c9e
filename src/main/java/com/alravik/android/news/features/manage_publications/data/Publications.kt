/*
 * Stores which local publications the reader follows and which one is selected, and publishes the
 * followed list as a StateFlow. PublicationLegacyLocalDataSource passes each read and write to
 * PreferencesManager. PublicationRepository, a singleton over any PublicationDataSource, keeps the
 * selection inside the followed list. It mirrors the list into its flow whenever the followed list
 * is read or written through it.
 */
package com.alravik.android.news.features.manage_publications.data

import android.content.Context
import com.alravik.android.news.features.local_storage.PreferencesManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import javax.inject.Singleton

/** Where the followed local publications (app ids) and the selected one are stored. */
interface PublicationDataSource {
    fun getFollowedPublications(): List<String>
    fun setFollowedPublications(appIds: List<String>)
    fun getSelectedPublication(): String?
    fun setSelectedPublication(appId: String?)
}

/** The publications kept in the app preferences, as earlier versions stored them. */
class PublicationLegacyLocalDataSource @Inject constructor(private val context: Context) : PublicationDataSource {
    override fun getFollowedPublications(): List<String> = PreferencesManager.getSelectedPublicationsList(context)

    override fun setFollowedPublications(appIds: List<String>) = PreferencesManager.setSelectedPublicationsList(context, appIds)

    override fun getSelectedPublication(): String? = PreferencesManager.getPublicationsSelectedAppId(context)

    override fun setSelectedPublication(appId: String?) = PreferencesManager.setPublicationsSelectedAppId(context, appId)
}

/** The reader's local publications, with a stream of the followed list. */
interface IPublicationRepository {
    val followedPublicationsList: StateFlow<List<String>>
    fun getFollowedPublications(): List<String>
    fun setFollowedPublications(appIds: List<String>)
    fun getSelectedPublication(): String?
    fun setSelectedPublication(appId: String?)
}

@Singleton
class PublicationRepository @Inject constructor(
    private val dataSource: PublicationDataSource
) : IPublicationRepository {

    /**
     * The flow is seeded once from the data source at construction. Later changes reach it only
     * through this repository's get or set of the followed list, not through writes made straight
     * to the preferences.
     */
    private val _followed = MutableStateFlow(dataSource.getFollowedPublications())
    override val followedPublicationsList: StateFlow<List<String>> = _followed.asStateFlow()

    override fun getFollowedPublications(): List<String> = dataSource.getFollowedPublications().also { _followed.value = it }

    override fun setFollowedPublications(appIds: List<String>) {
        dataSource.setFollowedPublications(appIds)
        // Keeps the selection inside the new list. With followed [a, b], selected b and new list
        // [a, c], the selection becomes a. A new list [] clears the selection to null. A null
        // selection with a non-empty list also becomes the first id.
        if (dataSource.getSelectedPublication() !in appIds) {
            dataSource.setSelectedPublication(appIds.firstOrNull())
        }
        // The list is published after both writes, so a collector that then reads the selection
        // sees the updated one.
        _followed.value = appIds
    }

    override fun getSelectedPublication(): String? = dataSource.getSelectedPublication()

    override fun setSelectedPublication(appId: String?) = dataSource.setSelectedPublication(appId)
}
