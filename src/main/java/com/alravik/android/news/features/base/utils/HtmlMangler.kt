package com.alravik.android.news.features.base.utils

/**
 * Marks the links of embedded HTML as opened from the native app, by adding napp=1 to each http(s)
 * link that does not carry it yet.
 */
object HtmlMangler {

    private val link = Regex("""href=(["'])(https?://[^"']*)\1""")

    fun maybeAddNappParameter(html: String): String = link.replace(html) { match ->
        val quote = match.groupValues[1]
        val url = match.groupValues[2]
        if (Regex("""[?&]napp=""").containsMatchIn(url)) {
            match.value
        } else {
            val base = url.substringBefore('#')
            val fragment = url.substring(base.length)
            val separator = if ('?' in base) "&" else "?"
            "href=$quote$base${separator}napp=1$fragment$quote"
        }
    }
}
