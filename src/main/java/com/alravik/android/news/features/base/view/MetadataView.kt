/*
 * Renders the metadata row of a front card: section label, timestamp, date and save icon, each
 * filled from a FrontContentViewModel or hidden when its data is missing. A theme read once from
 * XML attributes picks the text colors and the unsaved icon drawable, so it is set in the layout
 * rather than changed later. Callers fill the row with setData and can then adjust it with the
 * visibility and timestamp helpers.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alravik.android.common.ui.view.FrontCardSection
import com.alravik.android.news.R
import com.alravik.android.news.core.ui.ViewTheme
import com.alravik.android.news.databinding.MetadataViewBinding
import com.alravik.android.news.features.base.SectionEnum
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.utils.IconStatusUpdateRegistrationListener
import com.alravik.android.news.features.base.utils.Utils

class MetadataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = MetadataViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var forceTheme: ViewTheme = ViewTheme.DEFAULT

    init {
        // The first attribute of the MetadataView styleable is used as an ordinal into ViewTheme
        // and defaults to 0 when unset. recycle runs in finally so the typed array is released
        // even if the lookup throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.MetadataView, defStyleAttr, 0).apply {
            try {
                getInteger(0, 0).let {
                    forceTheme = ViewTheme.values()[it]
                }
            } finally {
                recycle()
            }
        }
    }

    /**
     * The listener, when given, is registered only if the save icon ends up shown.
     */
    fun setData(model: FrontContentViewModel, iconStatusListener: IconStatusUpdateRegistrationListener? = null) {
        setSection(model, binding.sectionView)
        setTimestamp(model, binding.timestampTextView)
        setDate(model, binding.dateTextView)
        setSave(model, binding.saveView, iconStatusListener)
    }

    fun setSaveClickListener(onClickListener: View.OnClickListener?) {
        binding.saveView.setOnClickListener(onClickListener)
    }

    private fun setSection(model: FrontContentViewModel, sectionView: FrontCardSection) {
        if (!model.section.isNullOrEmpty()) {
            sectionView.visibility = View.VISIBLE
            val subSection = model.subsection
            val section = model.section!!
            var sectionEnum = SectionEnum.toUpperCaseValueOf(section, sectionView.context)
            // The subsection drives the colors only when it maps to a non-default section. For
            // example, a section with an unrecognised subsection keeps the section's colors, but
            // without a display name it still shows the subsection text.
            if (!subSection.isNullOrEmpty() &&
                SectionEnum.DEFAULT != SectionEnum.toUpperCaseValueOf(subSection, sectionView.context)
            ) {
                sectionEnum = SectionEnum.toUpperCaseValueOf(subSection, sectionView.context)
            }

            val foregroundColor =
                ContextCompat.getColor(sectionView.context, sectionEnum.navFrontHighlightColor)
            // Sections without a background color pass null to the section view.
            val backgroundColor = sectionEnum.navFrontBackgroundColor?.let {
                ContextCompat.getColor(sectionView.context, it)
            }

            // Label text prefers the display name, then the subsection, then the section.
            val displayText = if (!model.sectionDisplayName.isNullOrEmpty()) {
                model.sectionDisplayName!!
            } else if (!subSection.isNullOrEmpty()) {
                subSection
            } else {
                section
            }

            sectionView.setData(displayText, foregroundColor, backgroundColor)
        } else {
            sectionView.visibility = View.GONE
        }
    }

    private fun setTimestamp(model: FrontContentViewModel, timestampTextView: AppCompatTextView) {
        if (!model.timestamp.isNullOrEmpty()) {
            timestampTextView.visibility = View.VISIBLE

            val colorRes = when (forceTheme) {
                ViewTheme.DEFAULT -> R.color.text_metadata
                ViewTheme.LIGHT -> R.color.gray4
                ViewTheme.DARK -> R.color.white
            }

            timestampTextView.setTextColor(ContextCompat.getColor(timestampTextView.context, colorRes))
            val timestamp = model.timestamp
            timestampTextView.text = timestamp
            // Only the timestamp gets a spoken form for accessibility; the date below uses its raw
            // text.
            timestampTextView.contentDescription = Utils.getTalkbackTime(timestamp)
        } else {
            timestampTextView.visibility = View.GONE
        }
    }

    private fun setDate(model: FrontContentViewModel, dateTextView: AppCompatTextView) {
        if (!model.date.isNullOrEmpty()) {
            dateTextView.visibility = View.VISIBLE
            val colorRes = when (forceTheme) {
                ViewTheme.DEFAULT -> R.color.text_metadata
                ViewTheme.LIGHT -> R.color.gray4
                ViewTheme.DARK -> R.color.white
            }

            dateTextView.setTextColor(ContextCompat.getColor(dateTextView.context, colorRes))
            val date = model.date
            dateTextView.text = date
            dateTextView.contentDescription = date
        } else {
            dateTextView.visibility = View.GONE
        }
    }

    private fun setSave(model: FrontContentViewModel, saveView: SavedArticleIcon, iconStatusListener: IconStatusUpdateRegistrationListener?) {
        // The value -10 hides the icon and skips listener registration entirely.
        if (model.saveIcon == -10) {
            saveView.visibility = View.GONE
        } else {
            saveView.visibility = View.VISIBLE
            val unsavedResource = when (forceTheme) {
                ViewTheme.DEFAULT -> R.drawable.save_unfilled
                ViewTheme.LIGHT -> R.drawable.save_unfilled_gray4
                ViewTheme.DARK -> R.drawable.save_unfilled_white
            }

            // The saved drawable is the same for every theme; only the unsaved one follows
            // forceTheme.
            saveView.init(
                model.id,
                R.drawable.saved_filled,
                unsavedResource,
                model.title
            )
            iconStatusListener?.apply {
                registerForSavedArticleUpdates(saveView)
            }
        }
    }

    fun hideDates() {
        // INVISIBLE rather than GONE keeps the space the dates occupy, so the rest of the row does
        // not shift.
        binding.timestampTextView.visibility = View.INVISIBLE
        binding.dateTextView.visibility = View.INVISIBLE
    }

    /**
     * When not saved, this only hides the dates and leaves the save icon as it is. When saved, it
     * shows both dates even if setData had hidden them for missing data.
     */
    fun refreshContentBySavedState(isSaved: Boolean) {
        if (isSaved) {
            binding.saveView.apply {
                visibility = View.VISIBLE
                updateImage()
            }
            binding.timestampTextView.visibility = View.VISIBLE
            binding.dateTextView.visibility = View.VISIBLE
        } else {
            hideDates()
        }
    }

    fun updateTimestamp(timestamp: String) {
        // Changes only the text; the visibility, color and accessibility description set in
        // setTimestamp stay as they were.
        binding.timestampTextView.text = timestamp
    }

    fun hideSection() {
        binding.sectionView.visibility = View.GONE
    }
}
