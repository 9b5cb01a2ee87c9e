package com.alravik.android.news.core.interactors.content.fronts

import com.alravik.android.euclid_repository.IPreferencesRepository
import javax.inject.Inject

/** Whether the reader collapsed the module; false until they do. */
class GetModuleCollapsedStateUseCase @Inject constructor(
    private val preferencesRepository: IPreferencesRepository
) {
    fun execute(module: ModuleData): Boolean = preferencesRepository.isModuleCollapsed(module.id)
}
