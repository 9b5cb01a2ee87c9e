package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.alravik.android.news.R
import com.alravik.android.news.features.saved.SavedContent

/**
 * The save (bookmark) icon of a card. It shows the saved or unsaved drawable for its content;
 * the card's click listener does the saving, then [updateImage] refreshes it.
 */
class SavedArticleIcon @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var sourceId: String? = null
        private set

    @DrawableRes
    private var savedIcon: Int = 0

    @DrawableRes
    private var unsavedIcon: Int = 0

    fun init(sourceId: String, @DrawableRes savedIcon: Int, @DrawableRes unsavedIcon: Int, title: String?) {
        this.sourceId = sourceId
        this.savedIcon = savedIcon
        this.unsavedIcon = unsavedIcon
        contentDescription = context.getString(R.string.h5_save_story, title ?: "")
        updateImage()
    }

    fun isSaved(): Boolean = SavedContent.containsKey(sourceId)

    fun updateImage() {
        val icon = if (isSaved()) savedIcon else unsavedIcon
        if (icon != 0) setImageResource(icon)
    }
}
