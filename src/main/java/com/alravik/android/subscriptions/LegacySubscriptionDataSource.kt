/*
 * Declares an interface only. Implementations expose user, access and login state as LiveData, a
 * synchronous per-feature access check, and registration of UserListener callbacks that receive
 * the saved user, possibly null, and an optional feature name.
 */
package com.alravik.android.subscriptions

import androidx.lifecycle.LiveData
import com.alravik.android.content.gup.entities.GupUser

interface LegacySubscriptionDataSource {
    val isInitialized: Boolean

    val featureUaidMap: Map<String, String>

    val gupUserLiveData: LiveData<GupUser>

    fun getGupUserLiveDataForFeature(uaid: String): LiveData<GupUser>

    fun getFeatureAccessLiveData(featureName: String): LiveData<Boolean>

    val hasAccessLiveData: LiveData<Boolean>

    val loggedInLiveData: LiveData<Boolean>

    fun hasFeatureAccess(featureName: String): Boolean

    fun addListener(userListener: UserListener)

    fun removeListener(userListener: UserListener)

    interface UserListener {
        fun onUserSaved(user: GupUser?, featureName: String?)
    }
}
