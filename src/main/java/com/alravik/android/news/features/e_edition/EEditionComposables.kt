/*
 * Draws the e-edition tab from EEditionViewModel's uiState: a spinner while loading, a message
 * when unconfigured, an upsell when the reader lacks access, and otherwise the held web view with
 * a set-as-home prompt over it. Paper wires the web view holder's session-expiry callback to the
 * SDK container, so a refused session reaches the screen's delegate. Upsell reports its display to
 * analytics through the view model.
 */
package com.alravik.android.news.features.e_edition

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import com.alravik.android.news.R
import com.alravik.android.news.features.base.view.SetAsHomeScreenModal
import com.alravik.android.news.features.base.view.SetAsHomeScreenModalViewModel
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.settings.home_selection.DefaultHomeServiceImpl
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.utils.PermissionManager

/** The e-edition tab's screen. */
object EEditionComposables {

    @Composable
    fun EEditionScreen(
        eEditionViewModel: EEditionViewModel,
        setAsHomeScreenModalViewModel: SetAsHomeScreenModalViewModel,
        externalStoragePermissionManager: PermissionManager,
        showUpsell: () -> Unit,
        fragmentManager: FragmentManager,
        sdkContainer: ENewspaperSdkContainer,
    ) {
        // Loading is the value until the LiveData first emits, so the first frame shows the
        // spinner.
        val state = eEditionViewModel.uiState.observeAsState(EEditionViewModel.UiState.Loading).value
        when (state) {
            EEditionViewModel.UiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            EEditionViewModel.UiState.NotConfigured -> Message(stringResource(R.string.e_edition_unavailable))
            is EEditionViewModel.UiState.Upsell -> Upsell(state.signInFirst, showUpsell, eEditionViewModel)
            is EEditionViewModel.UiState.Paper -> Box(Modifier.fillMaxSize()) {
                // The prompt comes after the paper in the Box, so it draws on top of it.
                Paper(eEditionViewModel, sdkContainer)
                HomePrompt(setAsHomeScreenModalViewModel)
            }
        }
    }

    /** Offers to make the e-edition the home screen while it is not. */
    @Composable
    private fun HomePrompt(viewModel: SetAsHomeScreenModalViewModel) {
        val context = LocalContext.current
        // With no home option configured, no prompt is composed.
        val option = viewModel.homeOption ?: return
        // rememberSaveable keeps the decision across recreation. The current home is compared only
        // on first composition, and dismissing sets it to false while the saved state lasts.
        var show by rememberSaveable {
            mutableStateOf(DefaultHomeServiceImpl.getCurrentDefaultHome(PreferencesManager.getDefaultHomeSelection(context)) != option.name)
        }
        SetAsHomeScreenModal(viewModel, show = show, updateVisibility = { show = false })
    }

    @Composable
    private fun Message(text: String) {
        Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
            Text(text, textAlign = TextAlign.Center)
        }
    }

    @Composable
    private fun Upsell(signInFirst: Boolean, showUpsell: () -> Unit, viewModel: EEditionViewModel) {
        val activity = LocalContext.current as? Activity
        // Keyed on signInFirst, so the upsell is reported once when it enters composition and
        // again whenever the message switches between sign-in and subscribe.
        LaunchedEffect(signInFirst) { viewModel.onUpsellShown() }
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(if (signInFirst) R.string.e_edition_sign_in_message else R.string.e_edition_upsell_message),
                textAlign = TextAlign.Center
            )
            // A signed-out former print subscriber is offered sign-in only; everyone else also
            // gets the subscribe button.
            if (!signInFirst) {
                Button(onClick = showUpsell, modifier = Modifier.padding(top = 16.dp)) {
                    Text(stringResource(R.string.e_edition_subscribe))
                }
            }
            // Without an Activity behind the composition, the sign-in button does nothing.
            TextButton(onClick = { activity?.let { SubscriptionManager.launchLogin(it) } }) {
                Text(stringResource(R.string.e_edition_sign_in))
            }
        }
    }

    @Composable
    private fun Paper(viewModel: EEditionViewModel, sdkContainer: ENewspaperSdkContainer) {
        // A refused session goes to the screen's token-expiry handling, which reloads the reader.
        viewModel.webViewHolder.onSessionExpired = { sdkContainer.onTokenExpired() }
        // obtainWebView detaches the held view from any old parent and reloads only when the
        // address changed. It returns null when no address is configured, which shows the
        // unavailable message.
        val webView = viewModel.webViewHolder.obtainWebView()
        if (webView == null) {
            Message(stringResource(R.string.e_edition_unavailable))
        } else {
            // The factory hands back the shared web view instead of creating one, so the page and
            // history survive leaving the tab.
            AndroidView(factory = { webView }, modifier = Modifier.fillMaxSize())
        }
    }
}
