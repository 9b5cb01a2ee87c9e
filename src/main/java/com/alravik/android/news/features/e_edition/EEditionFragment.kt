/*
 * Hosts the e-edition screen as Compose content and connects it to the injected SDK container,
 * analytics and a "set as home screen" modal. In onCreate, a deep-link query containing the
 * migration marker records the campaign, opens onboarding and finishes the activity; setup then
 * continues, creating the permission manager and registering the token-expiry delegate.
 * onCreateView depends on that setup: it enables the options menu, picks up the host listener,
 * feeds permission results to the view model and builds the screen. The search item's visibility
 * and icon come from the app config and the night-mode preference.
 */
package com.alravik.android.news.features.e_edition

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.alravik.android.configuration.impl.DefaultHomeOptionRecommend
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.news.R
import com.alravik.android.news.core.ui.design.AlravikNewsTheme
import com.alravik.android.news.features.base.news.SectionNewsListFragment.SectionNewsListFragmentInteractionListener
import com.alravik.android.news.features.base.utils.WinbackUtils
import com.alravik.android.news.features.base.view.SetAsHomeScreenModalViewModel
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.onboarding.ActivityOnBoard
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection
import com.alravik.android.news.settings.home_selection.DefaultHomeServiceImpl
import com.alravik.android.subscriptions.data.GupLocalDataSource
import com.alravik.android.utils.PermissionManager
import com.alravik.android.utils.StringTags
import com.tecnavia.tabridge.listeners.TaFragmentDelegate
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class EEditionFragment : Hilt_EEditionFragment() {
    @Inject
    lateinit var analyticsService: IAnalyticsService
    @Inject
    lateinit var gupLocalDataSource: GupLocalDataSource
    @Inject
    lateinit var sdkContainer: ENewspaperSdkContainer
    private var listener: SectionNewsListFragmentInteractionListener? = null
    /**
     * Created in onCreate and read in onCreateView, so it is set before the view is built.
     */
    private lateinit var externalStoragePermissionManager: PermissionManager

    /**
     * Looked up once, when the fragment is constructed; it can be null, and then the modal view
     * model gets a null option.
     */
    private val homeOption =
        DefaultHomeServiceImpl.getHomeOption("e-edition")
    private val setAsHomeScreenModalViewModel by viewModels<SetAsHomeScreenModalViewModel> {
        // An option that has its own recommend block passes through unchanged; one without it gets
        // a copy carrying the built-in prompt text and labels; a null option stays null.
        val option = homeOption?.let { option ->
            if (option.recommend != null) option
            else option.copy(recommend =  DefaultHomeOptionRecommend(
                    id = 999,
                    modalTitle = "Make the eNewspaper your home screen?",
                    modalSubtitle = "You'll start here when you open the app. It can be changed back anytime in Settings.",
                    modalYesText = "Okay",
                    modalNoText = "Not Now",
                    genLabel = "enewspaperprompt",
                    yesLabel = "module_okay",
                    noLabel = "module_dismiss",
            ))
        }
        // This factory block runs lazily, on first access of the property, which happens inside
        // the Compose content.
        SetAsHomeScreenModalViewModel.provideFactory(option, analyticsService)
    }

    private val viewModel by viewModels<EEditionViewModel>()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.top_stories_fragment_menu, menu)
    }

    /**
     * Delegates to the view model, so a host can ask whether the paper itself can step back.
     */
    public fun canEPaperGoBack(): Boolean {
        return viewModel.canEPaperGoBack()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Search is shown only when the configuration enables it.
        val isSearchAvailable = ApplicationConfiguration.getAppConfig(requireContext()).getSearchConfig().searchEnabled()
        menu.findItem(R.id.search_the_app)?.isVisible = isSearchAvailable
        val shouldBeDarkMode = PreferencesManager.getNightModeEnabled(requireContext())
        // The icon follows the night-mode preference; the safe calls skip a menu that lacks the
        // item.
        menu.findItem(R.id.search_the_app)?.setIcon(ContextCompat.getDrawable((requireContext()), if (shouldBeDarkMode) { R.drawable.ic_search_night } else { R.drawable.ic_search_day }))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.search_the_app) {
            // The click is consumed (true) even when no listener was attached, so nothing else
            // handles it.
            listener?.onSearchIconClicked()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private val taFragmentDelegate = object : TaFragmentDelegate {
        override fun recreate() {
            // not implemented
        }

        // Called by the SDK when its token expires.
        override fun handleTokenExpired(): Boolean {
            // The cached SDK fragment and the saved token combo are cleared before reloadSdk, so
            // the reload starts without the expired values; returning true reports the event as
            // handled.
            sdkContainer.taFragment = null
            gupLocalDataSource.saveEEditionTokenCombo(null)
            viewModel.reloadSdk()
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check is a substring match on the deep-link query; missing arguments or a missing
        // query give false.
        val isFormerPrintUser =
            arguments?.getString(StringTags.DEEP_LINK_QUERY, "")?.contains("tecnavia_migration") ?: false
        if (isFormerPrintUser) {
            PreferencesManager.setStoreCampaign(requireContext(), "tecnavia_migration")
            analyticsService.gaStoreCampaignUserProp("tecnavia_migration")
            requireActivity().startActivity(Intent(requireContext(), ActivityOnBoard::class.java).apply {
                putExtra(StringTags.FORMER_PRINT_USER, true)
            })
            // finish does not end this method, so the lines below still run for a former print
            // user.
            requireActivity().finish()
        }
        externalStoragePermissionManager =
            PermissionManager(Manifest.permission.WRITE_EXTERNAL_STORAGE, this, requireActivity())
        // Registers the delegate so handleTokenExpired can reach this fragment's view model and
        // data source.
        sdkContainer.setDelegate(taFragmentDelegate)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        // The listener is set only when the host activity implements the interface; otherwise
        // search clicks do nothing.
        if (requireActivity() is SectionNewsListFragmentInteractionListener)
            listener = requireActivity() as SectionNewsListFragmentInteractionListener
        // Tied to viewLifecycleOwner, so permission updates stop reaching the view model once the
        // view is destroyed.
        externalStoragePermissionManager.liveData.observe(viewLifecycleOwner, viewModel::permissionUpdated)
        // The flag the former-print-user onboarding hands back through ActivityNavigation's
        // extras. It defaults to false when absent.
        viewModel.isFormerPrintUser(arguments?.getBoolean(StringTags.FORMER_PRINT_USER, false) ?: false)
        return ComposeView(requireContext()).apply {
            setContent {
                AlravikNewsTheme {
                    // Each collaborator is passed in explicitly, and the upsell callback opens the
                    // subscription preview with an entry point adjusted by WinbackUtils.
                    EEditionComposables.EEditionScreen(
                        eEditionViewModel = viewModel,
                        setAsHomeScreenModalViewModel = setAsHomeScreenModalViewModel,
                        externalStoragePermissionManager = externalStoragePermissionManager,
                        showUpsell = {
                            ActivitySubscriptionSelection.showPreview(
                                activity =requireActivity(),
                                entryPoint = WinbackUtils.winbackAdjustedEntryPoint(requireContext(), "e-edition"))
                        },
                        fragmentManager = parentFragmentManager,
                        sdkContainer = sdkContainer,
                    )
                }
            }
        }
    }
}
