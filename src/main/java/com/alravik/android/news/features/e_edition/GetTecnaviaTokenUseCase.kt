package com.alravik.android.news.features.e_edition

import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.subscriptions.SubscriptionRepository
import com.alravik.android.subscriptions.domain.GupRepository

/**
 * The session token the e-edition reader opens with (the token combination kept on the device):
 * none without a signed-in user or without a configured e-edition.
 */
class GetTecnaviaTokenUseCase(
    private val getNativeEEditionUrlUseCase: GetNativeEEditionUrlUseCase,
    private val subscriptionRepository: SubscriptionRepository,
    private val gupRepository: GupRepository,
    private val applicationConfiguration: IApplicationConfiguration
) {
    operator fun invoke(): String? {
        if (getNativeEEditionUrlUseCase() == null) return null
        if (subscriptionRepository.getGupUser().value?.isAuthenticated != true) return null
        return gupRepository.getEEditionTokenCombo()
    }
}
