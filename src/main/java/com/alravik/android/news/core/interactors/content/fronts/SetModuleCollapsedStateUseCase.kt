/*
 * Writes the flag carried in ModuleData.collapsed to preferences under the module's id, the same
 * key GetModuleCollapsedStateUseCase reads back.
 */
package com.alravik.android.news.core.interactors.content.fronts

import com.alravik.android.euclid_repository.IPreferencesRepository
import javax.inject.Inject

/** Stores the module's collapsed state. */
class SetModuleCollapsedStateUseCase @Inject constructor(
    private val preferencesRepository: IPreferencesRepository
) {
    fun execute(module: ModuleData) {
        preferencesRepository.setModuleCollapsed(module.id, module.collapsed)
    }
}
