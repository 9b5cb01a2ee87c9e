/*
 * Shows a live label as bold white text on a red background, with padding taken from dimension
 * resources. It stays hidden until isLiveArticle(true) is called, and each layout pass also sets
 * its right margin.
 */
package com.alravik.android.news.features.article.live

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.alravik.android.news.R

class LiveLabel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        visibility = View.GONE
        text = resources.getString(R.string.live_label)
        typeface = ResourcesCompat.getFont(context, R.font.unify_sans_bold)
        setBackgroundResource(R.color.breaking_news_red)
        setTextColor(ContextCompat.getColor(context, R.color.white))
        val horizontalPadding: Int =
            resources.getDimensionPixelOffset(R.dimen.asset_labels_live_padding_horizontal)
        val verticalPadding: Int =
            resources.getDimensionPixelOffset(R.dimen.asset_labels_live_padding_vertical)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }


    /**
     * Casts to MarginLayoutParams, so the parent must supply margin-capable params or a
     * ClassCastException is thrown. The margin is rewritten on every layout pass, and assigning
     * layoutParams back applies it.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        (layoutParams as ViewGroup.MarginLayoutParams).apply {
            rightMargin = resources.getDimensionPixelOffset(R.dimen.dpr_medium_spacing)
            layoutParams = this
        }
    }


    /**
     * Uses GONE rather than INVISIBLE, so a hidden label takes no space in its row.
     */
    fun isLiveArticle(isLive: Boolean) {
        visibility = if (isLive) View.VISIBLE else View.GONE
    }
}
