/*
 * Decides what the e-edition tab shows and keeps the web view holder in step. reloadSdk sets
 * Loading, resets the holder, then fills uiState from the subscription state and the Tecnavia
 * build props. It runs once at creation, again when the former-print-user flag changes, and
 * whenever callers ask. canEPaperGoBack lets the back button move through the reader's history
 * before leaving the screen.
 */
package com.alravik.android.news.features.e_edition

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.subscriptions.LaunchLoginUseCase
import com.alravik.android.subscriptions.LaunchRestorePurchaseUseCase
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.subscriptions.SubscriptionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * State of the e-edition tab. Readers with access see the e-paper; others see the upsell. A
 * former print subscriber who is signed out is asked to sign in first.
 */
@HiltViewModel
class EEditionViewModel @Inject constructor(
    private val application: Application,
    private val preferencesRepository: IPreferencesRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val analyticsService: IAnalyticsService,
    private val launchLoginUseCase: LaunchLoginUseCase,
    private val launchRestorePurchaseUseCase: LaunchRestorePurchaseUseCase,
    private val getTecnaviaBuildPropsUseCase: GetTecnaviaBuildPropsUseCase,
    val webViewHolder: ENewspaperWebViewHolder,
    private val defaultDispatcher: CoroutineDispatcher
) : AndroidViewModel(application) {

    sealed class UiState {
        object Loading : UiState()
        object NotConfigured : UiState()
        data class Upsell(val signInFirst: Boolean) : UiState()
        data class Paper(val props: GetTecnaviaBuildPropsUseCase.TecnaviaBuildProps) : UiState()
    }

    private val _uiState = MutableLiveData<UiState>(UiState.Loading)
    val uiState: LiveData<UiState> = _uiState

    /**
     * Starts false until a caller reports the permission result.
     */
    private val _storagePermissionGranted = MutableLiveData(false)
    val storagePermissionGranted: LiveData<Boolean> = _storagePermissionGranted

    /**
     * Starts false, so until the screen reports otherwise, a reader without access is not asked to
     * sign in first.
     */
    private var formerPrintUser = false

    init {
        reloadSdk()
    }

    fun isFormerPrintUser(isFormerPrintUser: Boolean) {
        // Reloads only on a real change, so repeated reports of the same value do not restart
        // loading.
        if (formerPrintUser != isFormerPrintUser) {
            formerPrintUser = isFormerPrintUser
            reloadSdk()
        }
    }

    fun permissionUpdated(granted: Boolean) {
        _storagePermissionGranted.value = granted
    }

    fun canEPaperGoBack(): Boolean {
        // Consumes back only while the paper shows and the web view has history; false lets the
        // caller handle back.
        if (_uiState.value !is UiState.Paper || !webViewHolder.canGoBack()) return false
        webViewHolder.goBack()
        return true
    }

    /** Decides again what the tab shows and rebuilds the reader's properties. */
    fun reloadSdk() {
        // Loading is set synchronously, before the coroutine starts, so the screen leaves the old
        // state at once.
        _uiState.value = UiState.Loading
        webViewHolder.reset()
        viewModelScope.launch {
            _uiState.value = when {
                // No access gives the upsell. For signInFirst, a former print user who is signed
                // out gets true, while the same user signed in without access gets false. With
                // access, null props mean NotConfigured.
                !SubscriptionManager.hasAccess(application) ->
                    UiState.Upsell(signInFirst = formerPrintUser && !SubscriptionManager.isLoggedIn(application))
                else -> getTecnaviaBuildPropsUseCase(webViewHolder.currentUrl())
                    ?.let { UiState.Paper(it) } ?: UiState.NotConfigured
            }
        }
    }

    fun onUpsellShown() {
        analyticsService.trackAction("e-edition|upsell", application)
    }
}
