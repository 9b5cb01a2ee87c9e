/*
 * QA screen for choosing which dynamic configuration the app loads. Three radio buttons show up to
 * three saved config names from IPreferencesRepository. Loading builds a URL from remoteConfigUrl,
 * stores it as selectedRemoteConfigURL, and passes a DynamicConfig to ConfigLoader with
 * ApplicationConfigurationLegacyDataSource.onDynamicConfigLoaded as the callback. The edit buttons
 * open a dialog that rewrites one saved name and redraws the labels through radioButtonUI. The
 * label text is shared state: radioButtonUI writes it in the "N. name" form, and the load handler
 * parses the name back out of it.
 */
package com.alravik.android.news.features.settings.test_options

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AlertDialog

import com.alravik.android.configuration.ApplicationConfigurationLegacyDataSource
import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.content.CancelableRequest
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.R
import com.alravik.android.news.features.base.utils.UrlProducer
import com.alravik.android.news.features.base.utils.Utils
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.alravik.android.news.features.configuration.ConfigLoader
import com.alravik.android.news.features.configuration.entities.DynamicConfig

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class ActivityRemoteConfigQA : Hilt_ActivityRemoteConfigQA() {

    @Inject
    lateinit var appConfig: IApplicationConfiguration

    @Inject
    lateinit var configLoader: ConfigLoader

    @Inject
    lateinit var analytics: IAnalyticsService

    @Inject
    lateinit var applicationConfigurationLegacyDataSource: ApplicationConfigurationLegacyDataSource

    @Inject
    lateinit var preferences: IPreferencesRepository

    var cancelableRequest: CancelableRequest? = null
    /**
     * Built once when the activity instance is created, from the API environment's base URL at
     * that moment. Each entry then becomes remoteConfigUrl + name + ".js".
     */
    var remoteConfigUrl = ApiEnvironmentManager.currentBaseUrl() + "/config/dynamic_config_"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remote_config_qa)

        val radioGroup = findViewById<RadioGroup>(R.id.radioConfig)
        findViewById<Button>(R.id.loadRemoteConfig).setOnClickListener {
            // With no button checked, checkedRadioButtonId is -1, the lookup returns null, and the
            // let below does nothing.
            val radioButton = radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)

            radioButton?.let { rb ->
                // Drop the "N. " prefix of the radio label
                val radioVal = rb.text.subSequence(3, rb.text.length).toString().trim()
                // Placeholder labels, an empty name and the production name all map to an empty
                // URL, which means no override. Example: label "2. staging" gives "staging" and
                // the URL remoteConfigUrl + "staging.js"; label "1. [ADD URL (1)]" gives "".
                val selectedURL: String = if (radioVal.isEmpty() || radioVal.contains("[ADD URL") || radioVal.contains("config_production")) {
                    ""
                } else {
                    remoteConfigUrl + radioVal + ".js"
                }
                preferences.selectedRemoteConfigURL = selectedURL

                val url = UrlProducer.produceDynamicConfigUrl(applicationContext)
                // When the stored selection is empty, the load falls back to the default dynamic
                // config URL from UrlProducer. Otherwise the chosen URL is loaded.
                configLoader.loadConfig(
                    DynamicConfig(
                        if (preferences.selectedRemoteConfigURL != "") {
                            preferences.selectedRemoteConfigURL
                        } else {
                            url
                        },
                        false,
                        applicationConfigurationLegacyDataSource::onDynamicConfigLoaded
                    )
                )
            }
        }

        findViewById<Button>(R.id.btnLocalConfig).setOnClickListener {
            // A version-based URL is stored as the selection. The load itself is requested with
            // isLocal = true and no URL argument.
            val remoteConfigURL = remoteConfigUrl + Utils.getAppVersion(applicationContext) + 2 + ".js"
            preferences.selectedRemoteConfigURL = remoteConfigURL

            configLoader.loadConfig(
                DynamicConfig(
                    isLocal = true,
                    onConfigLoaded = applicationConfigurationLegacyDataSource::onDynamicConfigLoaded
                )
            )
        }
        // Labels must be filled in before any load click, because that handler parses the label
        // text.
        radioButtonUI()
        findViewById<Button>(R.id.editTargetingURL1).setOnClickListener { editView ->
            updateDialog(editView, 0)
        }

        findViewById<Button>(R.id.editTargetingURL2).setOnClickListener { editView ->
            updateDialog(editView, 1)
        }

        findViewById<Button>(R.id.editTargetingURL3).setOnClickListener { editView ->
            updateDialog(editView, 2)
        }
    }

    private fun radioButtonUI() {
        // When nothing is saved, three null slots make every button show its placeholder.
        val savedRemoteConfigURLs = preferences.savedRemoteConfigURLs ?: arrayOfNulls(3)
        val selectedRemoteConfigURL = preferences.selectedRemoteConfigURL
        // A slot counts as empty when it is null, empty or the text "null". A filled slot is shown
        // as "1. name". Its button is checked only when remoteConfigUrl + name + ".js" equals the
        // stored selection. A selection that matches no slot leaves the check state unchanged.
        if (!savedRemoteConfigURLs[0].isNullOrEmpty() && savedRemoteConfigURLs[0] != "null") {
            findViewById<RadioButton>(R.id.radioZero).text = "1. ${savedRemoteConfigURLs[0]}"
            if (remoteConfigUrl + savedRemoteConfigURLs[0] + ".js" == selectedRemoteConfigURL) {
                findViewById<RadioButton>(R.id.radioZero).isChecked = true
            }
        } else {
            findViewById<RadioButton>(R.id.radioZero).text = "1. [ADD URL (1)]"
        }
        if (!savedRemoteConfigURLs[1].isNullOrEmpty() && savedRemoteConfigURLs[1] != "null") {
            findViewById<RadioButton>(R.id.radioOne).text = "2. ${savedRemoteConfigURLs[1]}"
            if (remoteConfigUrl + savedRemoteConfigURLs[1] + ".js" == selectedRemoteConfigURL) {
                findViewById<RadioButton>(R.id.radioOne).isChecked = true
            }
        } else {
            findViewById<RadioButton>(R.id.radioOne).text = "2. [ADD URL (2)]"
        }
        if (!savedRemoteConfigURLs[2].isNullOrEmpty() && savedRemoteConfigURLs[2] != "null") {
            findViewById<RadioButton>(R.id.radioTwo).text = "3. ${savedRemoteConfigURLs[2]}"
            if (remoteConfigUrl + savedRemoteConfigURLs[2] + ".js" == selectedRemoteConfigURL) {
                findViewById<RadioButton>(R.id.radioTwo).isChecked = true
            }
        } else {
            findViewById<RadioButton>(R.id.radioTwo).text = "3. [ADD URL (3)]"
        }
    }

    private fun updateDialog(view: View, index: Int) {
        // Re-read on each dialog, so an edit starts from the latest saved list.
        val savedRemoteConfigURLs = preferences.savedRemoteConfigURLs ?: arrayOfNulls(3)
        val alertDialog = AlertDialog.Builder(view.context)
        alertDialog.setTitle("Update URL")
        val input = EditText(view.context)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        input.layoutParams = lp
        input.setText(
            if (savedRemoteConfigURLs.indices.contains(index)) {
                savedRemoteConfigURLs[index]
            } else {
                ""
            }
        )
        alertDialog.setView(input)
        alertDialog.setPositiveButton("Save") { dialog, _ ->
            savedRemoteConfigURLs[index] = input.text.toString()
            // The whole array is written back comma-joined, and a null slot becomes the text
            // "null", which radioButtonUI treats as empty. Example: [null, "qa", null] is stored
            // as "null,qa,null".
            preferences.setSavedRemoteConfigURLs(savedRemoteConfigURLs.joinToString(","))
            // Redraws the labels so the next load click parses the edited name.
            radioButtonUI()
            dialog?.cancel()
        }

        alertDialog.setNegativeButton("Cancel") { dialog, _ ->
            dialog?.cancel()
        }
        alertDialog.show()
    }

    override fun onStop() {
        super.onStop()
        // Skipped when no request is held.
        cancelableRequest?.cancel()
    }
}
