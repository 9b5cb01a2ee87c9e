/*
 * Keeps one ribbon state for the app, which callers observe through ribbonState and change only
 * through updateRibbonState.
 */
package com.alravik.android.news.features.base.view

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import javax.inject.Inject
import javax.inject.Singleton

/** Holds the section ribbon's state (selection and visibility) for the whole app. */
@Singleton
class RibbonRepository @Inject constructor() {

    data class RibbonState(
        val selectedTab: RibbonModel? = null,
        val selectedIndex: Int? = null,
        val navId: Int? = null,
        val visible: Boolean = false
    )

    private val _ribbonState = MutableStateFlow(RibbonState())
    val ribbonState: StateFlow<RibbonState> = _ribbonState.asStateFlow()

    /**
     * MutableStateFlow.update applies change atomically and runs it again if another caller wrote
     * first, so change should only copy the state it is given, e.g. { it.copy(visible = true) }.
     */
    fun updateRibbonState(change: (RibbonState) -> RibbonState) {
        _ribbonState.update(change)
    }
}
