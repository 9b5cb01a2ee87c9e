/*
 * Fills a media icon and a text line in an inflated layout. Each setter makes its view visible
 * before filling it, and neither setter hides anything, so a view once shown stays visible until
 * other code changes it. The drawable is resolved with the image view's own context, so that
 * view's theme applies to it.
 */
package com.alravik.android.news.core.ui.components.mediaicon

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.alravik.android.news.core.ui.databinding.MediaIconViewBinding

class MediaIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {

    private val binding: MediaIconViewBinding =
        MediaIconViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setIcon(mediaIconType: MediaIconType) {
        binding.iconImageView.visibility = View.VISIBLE
        binding.iconImageView.setImageDrawable(
            ContextCompat.getDrawable(binding.iconImageView.context, mediaIconType.resourceIcon)
        )
    }

    fun setText(textDetail: String) {
        binding.textTextView.visibility = View.VISIBLE
        binding.textTextView.text = textDetail
    }
}
