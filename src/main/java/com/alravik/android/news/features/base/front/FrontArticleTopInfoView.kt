package com.alravik.android.news.features.base.front

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.alravik.android.news.R

/**
 * The line above a card headline: a live marker (when [setData] is told to show it), the section
 * name and the relative time. On saved stories the section name takes the model's accent colour.
 */
class FrontArticleTopInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val liveView = label()
    private val sectionView = label()
    private val timeView = label()
    private val defaultColor = sectionView.currentTextColor

    init {
        orientation = HORIZONTAL
        liveView.text = context.getString(R.string.asset_label_live)
        addView(liveView)
        addView(sectionView)
        addView(timeView)
    }

    private fun label() = AppCompatTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        val gap = (6 * resources.displayMetrics.density).toInt()
        setPaddingRelative(0, 0, gap, 0)
        maxLines = 1
    }

    fun setData(model: FrontContentViewModel, liveMessage: Boolean, isSavedStories: Boolean) {
        liveView.visibility = if (liveMessage) View.VISIBLE else View.GONE
        val section = model.sectionDisplayName
        sectionView.visibility = if (section.isNullOrBlank()) View.GONE else View.VISIBLE
        sectionView.text = section
        sectionView.setTextColor(if (isSavedStories && model.accentColor != 0) model.accentColor else defaultColor)
        // Saved stories show their saved time in their own view, not the update time here.
        val time = model.time
        timeView.visibility = if (isSavedStories || time.isBlank()) View.GONE else View.VISIBLE
        timeView.text = time
    }
}
