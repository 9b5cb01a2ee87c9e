/*
 * Builds the migration screen as a Compose view whose texts come from the view model's
 * OnboardingUiDataModel. The sign-in button appears only while SubscriptionManager reports no
 * signed-in user. The continue button starts ActivityNavigation with the onboarding extras and
 * finishes the activity. The view model takes the texts once, at construction, from
 * GetOnboardingUiDataModelUseCase.
 */
package com.alravik.android.news.features.onboarding

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import com.alravik.android.configuration.IConfigurationRepository
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.core.ui.design.AlravikNewsTheme
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.subscriptions.LaunchLoginUseCase
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.subscriptions.data.GupLocalDataSource
import com.alravik.android.utils.StringTags
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Onboarding for readers who move from the print e-edition app: it explains the move, offers to
 * sign in with the print subscription, and then opens the front on its e-edition tab with the
 * former-print-user flag, which that tab reads.
 */
object FormerPrintUserMigration {

    fun createView(activity: ComponentActivity, viewModel: FormerPrintOnboardingViewModel): ComposeView =
        ComposeView(activity).apply {
            setContent {
                AlravikNewsTheme {
                    // Read directly rather than observed; the texts are fixed for the model's
                    // lifetime, so there is nothing to recompose on.
                    val data = viewModel.uiData
                    Column(
                        Modifier.fillMaxSize().padding(24.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(data.title, style = MaterialTheme.typography.h5, textAlign = TextAlign.Center)
                        Text(data.message, modifier = Modifier.padding(top = 12.dp), textAlign = TextAlign.Center)
                        // The check runs each time this block composes; a user who is already
                        // signed in sees only the continue button.
                        if (!SubscriptionManager.isLoggedIn(activity)) {
                            // Starts login from the activity; this screen stays open afterwards,
                            // since only the continue button leaves it.
                            Button(onClick = {
                                SubscriptionManager.launchLogin(activity)
                            }, modifier = Modifier.padding(top = 24.dp)) {
                                Text(data.signInLabel)
                            }
                        }
                        // Continue is always shown; it opens the front and then finishes this
                        // activity, so Back does not return to the migration screen.
                        TextButton(onClick = {
                            activity.startActivity(Intent(activity, ActivityNavigation::class.java).apply {
                                // Brings the front to the top of the task, closing any activities
                                // above an existing one instead of stacking a second front.
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                putExtra(StringTags.FROM_INITIAL_LAUNCH, true)
                                putExtra(StringTags.FORMER_PRINT_USER, true)
                                // FRONT_TARGET is a raw key, not a StringTags constant, so the
                                // receiving side must read the same literal.
                                putExtra("FRONT_TARGET", "enewspaper")
                            })
                            activity.finish()
                        }) {
                            Text(data.continueLabel)
                        }
                    }
                }
            }
        }

    /** Texts of the migration screen. */
    data class OnboardingUiDataModel(
        val title: String,
        val message: String,
        val signInLabel: String,
        val continueLabel: String
    )

    class GetOnboardingUiDataModelUseCase {
        /**
         * The texts are literals rather than string resources, so every locale sees them exactly
         * as written.
         */
        operator fun invoke(): OnboardingUiDataModel = OnboardingUiDataModel(
            title = "Welcome to your new eNewspaper",
            message = "Your print edition now lives in this app, together with the latest news. " +
                "Sign in with your print subscription account to keep reading it.",
            signInLabel = "Sign in",
            continueLabel = "Continue"
        )
    }

    @HiltViewModel
    class FormerPrintOnboardingViewModel @Inject constructor(
        private val configurationRepository: IConfigurationRepository,
        private val preferencesRepository: IPreferencesRepository,
        private val gupLocalDataSource: GupLocalDataSource,
        private val launchLoginUseCase: LaunchLoginUseCase,
        private val analyticsService: IAnalyticsService,
        getOnboardingUiDataModelUseCase: GetOnboardingUiDataModelUseCase
    ) : ViewModel() {

        /**
         * Evaluated once, when the model is built; the model survives configuration changes, so a
         * rotation keeps the same instance and texts.
         */
        val uiData: OnboardingUiDataModel = getOnboardingUiDataModelUseCase()
    }
}
