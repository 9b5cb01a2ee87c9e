package com.alravik.android.ads

import android.content.Context
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.content.news.articles.entities.Video
import com.google.android.gms.ads.AdSize

/** Width or height 4 marks a size that spans the screen (1 is Paramount, 2 and 3 Polar). */
private const val FULL_WIDTH_MARKER = 4

/** Whether the size is the marker size of an ad spanning the full screen width. */
fun isFullWidthAd(size: AdSize): Boolean =
    size.width == FULL_WIDTH_MARKER || size.height == FULL_WIDTH_MARKER

/** The page type of a front: the home front when it has no subsection, else a section front. */
fun getFrontPageType(ssts: Array<String>?): AdUtility.PageType {
    val parts = ssts?.filter { it.isNotBlank() }.orEmpty()
    return if (parts.isEmpty() || (parts.size == 1 && parts[0].equals("home", ignoreCase = true))) {
        AdUtility.PageType.HOME_FRONT
    } else {
        AdUtility.PageType.SECTION_FRONT
    }
}

/** The device half of a video player type: "tablet" or "phone". */
private fun deviceType(context: Context): String =
    if (context.resources.getBoolean(R.bool.isTablet)) "tablet" else "phone"

/** The player type of a video opened from an article: its lead video or one in the body. */
fun getPlayerType(context: Context, video: Video, article: Article): String {
    val placement = if (article.leadAsset?.id == video.id) "article_lead" else "article_inline"
    return "${deviceType(context)}_$placement"
}

/** The player type of a video embedded in an article module. */
fun getPlayerTypeEmbedded(context: Context): String = "${deviceType(context)}_embedded"

/** The player type of a video opened from a front promo. */
fun getPlayerTypePromo(context: Context): String = "${deviceType(context)}_promo"
