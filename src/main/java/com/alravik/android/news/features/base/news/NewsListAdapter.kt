package com.alravik.android.news.features.base.news

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Base of the news list adapters, with the view holders they share. */
abstract class NewsListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** An empty, zero-height row for items that are collapsed or of a view type the list can't show. */
    class CollapseViewHolder(context: Context) : RecyclerView.ViewHolder(View(context)) {
        init {
            itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0)
            itemView.visibility = View.GONE
        }
    }
}
