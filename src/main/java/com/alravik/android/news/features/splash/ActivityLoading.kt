package com.alravik.android.news.features.splash

import android.content.Intent
import android.os.Bundle
import com.alravik.android.news.features.configuration.ConfigLoader
import com.alravik.android.news.features.front.ActivityNavigation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The loading screen: starts loading the app configuration, then opens the front with the
 * extras it was started with.
 */
@AndroidEntryPoint
class ActivityLoading : Hilt_ActivityLoading() {

    @Inject lateinit var configLoader: ConfigLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configLoader.loadAllConfigs()
        val front = Intent(this, ActivityNavigation::class.java)
        intent?.extras?.let { front.putExtras(it) }
        front.data = intent?.data
        startActivity(front)
        finish()
    }
}
