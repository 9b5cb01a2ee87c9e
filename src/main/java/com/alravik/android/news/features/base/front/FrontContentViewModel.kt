/*
 * Describes one front card. The constructor fixes the content, id, title, theme and front type,
 * and Mapper.map fills the rest from a Content item. Fields the mapper has no source for keep
 * their defaults; for example, time stays empty without a modification date. Card views read the
 * fields directly and use hasImage and shouldShowAssetLabels for the derived checks.
 */
package com.alravik.android.news.features.base.front

import android.content.Context
import android.text.format.DateUtils
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.Image
import com.alravik.android.content.news.articles.entities.SectionType
import com.alravik.android.content.news.articles.entities.Topic
import com.alravik.android.news.core.ui.components.mediaicon.MediaIconType
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * What a front card shows for one content: headline, image, labels, media icon and the metadata
 * line (section, time, date, save icon). Built by [Mapper].
 */
class FrontContentViewModel(
    val content: Content?,
    val id: String,
    var title: String,
    val theme: Theme,
    val frontType: FrontType
) {
    var image: Image? = null
    var imageUrl: String? = null
    var mediaIcon: MediaIconType? = null
    var isLive: Boolean = false
    var isPremium: Boolean = false
    var isOpinion: Boolean = false
    var isAdContent: Boolean = false
    var shortDescription: String? = null
    var description: String? = null
    /**
     * This field and the hero spike fields below are not set by Mapper; they stay null unless a
     * caller assigns them.
     */
    var bigHeadline: String? = null
    var heroSpikes: List<Content>? = null
    var heroSpikesFrontHeadlines: Map<String, String?>? = null
    var heroSpikesPromoImages: Map<String, Image?>? = null
    /**
     * Stays -1 when the mapper is given no module position.
     */
    var sectionModulePosition: Int = -1
    var section: String? = null
    var subsection: String? = null
    var sectionDisplayName: String? = null
    var sectionType: SectionType? = null
    var timestamp: String? = null
    var date: String? = null
    /** Relative time of the last update, e.g. "5 minutes ago". */
    var time: String = ""
    /** The content's primary topic (footer of topic cards). */
    var topic: Topic? = null
    var contentType: Content.ContentType? = null
    /**
     * 0 means no accent; FrontArticleTopInfoView then keeps its default colour for saved stories.
     */
    var accentColor: Int = 0

    /** -10 hides the save icon (ads, sponsored items); any other value shows it. */
    var saveIcon: Int = 0

    /**
     * True for an Image object or a non-blank URL. Mapper sets at most one of the two.
     */
    fun hasImage(): Boolean = image != null || !imageUrl.isNullOrBlank()

    val shouldShowAssetLabels: Boolean
        get() = isLive || isPremium || isOpinion

    enum class Theme { THEME_LIGHT, THEME_DARK }

    enum class FrontType { HOME, TOPIC, SAVED_CONTENT, SECTION }

    object Mapper {

        /**
         * [title] replaces the content's headline (a front headline) when given; [image] is either
         * an [Image] or an image URL and replaces the content's promo image.
         */
        @JvmStatic
        @JvmOverloads
        fun map(
            content: Content?,
            title: String?,
            image: Any?,
            context: Context,
            theme: Theme,
            frontType: FrontType,
            crop: String = "16_9",
            isTaboola: Boolean = false,
            position: Int = -1
        ): FrontContentViewModel {
            // The id is empty for a null content. A blank or null title falls back to the
            // content's headline, then to an empty string.
            val model = FrontContentViewModel(
                content, content?.id ?: "",
                title?.takeIf { it.isNotBlank() } ?: content?.headline ?: "",
                theme, frontType
            )
            // An explicit image wins over the promo image. A value of any other type, or a blank
            // URL, leaves both image fields null.
            val picture = image ?: content?.promoImage
            when (picture) {
                is Image -> model.image = picture
                is String -> model.imageUrl = picture.takeIf { it.isNotBlank() }
            }
            // A null content yields a model that has only its title and image, with the save icon
            // hidden.
            if (content == null) {
                model.saveIcon = -10
                return model
            }
            model.contentType = content.contentType
            model.topic = content.primaryTag
            model.mediaIcon = MediaIconType.fromContent(content)
            model.isPremium = content.isPremiumContent
            model.isLive = content.isLive
            model.isOpinion = content.isOpinion
            model.isAdContent = isTaboola
            model.shortDescription = content.shortDescription
            model.description = content.description
            model.sectionModulePosition = position
            // An empty section becomes null, so no section name shows. Otherwise it is uppercased
            // with US rules, so "sports" gives "SPORTS".
            val section = content.classification.section.takeIf { it.isNotEmpty() }
            model.section = section
            model.subsection = content.classification.subsection
            model.sectionDisplayName = section?.uppercase(Locale.US)
            // Without a modification date, timestamp and date stay null and time stays empty.
            // Otherwise timestamp is relative to now at minute resolution, so a change 5 minutes
            // ago gives "5 minutes ago". time copies it, and date holds the month, day and year in
            // US English.
            content.dateModified?.let { modified ->
                model.timestamp = DateUtils.getRelativeTimeSpanString(
                    modified.timeInMillis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS
                ).toString()
                model.time = model.timestamp.orEmpty()
                model.date = SimpleDateFormat("MMM d, yyyy", Locale.US).format(modified.time)
            }
            // Ad items hide the save icon even though they carry content. The same flag set
            // isAdContent above.
            if (isTaboola) model.saveIcon = -10
            return model
        }

        /** A card model with the content's own headline and image. */
        @JvmStatic
        fun map(content: Content, context: Context, theme: Theme, type: FrontType): FrontContentViewModel =
            map(content, null, null, context, theme, type)
    }
}
