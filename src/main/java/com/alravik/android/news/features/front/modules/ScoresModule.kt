/*
 * Builds the scores card for a front and makes it open the scores screen. The title names the
 * league, or falls back to the generic scores title when the league name is null or blank. A tap
 * first logs an analytics event and then starts the scores activity. The activity gets the league
 * name as its module extra, or the "scores" tag when the name is null.
 */
package com.alravik.android.news.features.front.modules

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alravik.android.news.R
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.news.SectionNewsListFragment
import com.alravik.android.news.features.sports_scores.ActivityScores
import com.alravik.android.utils.StringTags

/**
 * The scores module of a sports front: a card for the front's league (or all scores) that opens
 * the scores screen.
 */
class ScoresModule(
    private val leagueName: String?,
    private val context: Context,
    private val clickListener: SectionNewsListFragment.SectionNewsListClickListener?
) {

    fun getView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.scores_module, parent, false)
        // Example: for the league "NFL" the title comes from scores_module_league with "NFL" as
        // its argument. A tap then logs "module|scores|NFL". With a null league the title is the
        // generic one, the event is "module|scores|all" and the extra is "scores".
        view.findViewById<TextView>(R.id.scores_module_title)?.text =
            if (leagueName.isNullOrBlank()) context.getString(R.string.scores_title)
            else context.getString(R.string.scores_module_league, leagueName)
        view.setOnClickListener {
            AnalyticsUtility.trackGenericEvent("module|scores|" + (leagueName ?: "all"), context)
            context.startActivity(
                Intent(context, ActivityScores::class.java).putExtra(StringTags.MODULE, leagueName ?: SCORES_MODULE)
            )
        }
        return view
    }

    companion object {
        /**
         * Sent as the module extra when the card has no league, so the scores screen opens on
         * every league rather than on one.
         */
        const val SCORES_MODULE = "scores"
    }
}
