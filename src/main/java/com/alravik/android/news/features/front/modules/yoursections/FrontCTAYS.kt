/*
 * Shows a dismissible call-to-action card for a named news section. bind resolves the section's
 * display name, builds a title with that name colored, and wires up two buttons. Closing records
 * in preferences that the promo was closed and then notifies the listener, and the other button
 * opens the manage-sections screen.
 */
package com.alravik.android.news.features.front.modules.yoursections

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.alravik.android.content.news.articles.NewsContent
import com.alravik.android.news.R
import com.alravik.android.news.databinding.YourSectionsCtaBinding
import com.alravik.android.news.features.base.utils.SectionUtils
import com.alravik.android.news.features.base.view.setWideScreenHorizontalMargins
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.yoursections.ActivityManageSections

class FrontCTAYS @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding: YourSectionsCtaBinding =
        YourSectionsCtaBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Set in init so the card spans the parent's width and wraps its height.
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.cardView.setWideScreenHorizontalMargins()
    }

    interface InteractionListener {
        fun onClose()
    }

    fun bind(section: String, listener: InteractionListener) {
        // Finds the first navigation module whose name equals section and uses its display name in
        // upper case. With no match or no display name, the section string itself is upper-cased.
        // allModules is asserted non-null, so a null list throws here.
        val displayTitle = NewsContent.getNavigation(context, R.raw.nav_config).allModules!!.find {
            it.name == section
        }?.displayName?.uppercase() ?: section.uppercase()

        binding.yourSectionsTitle.text = highlightTitle(displayTitle)

        binding.yourSectionsCloseBtn.setOnClickListener {
            // The preference is written through the application context before the listener is
            // called.
            PreferencesManager.setYourSectionPromoClosed(context.applicationContext, true)
            listener.onClose() }

        binding.moreFromBtn.setOnClickListener { v ->
            v.context.startActivity(ActivityManageSections.getIntent(v.context))
        }
    }

    // Formats the title and colors the section name with its section color
    private fun highlightTitle(section: String): CharSequence {
        val spannableBuilder = SpannableStringBuilder()
        val baseTextFormat = context.getString(R.string.your_sections_cta_title)
        val baseText = String.format(baseTextFormat, section)
        val colorText: Spannable = SpannableString(baseText)
        // The span covers the first occurrence of section in the formatted text. The color is
        // looked up by the same string bind passed, which is the upper-cased display title, not
        // the raw section name.
        val start = baseText.indexOf(section)
        val end = start + section.length
        val colorCode = SectionUtils.getSectionColorByName(context, section)
        val colorSpan = ForegroundColorSpan(colorCode)
        colorText.setSpan(colorSpan, start, end, 0)
        spannableBuilder.append(colorText)
        return spannableBuilder
    }
}
