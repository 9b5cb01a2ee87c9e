package com.alravik.android.news.features.base.view

import kotlinx.coroutines.flow.FlowCollector

/** Rebuilds the ribbon tabs when access to the publications feature changes. */
internal class FeatureAccessCollector(
    private val viewModel: RibbonViewModel,
    private val getRibbonDataUseCase: GetRibbonDataUseCase
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        val data = getRibbonDataUseCase()
        viewModel.hasPublicationsInRibbon = data.any { it is PublicationRibbonModel }
        viewModel._ribbonData.value = data
    }
}

/** Rebuilds the ribbon tabs when the followed publications change. */
internal class FollowedPublicationsCollector(
    private val viewModel: RibbonViewModel,
    private val getRibbonDataUseCase: GetRibbonDataUseCase
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val data = getRibbonDataUseCase()
        viewModel.hasPublicationsInRibbon = data.any { it is PublicationRibbonModel }
        viewModel._ribbonData.value = data
    }
}
