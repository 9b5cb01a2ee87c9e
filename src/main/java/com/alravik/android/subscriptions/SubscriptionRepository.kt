package com.alravik.android.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.subscriptions.data.GupLocalDataSource
import com.alravik.android.subscriptions.data.GupUserLegacyLocalDataSource
import kotlinx.coroutines.CoroutineScope

/**
 * The reader's user record and feature access for injected code. Access comes from the legacy
 * subscription source (the [SubscriptionManager]); the user is the signed-in one, falling back to
 * the record kept on the device.
 */
class SubscriptionRepository(
    private val legacyLocalDataSource: GupUserLegacyLocalDataSource,
    private val legacyRemoteDataSource: GupUserLegacyRemoteDataSource,
    private val legacySubscriptionDataSource: LegacySubscriptionDataSource,
    private val gupLocalDataSource: GupLocalDataSource,
    private val scope: CoroutineScope,
) {

    private val gupUser = MediatorLiveData<GupUser?>().apply {
        value = legacyRemoteDataSource.getUser() ?: legacyLocalDataSource.getUser() ?: gupLocalDataSource.getUser()
        addSource(legacySubscriptionDataSource.gupUserLiveData) { value = it }
        addSource(gupLocalDataSource.getUserLiveData()) { if (it != null) value = it }
    }

    fun getGupUser(): LiveData<GupUser?> = gupUser

    fun hasFeatureAccess(featureId: String): Boolean = legacySubscriptionDataSource.hasFeatureAccess(featureId)

    fun getFeatureAccessLiveData(featureId: String): LiveData<Boolean> =
        legacySubscriptionDataSource.getFeatureAccessLiveData(featureId)
}
