/*
 * The view model exposes a read-only state flow that CaughtUpFragment collects, and load() is the
 * only code that writes to it.
 */
package com.alravik.android.news.features.caught_up

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alravik.android.news.features.caught_up.domain.GetFrozenCatchUpIdsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/** The ids of today's frozen catch-up list (null until read). */
@HiltViewModel
class CaughtUpViewModel @Inject constructor(
    private val getFrozenCatchUpIdsUseCase: GetFrozenCatchUpIdsUseCase
) : ViewModel() {

    private val _ids = MutableStateFlow<List<String>?>(null)
    val ids: StateFlow<List<String>?> = _ids.asStateFlow()

    fun load() {
        // Each call launches a new read in viewModelScope, which is cancelled when the view model
        // is cleared; the result replaces the previous value.
        viewModelScope.launch { _ids.value = getFrozenCatchUpIdsUseCase() }
    }
}
