package com.alravik.android.extensions

import android.webkit.CookieManager
import android.webkit.WebView

/**
 * Sets each `name=value` pair of [cookies] (separated by "; ") for [url] in this web view's
 * cookie store, accepting cookies for the view first.
 */
fun WebView.setCookies(url: String?, cookies: String?) {
    if (url.isNullOrEmpty() || cookies.isNullOrEmpty()) return
    val manager = CookieManager.getInstance()
    manager.setAcceptCookie(true)
    manager.setAcceptThirdPartyCookies(this, true)
    cookies.split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach { manager.setCookie(url, it) }
    manager.flush()
}
