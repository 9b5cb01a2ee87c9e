/*
 * Builds the scores module once, when the holder is created, inside a full-width frame with
 * wide-screen margins. Binding does nothing afterwards, so the league and the click listener are
 * fixed at creation time.
 */
package com.alravik.android.news.features.base.news.modules.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.alravik.android.news.features.base.news.SectionNewsListAdapter
import com.alravik.android.news.features.base.view.setWideScreenHorizontalMargins
import com.alravik.android.news.features.front.modules.ScoresModule

class ScoresViewHolder(
    context: Context,
    adapter: SectionNewsListAdapter,
) : RecyclerView.ViewHolder(FrameLayout(context)) {

    private val scoresFrame: FrameLayout = itemView as FrameLayout

    init {
        scoresFrame.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        scoresFrame.setWideScreenHorizontalMargins()
        val scoresView = ScoresModule(
            leagueName = adapter.model.frontConfig?.scoresLeague,
            context = scoresFrame.context,
            clickListener = adapter.newsListClickListener
        ).getView(scoresFrame)

        scoresFrame.addView(scoresView)
    }

    fun bind() {
        // nothing to bind since the Scores module will determine its own actions
    }
}
