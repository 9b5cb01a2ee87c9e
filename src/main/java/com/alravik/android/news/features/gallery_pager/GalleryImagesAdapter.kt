/*
 * Inflates one item per image. In paged mode each item takes the list's measured width, so one
 * photo fills a page. Binding loads the best crop with Glide, falling back to the 4:3 crop,
 * renders the caption's HTML with the standard link color, and shows the credit and a position
 * counter. Taps on the photo are passed to the click callback.
 */
package com.alravik.android.news.features.gallery_pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.content.news.articles.entities.Image
import com.alravik.android.news.R
import com.alravik.android.news.features.base.utils.Utils
import com.bumptech.glide.Glide

/**
 * The photos of a gallery, each with its caption and credit. [pageWidth] true makes every item as
 * wide as the list (paged gallery); otherwise items stack vertically. Tapping a photo reports it.
 */
class GalleryImagesAdapter(
    private val images: List<Image>,
    private val pageWidth: Boolean,
    private val onImageClicked: (Image) -> Unit
) : RecyclerView.Adapter<GalleryImagesAdapter.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.gallery_image_item, parent, false)
        if (pageWidth) {
            // The list's width is 0 before its first layout; in that case MATCH_PARENT is used
            // instead. The height always matches the parent.
            view.layoutParams = RecyclerView.LayoutParams(parent.width.takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) = holder.bind(images[position], position)

    override fun getItemCount(): Int = images.size

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the layout lacks the id, so a layout mismatch fails when the
         * holder is created.
         */
        private val image: ImageView = view.requireViewById(R.id.gallery_image)
        private val caption: TextView = view.requireViewById(R.id.gallery_caption)
        private val credit: TextView = view.requireViewById(R.id.gallery_credit)
        private val count: TextView = view.requireViewById(R.id.gallery_count)

        fun bind(item: Image, position: Int) {
            // When neither crop exists, url is null and Glide is given nothing to load.
            val url = item.getCrop("bestCrop") ?: item.getCrop("4_3")
            Glide.with(image).load(url).into(image)
            // A null caption sets null text, which clears any caption left from a recycled item.
            caption.text = item.caption?.let { Utils.getTextFromHtml(it, ContextCompat.getColor(itemView.context, R.color.standard_link_color)) }
            credit.text = item.credit
            // The position is zero-based, so the third of ten images gets the arguments 3 and 10.
            count.text = itemView.context.getString(R.string.gallery_count, position + 1, images.size)
            // The listener is replaced on every bind, so a recycled holder reports the image it
            // currently shows.
            image.setOnClickListener { onImageClicked(item) }
        }
    }
}
