/*
 * Shows the manage-sections screen: it inflates its layout, installs the toolbar as the action bar
 * with an up arrow instead of the home icon, and reports BACK as its up behavior to the base
 * activity. Callers start it through the companion's getIntent, which builds the intent from the
 * application context.
 */
package com.alravik.android.news.features.yoursections

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alravik.android.news.R
import com.alravik.android.news.features.base.BaseActivity
import com.alravik.android.news.features.base.utils.ActivityUpBehavior

class ActivityManageSections : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_manage_sections)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setToolbarTitleDefault()
    }

    override fun getActivityNavType(): ActivityUpBehavior {
        return ActivityUpBehavior.BACK
    }

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context.applicationContext, ActivityManageSections::class.java)
        }
    }

}
