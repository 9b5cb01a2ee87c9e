/*
 * Shows a PublicationsView as the whole screen, built after super.onCreate with this activity as
 * its context, under the publications title with an up arrow. The companion builds the plain
 * launch intent and is static for Java callers.
 */
package com.alravik.android.news.features.manage_publications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alravik.android.news.R
import dagger.hilt.android.AndroidEntryPoint

/** Lets the reader choose the local publications shown on the local fronts and the ribbon. */
@AndroidEntryPoint
class ActivityPublicationSelection : Hilt_ActivityPublicationSelection() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.publications_title)
        setContentView(PublicationsView(this))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Up finishes this activity rather than navigating to a declared parent, so it returns to
     * whatever launched it; returning true marks the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        @JvmStatic
        fun getActivityPublicationSelectionIntent(context: Context): Intent =
            Intent(context, ActivityPublicationSelection::class.java)
    }
}
