/*
 * Binds a day-in-pictures gallery to a section header and a poster. setData applies the
 * wide-screen margins first. It then builds the header from the gallery's short headline, the day
 * gallery accent color and a formatted date. Last, it sets a gallery icon and a 4_3 crop on the
 * poster.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.alravik.android.common.ui.view.ModuleDivider
import com.alravik.android.content.news.articles.impl.AssetGalleryImpl
import com.alravik.android.news.core.entities.content.fronts.modules.Module
import com.alravik.android.news.core.ui.components.mediaicon.MediaIconType
import com.alravik.android.news.databinding.DayInPicturesViewBinding
import com.alravik.android.news.features.base.news.modules.model.SectionData

import java.text.SimpleDateFormat
import java.util.Locale

class DayInPicturesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: DayInPicturesViewBinding = DayInPicturesViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(assetGallery: AssetGalleryImpl) {
        setHorizontalMargins()
        setHeader(assetGallery)
        setPoster(assetGallery)
    }

    private fun setHorizontalMargins() {
        val containerView = binding.containerView
        containerView.setWideScreenHorizontalMargins()
    }

    private fun setHeader(assetGallery: AssetGalleryImpl) {
        val shortHeadline = assetGallery.shortHeadline
        // Uses the modified date when there is one, otherwise the created date. time gives
        // milliseconds, which SimpleDateFormat formats as an instant.
        val date = assetGallery.run {
            (dateModified ?: dateCreated).time
        }
        // The US locale keeps the digits and their order fixed. The pattern prints month and day
        // without leading zeros and a two-digit year, separated by dots.
        val dateText = SimpleDateFormat(FORMAT_DATE, Locale.US).format(date)
        val sectionData = SectionData(
            shortHeadline = shortHeadline,
            accentColor = ModuleDivider.Color.get(Module.KnownId.DayGallery),
            relatedContent = dateText,
        )
        binding.sectionHeaderView.apply {
            setData(sectionData)
            updateAccent(false)
        }
    }

    private fun setPoster(assetGallery: AssetGalleryImpl) {
        with(binding) {
            // Clips the poster container to its outline so the image takes on the container's
            // shape.
            posterImageContainer.clipToOutline = true
            mediaIconView.setIcon(MediaIconType.GALLERY)
            posterImageView.setImageUrl(assetGallery.getCrop("4_3"))
        }
    }

    companion object {
        private const val FORMAT_DATE = "M.d.yy"
    }
}
