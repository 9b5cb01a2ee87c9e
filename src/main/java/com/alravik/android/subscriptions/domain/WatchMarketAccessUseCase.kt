package com.alravik.android.subscriptions.domain

import androidx.lifecycle.LiveData
import com.alravik.android.configuration.IConfigurationRepository
import com.alravik.android.features.SubscriptionFeature
import com.alravik.android.subscriptions.SubscriptionRepository

/** Follows whether the reader may read the network's other local publications. */
class WatchMarketAccessUseCase(
    private val subscriptionRepository: SubscriptionRepository,
    private val configurationRepository: IConfigurationRepository,
) {
    operator fun invoke(): LiveData<Boolean> =
        subscriptionRepository.getFeatureAccessLiveData(SubscriptionFeature.NetworkAccess.id)
}
