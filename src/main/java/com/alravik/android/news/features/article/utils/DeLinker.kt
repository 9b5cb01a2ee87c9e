package com.alravik.android.news.features.article.utils

import android.net.Uri

/**
 * Decides which links in article and embed HTML must not be followed: only web (http/https) and
 * mail links are kept; script, data, file and app-intent links are removed.
 */
class DeLinker {
    companion object {
        private val allowedSchemes = setOf("http", "https", "mailto")

        fun shouldRemoveLink(href: String?): Boolean {
            if (href.isNullOrBlank()) return false
            val scheme = Uri.parse(href.trim()).scheme?.lowercase() ?: return false
            return scheme !in allowedSchemes
        }
    }
}
