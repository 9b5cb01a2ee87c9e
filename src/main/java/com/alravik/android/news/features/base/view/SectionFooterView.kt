/*
 * Draws the footer at the end of a news section as an optional tappable link. The layout variant
 * is read once from XML attributes when the view is built. Each setData call first applies
 * horizontal margins for that variant, then shows or hides the footer from the SectionData and the
 * collapsed flag.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.alravik.android.news.R
import com.alravik.android.news.core.ui.applyWideScreenMarginRule
import com.alravik.android.news.databinding.SectionFooterViewBinding
import com.alravik.android.news.features.base.news.modules.model.SectionData

class SectionFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: SectionFooterViewBinding =
        SectionFooterViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var type: SectionViewType = SectionViewType.FULL_WIDTH

    init {
        // The attributes are read through the SectionHeaderView styleable, so both views share the
        // same attribute set.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SectionHeaderView,
            defStyleAttr,
            0
        )

        try {
            // The integer at index 0 is taken as an ordinal into SectionViewType, and an unset
            // attribute yields 0.
            type =
                SectionViewType.values()[typedArray.getInteger(0, 0)]
        } finally {
            // Runs in finally so the TypedArray is released even if the lookup throws.
            typedArray.recycle()
        }
    }

    fun setData(data : SectionData, isCollapsed : Boolean) {
        // Margins are set on every bind, so a reused view picks up the margins for its type.
        setViewParams()
        setupUi(data, isCollapsed)

    }

    private fun setViewParams() {
        // Full-width sections use the wide-screen margin when the context's wide-screen rule
        // applies, and the full padding otherwise; any other type uses the card padding.
        val margins = if (
            type == SectionViewType.FULL_WIDTH &&
            context.applyWideScreenMarginRule
        ) {
            context.horizontalMarginWideScreen()
        } else if (type == SectionViewType.FULL_WIDTH) {
            resources.getDimensionPixelOffset(R.dimen.section_full_padding)
        } else {
            resources.getDimensionPixelOffset(R.dimen.section_card_padding)
        }

        val viewParams = binding.sectionFooterContainer.layoutParams as MarginLayoutParams
        viewParams.apply {
            leftMargin = margins
            rightMargin = margins
        }
        // Assigning the params back is what makes the view request a new layout with the new
        // margins.
        binding.sectionFooterContainer.layoutParams = viewParams
    }

    private fun setupUi(data: SectionData, isCollapsed : Boolean) {
        binding.run {
            // A collapsed section hides the footer even when the data asks to show it.
            if (data.showFooter && !isCollapsed) {
                sectionFooterContainer.visibility = View.VISIBLE
                // Setting a listener replaces any from an earlier bind, so the click always calls
                // the current data's callback.
                sectionFooterContainer.setOnClickListener { data.onFooterLink.invoke() }
                linkTextView.visibility = View.VISIBLE
                linkTextView.text = data.footerLink
            } else {
                // Hiding the container also hides the link text inside it, so the text's own
                // visibility is left unchanged.
                sectionFooterContainer.visibility = View.GONE
            }
        }
    }
}
