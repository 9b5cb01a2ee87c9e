/*
 * Builds a list screen from the module names found in the app's navigation config. The raw
 * navigation resource is parsed, its module names and the injected analytics and configuration go
 * into a DefaultHomeViewModel, and that view model backs the RecyclerView adapter, so it must
 * exist before the adapter is attached.
 */
package com.alravik.android.news.settings.home_selection

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.content.news.articles.NewsContent
import com.alravik.android.news.settings.R
import com.alravik.android.utils.NavigationTransformer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt fills the injected fields inside super.onCreate, so analytics and configs can only be read
 * after that call.
 */
@AndroidEntryPoint
class ActivityHomeScreenSelection : Hilt_ActivityHomeScreenSelection() {

    @Inject
    lateinit var analytics: IAnalyticsService

    @Inject
    lateinit var configs: IApplicationConfiguration

    lateinit var viewModel: DefaultHomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_screen_selection)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setToolbarTitleDefault()

        // The module names come from parsing R.raw.nav_config with a NavigationTransformer, so the
        // list follows that resource.
        val navigation = NewsContent.getNavigation(this, R.raw.nav_config, NavigationTransformer())
        val allModulesNames: List<String> = navigation.allModulesNames

        // Must run before the adapter is created below, since the adapter takes this view model
        // and reading the lateinit field earlier would throw.
        viewModel = DefaultHomeViewModel(analytics, configs, preferences, allModulesNames)

        val recyclerView = findViewById<RecyclerView>(R.id.home_selection_recycler)
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        recyclerView.adapter = DefaultHomeAdapter(viewModel)
    }
}
