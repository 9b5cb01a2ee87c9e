package com.alravik.android.subscriptions.domain

import androidx.lifecycle.LiveData
import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.subscriptions.data.GupLocalDataSource
import com.alravik.android.subscriptions.data.GupRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * The reader's user record: the one kept on the device, refreshed from the user-profile service.
 * A failed refresh keeps the kept record.
 */
class GupRepository(
    private val localDataSource: GupLocalDataSource,
    private val remoteDataSource: GupRemoteDataSource,
    private val scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) {

    val user: LiveData<GupUser?>
        get() = localDataSource.getUserLiveData()

    /** The kept e-edition sign-in token with its expiry, or null. */
    fun getEEditionTokenCombo(): String? = localDataSource.getEEditionTokenCombo()

    fun refreshUser(): Job = scope.launch {
        val anonymousId = localDataSource.getAnonymousIdLiveData().value
        val fetched = try {
            withContext(ioDispatcher) { remoteDataSource.fetchUser(anonymousId) }
        } catch (e: IOException) {
            return@launch
        }
        localDataSource.saveUser(fetched)
    }
}
