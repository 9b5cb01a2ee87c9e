package com.alravik.android.news.features.front.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.alravik.android.common.ui.view.FlexGlideImageView
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.Image
import com.alravik.android.news.R
import com.alravik.android.news.features.base.news.NewsListFragment

/**
 * One related story ("spike") under a lede card: thumbnail and headline; a tap opens it.
 */
class HeroSpikeElement @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val headlineView: TextView
    private val imageView: FlexGlideImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.hero_spike_element, this, true)
        headlineView = findViewById<TextView>(R.id.hero_spike_headline)!!
        imageView = findViewById<FlexGlideImageView>(R.id.hero_spike_image)!!
    }

    /** [frontHeadline] and [promoImage] replace the content's own headline and image when set. */
    fun configure(content: Content, frontHeadline: String?, promoImage: Image?, listener: NewsListFragment.NewsListClickListener?) {
        headlineView.text = frontHeadline?.takeIf { it.isNotBlank() } ?: content.headline
        val image = promoImage ?: content.promoImage
        if (image != null) {
            imageView.visibility = VISIBLE
            imageView.setImage(image)
        } else {
            imageView.visibility = GONE
        }
        setOnClickListener { v -> listener?.onContentClicked(content, v, -1) }
    }

    companion object {
        /** A spike needs an id and a headline to be shown. */
        @JvmStatic
        fun isAcceptableHeroSpike(content: Content): Boolean =
            content.id.isNotEmpty() && !content.headline.isNullOrBlank()
    }
}
