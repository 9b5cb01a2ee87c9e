package com.alravik.android.news.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** This string's HTML markup as styled text. */
fun String.toHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
