package com.alravik.android.news.feature.foryou.catchup.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.alravik.android.news.R

/**
 * The "catch up" card of the For You front: how many of the day's top stories the reader has not
 * read yet; a tap opens the catch-up list.
 */
class FrontCaughtUpView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val countView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.front_caught_up_view, this, true)
        countView = findViewById<TextView>(R.id.caught_up_count)!!
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun updateCatchUpCount(count: Int) {
        visibility = VISIBLE
        countView.text = if (count > 0) {
            resources.getQuantityString(R.plurals.caught_up_unread_count, count, count)
        } else {
            context.getString(R.string.caught_up_read_again)
        }
    }

    fun collapse() {
        visibility = GONE
    }

    fun setListener(listener: () -> Unit) {
        setOnClickListener { listener() }
    }
}
