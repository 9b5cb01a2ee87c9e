/*
 * Builds a card in code, without a layout file: a vertical column with a full-width image over a
 * padded text block, whose last row holds the time and the save icon. setData fills every part
 * from a FrontContentViewModel. The save icon is set up and registered for saved-state updates
 * only when the model asks for one. Subclasses can reach time and saveIcon directly and override
 * both public methods.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.alravik.android.common.ui.view.FlexGlideImageView
import com.alravik.android.news.R
import com.alravik.android.news.features.base.front.FrontArticleTopInfoView
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.utils.IconStatusUpdateRegistrationListener

/**
 * A card for visual content: a large image, then the top info line, the headline, and a footer
 * with the relative time and the save icon. The save icon's clicks go to [setSaveClickListener].
 */
open class FrontGlossArticle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val imageView = FlexGlideImageView(context)
    private val topInfoView = FrontArticleTopInfoView(context)
    private val headlineView = FrontArticleHeadlineTextView(context)

    /**
     * JvmField exposes this as a plain protected field to Java subclasses, instead of through a
     * getter.
     */
    @JvmField
    protected val time: TextView = AppCompatTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }

    @JvmField
    protected val saveIcon: SavedArticleIcon = SavedArticleIcon(context)

    init {
        // dp values are converted to pixels and truncated: at density 2.0 the padding is 24 px and
        // the icon 80 px square.
        val padding = (12 * resources.displayMetrics.density).toInt()
        val iconSize = (40 * resources.displayMetrics.density).toInt()
        imageView.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
        imageView.adjustViewBounds = true
        val footer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // Width 0 with weight 1 gives the time whatever width the fixed-size icon leaves.
            addView(time, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(saveIcon, LinearLayout.LayoutParams(iconSize, iconSize))
        }
        val text = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The bottom padding is 0, so the footer row reaches the bottom edge of the text
            // block.
            setPadding(padding, padding, padding, 0)
            addView(topInfoView)
            addView(headlineView)
            addView(footer)
        }
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(imageView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(text)
        }
        addView(column, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** Shows [newContent]; the save icon registers with [iconListener] to follow saved-state changes. */
    open fun setData(newContent: FrontContentViewModel, iconListener: IconStatusUpdateRegistrationListener?) {
        val image = newContent.image
        val url = newContent.imageUrl
        // Visibility follows hasImage, separately from loading. A ready image object is used
        // before the URL, and with no image and a blank URL the view keeps whatever it showed
        // before.
        imageView.visibility = if (newContent.hasImage()) View.VISIBLE else View.GONE
        if (image != null) imageView.image = image else if (!url.isNullOrBlank()) imageView.imageUrl = url
        topInfoView.setData(newContent, liveMessage = newContent.isLive, isSavedStories = false)
        headlineView.text = newContent.title
        time.text = newContent.time
        // When saveIcon is -10 the icon is hidden and is neither initialised nor registered.
        if (newContent.saveIcon == -10) {
            saveIcon.visibility = View.GONE
        } else {
            saveIcon.visibility = View.VISIBLE
            // The icon is bound to this content's id before registration, so the listener gets an
            // icon that already knows its article.
            saveIcon.init(newContent.id, R.drawable.saved_filled, R.drawable.save_unfilled, newContent.title)
            iconListener?.registerForSavedArticleUpdates(saveIcon)
        }
    }

    /**
     * Replaces any earlier listener on the icon; null removes it.
     */
    open fun setSaveClickListener(theClickListener: OnClickListener?) {
        saveIcon.setOnClickListener(theClickListener)
    }
}
