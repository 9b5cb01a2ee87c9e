/*
 * Shows the e-edition introduction as a Compose screen inside a fragment, and records in its own
 * SharedPreferences file that it was seen. shouldShow combines the app config's paperEnabled flag
 * with that record. Once the view has been created, the tutorial is not offered again, even if the
 * e-paper is later turned off and on.
 */
package com.alravik.android.news.features.e_edition

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.alravik.android.news.R
import com.alravik.android.news.core.ui.design.AlravikNewsTheme
import com.alravik.android.news.features.configuration.ApplicationConfiguration

/**
 * One-time introduction to the eNewspaper tab, shown once when the e-paper is enabled. Its button
 * (or leaving it) marks it as seen.
 */
class EEditionTutorialFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Marked as seen when the view is built, not when the button is pressed, so leaving by
        // back also counts.
        markShown(requireContext())
        return ComposeView(requireContext()).apply {
            setContent {
                AlravikNewsTheme {
                    Column(
                        Modifier.fillMaxSize().padding(24.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(stringResource(R.string.e_edition_tutorial_message), textAlign = TextAlign.Center)
                        // The button only navigates up, because the seen flag is already written.
                        Button(onClick = { findNavController().navigateUp() }, modifier = Modifier.padding(top = 16.dp)) {
                            Text(stringResource(R.string.e_edition_tutorial_done))
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The file and key belong to this class alone, so clearing app data brings the tutorial
         * back.
         */
        private const val PREFS = "e_edition_tutorial"
        private const val KEY_SHOWN = "shown"

        /** True once per install while the e-paper is enabled and the tutorial was not seen. */
        fun shouldShow(activity: Activity): Boolean =
            ApplicationConfiguration.getAppConfig(activity).getENewspaperConfig().paperEnabled &&
                !activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false)

        /**
         * apply() writes to disk in the background but updates the in-memory value at once, so a
         * shouldShow call right after already returns false.
         */
        private fun markShown(context: Context) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOWN, true).apply()
        }
    }
}
