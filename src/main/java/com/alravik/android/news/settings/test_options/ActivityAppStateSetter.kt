/*
 * Test screen for viewing and overwriting two stored section profiles, the section engagement
 * counts and the suggested section channels. The activity hosts a one-row RecyclerView whose
 * single holder reads both values through PreferencesManager, shows them without brackets or
 * braces, and writes edited text back through the injected repositories with the outer brackets
 * added again. Update and clear also reset the last section read.
 */
package com.alravik.android.news.settings.test_options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.content.utils.prefs.PreferencesManager
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.euclid_repository.IReaderProfileRepository
import com.alravik.android.news.settings.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ActivityAppStateSetter : Hilt_ActivityAppStateSetter() {

    @Inject
    lateinit var preferences: IPreferencesRepository

    @Inject
    lateinit var readerProfileRepository: IReaderProfileRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_test_options_activity_app_state_setter)

        val backBtn: ImageView = findViewById(R.id.back_button)
        backBtn.setOnClickListener { finish() }

        val recyclerView = findViewById<RecyclerView?>(R.id.recycler)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@ActivityAppStateSetter)
            adapter = AppStateRecyclerAdapter(preferences, readerProfileRepository)
        }
    }

    /**
     * Always shows exactly one row, so this adapter exists only to host the SmartPrompt form.
     */
    class AppStateRecyclerAdapter(
        val preferences: IPreferencesRepository,
        val readerProfileRepository: IReaderProfileRepository
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.recycler_item_smart_prompt, parent, false)
            return SmartPrompt(
                itemView,
                preferences,
                readerProfileRepository
            )
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates SmartPrompt holders.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as SmartPrompt).bind()
        }

        override fun getItemCount(): Int = 1

        class SmartPrompt(
            itemView: View,
            val preferences: IPreferencesRepository,
            val readerProfileRepository: IReaderProfileRepository
        ) : RecyclerView.ViewHolder(itemView) {

            val sectionCounts: EditText = itemView.findViewById(R.id.sectionCountsInput)
            val suggested: EditText = itemView.findViewById(R.id.suggestedChannelsInputBox)
            val update: Button = itemView.findViewById(R.id.updateBtn)
            val clear: Button = itemView.findViewById(R.id.clearBtn)

            /**
             * Strips brackets and braces and adds a space after each colon and comma for display;
             * for example {a:1,b:2} becomes a: 1, b: 2, and null becomes an empty string.
             */
            private fun String?.cleanUp(): String {
                return this
                    ?.replace("[", "")
                    ?.replace("]", "")
                    ?.replace("{", "")
                    ?.replace("}", "")
                    ?.replace(":", ": ")
                    ?.replace(",", ", ")
                    ?: ""
            }

            /**
             * Reads the current values through PreferencesManager with the view's context, but
             * both buttons write through the injected repository instead.
             */
            fun bind() {
                val sectionEngagement = PreferencesManager.getSectionEngagementProfile(itemView.context)
                sectionCounts.setText(sectionEngagement.cleanUp())

                val suggestedProfile = PreferencesManager.getSuggestedSectionChannels(itemView.context)
                suggested.setText(suggestedProfile.cleanUp())

                // Saving also clears the last section read, so the edited profiles are not paired
                // with an older last-read section.
                update.setOnClickListener { view ->
                    readerProfileRepository.setLastSectionRead("")
                    // The brackets and braces removed by cleanUp are put back around the edited
                    // text, for example a: 1 is stored as {a: 1}; the spaces that cleanUp added
                    // stay in the stored text.
                    preferences.setSuggestedSectionChannels("[${suggested.text}]")
                    preferences.setSectionEngagementProfile("{${sectionCounts.text}}")
                    Toast.makeText(view.context, "Success", Toast.LENGTH_LONG).show()
                }
                // Empties both stored profiles and the last section read, then blanks the input
                // fields so they match what is stored.
                clear.setOnClickListener {
                    readerProfileRepository.setLastSectionRead("")
                    preferences.setSectionEngagementProfile("")
                    preferences.setSuggestedSectionChannels("")
                    sectionCounts.setText("")
                    suggested.setText("")
                }
            }
        }
    }
}
