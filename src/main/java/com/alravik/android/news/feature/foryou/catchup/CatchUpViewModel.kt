/*
 * Holds the catch-up header as a StateFlow. The first Header is computed while the view model is
 * constructed, and refresh() recomputes greeting, date and time of day together, so they replace
 * the old value as one unit.
 */
package com.alravik.android.news.feature.foryou.catchup

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

/** The header of the catch-up list: greeting and date, refreshed by [refresh]. */
@HiltViewModel
class CatchUpViewModel @Inject constructor(
    private val getTimeOfDayUseCase: GetTimeOfDayUseCase,
    private val getUserGreetingUseCase: GetUserGreetingUseCase,
    private val getDateStringUseCase: GetDateStringUseCase
) : ViewModel() {

    data class Header(val greeting: String, val date: String, val timeOfDay: TimeOfDay)

    /**
     * Seeded from build() at construction, so collectors get a Header at once and the flow is
     * never empty.
     */
    private val _header = MutableStateFlow(build())
    val header: StateFlow<Header> = _header.asStateFlow()

    /**
     * StateFlow ignores an assignment equal to the current Header, so a refresh that changes
     * nothing does not notify collectors.
     */
    fun refresh() {
        _header.value = build()
    }

    private fun build() = Header(getUserGreetingUseCase(), getDateStringUseCase(), getTimeOfDayUseCase())
}
