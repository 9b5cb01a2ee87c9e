/*
 * Hosts the settings screen: it inflates a layout whose SettingsView does the work, passes it the
 * target read from the fragment arguments, and handles its callbacks by routing them to the
 * activity-scoped ActivityNavigationViewModel. The host activity, when it implements
 * SettingsGearToolbarListener, is held between attach and detach and asked to hide its gear on
 * each resume. Order matters: onCreate reads the target before onCreateView hands it over, and
 * onCreateView assigns settingsView before onResume uses it.
 */
package com.alravik.android.news.features.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.alravik.android.content.news.crosswords.entities.PuzzleArgs
import com.alravik.android.news.R
import com.alravik.android.news.features.base.SettingsGearToolbarListener
import com.alravik.android.news.features.front.ActivityNavigationViewModel
import com.alravik.android.utils.ParselyUtility

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment(), SettingsFragmentCallback {
    private lateinit var settingsView: SettingsView
    private lateinit var viewModel: ActivityNavigationViewModel
    var settingsTarget: String? = null
    var listener: SettingsGearToolbarListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle or no "SETTINGS_TARGET" key, the target stays null.
        arguments?.let { args ->
            settingsTarget = args.getString("SETTINGS_TARGET")
        }
    }

    override fun onResume() {
        super.onResume()
        settingsView.onResume()
        listener?.hideSettingsGear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ParselyUtility.pause()
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        settingsView = view.findViewById(R.id.settings_view)
        settingsView.setSettingsFragmentCallback(this)
        settingsView.setTarget(settingsTarget)
        // Scoped to the activity, so this fragment shares one ActivityNavigationViewModel with the
        // activity and its other fragments.
        viewModel = ViewModelProvider(requireActivity()).get(ActivityNavigationViewModel::class.java)
        return view
    }

    fun onBackPressed(): Boolean {
        return settingsView.onBackPressed()
    }

    override fun crosswordsSettingClicked() {
        val puzzleListArgs = PuzzleArgs("/crossword/managenotifications")
        viewModel.navigate(puzzleListArgs)
    }

    override fun loadDebugBreakingNews() {
        viewModel.loadDebugBreakingNews()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null instead of throwing when the host does not implement the
        // listener.
        listener = context as? SettingsGearToolbarListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
