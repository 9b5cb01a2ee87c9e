/*
 * Shows up to three labels, live, premium and opinion, from flags passed to setData, with variant,
 * theme and wrap options read once from XML attributes in init. setData first decides whether
 * premium starts a second line, then shows or hides each label. The SHORT variant never shows
 * opinion.
 */
package com.alravik.android.news.core.ui.components.assetlabels

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.alravik.android.news.core.ui.R
import com.alravik.android.news.core.ui.ViewTheme
import com.alravik.android.news.core.ui.databinding.AssetLabelsViewBinding
import com.google.android.flexbox.FlexboxLayout

class AssetLabelsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : FrameLayout(context, attrs, defStyleAttrs) {

    /**
     * Inflated with attachToParent true, so the label views become children of this FrameLayout.
     */
    private val binding: AssetLabelsViewBinding =
        AssetLabelsViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These three settings are private and assigned only in init, so they stay fixed for the
     * view's lifetime.
     */
    private var type: AssetLabelsViewType = AssetLabelsViewType.FULL
    private var forceTheme = ViewTheme.DEFAULT
    private var wrapTwoLines = false

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AssetLabelsView,
            defStyleAttrs,
            0
        ).apply {
            try {
                // The integer attribute is used as an ordinal: 0 gives FULL and 1 gives SHORT, so
                // XML values must follow the enum's declaration order.
                type = AssetLabelsViewType.values()[getInteger(
                    R.styleable.AssetLabelsView_type,
                    0
                )]

                wrapTwoLines = getBoolean(R.styleable.AssetLabelsView_wrapTwoLines, false)

                // Also an ordinal lookup, so the attribute's integers must match ViewTheme's
                // declaration order.
                forceTheme = ViewTheme.values()[getInteger(
                    R.styleable.AssetLabelsView_forceTheme,
                    0
                )]
            } finally {
                // Runs in finally so the TypedArray is released even if a lookup throws.
                recycle()
            }
        }
    }

    fun setData(
        isLive: Boolean,
        isPremium: Boolean,
        isOpinion: Boolean,
    ) {
        setupLines(isLive = isLive, isPremium = isPremium, isOpinion = isOpinion)

        setLiveLabel(isLive = isLive)
        setPremiumLabel(isPremium = isPremium)
        setOpinionLabel(isOpinion = isOpinion)
    }

    // When every label is shown, the premium label starts a second line.
    private fun setupLines(
        isLive: Boolean,
        isPremium: Boolean,
        isOpinion: Boolean,
    ) {
        if (wrapTwoLines && hasAllLabels(isLive = isLive, isPremium = isPremium, isOpinion = isOpinion)) {
            val params = binding.premiumTextView.layoutParams as FlexboxLayout.LayoutParams
            params.isWrapBefore = true
            binding.premiumTextView.layoutParams = params
        }
    }

    private fun setLiveLabel(isLive: Boolean) {
        binding.liveTextView.visibility = if (isLive) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setPremiumLabel(isPremium: Boolean) {
        // When isPremium is true, apply returns the view, so the elvis branch is skipped;
        // otherwise takeIf yields null and the second chain hides the view.
        binding.premiumTextView.takeIf { isPremium }?.apply {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    forceTheme.let {
                        when (it) {
                            ViewTheme.DARK -> R.color.white
                            ViewTheme.LIGHT -> R.color.blue_dark
                            ViewTheme.DEFAULT -> R.color.labels_for_subscribers
                        }
                    }
                )
            )
            visibility = View.VISIBLE
        } ?: binding.premiumTextView.takeIf { !isPremium }?.apply {
            visibility = View.GONE
        }
    }

    private fun setOpinionLabel(isOpinion: Boolean) {
        binding.opinionTextView.visibility =
            if (type == AssetLabelsViewType.FULL && isOpinion) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Under SHORT this is always false, so setupLines never moves premium to a second line.
     */
    private fun hasAllLabels(
        isLive: Boolean,
        isPremium: Boolean,
        isOpinion: Boolean
    ): Boolean = isLive && isPremium && type == AssetLabelsViewType.FULL && isOpinion
}
