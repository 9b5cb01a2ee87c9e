/*
 * Callback for section taps; its default body does nothing, so implementers override it only when
 * they need it.
 */
package com.alravik.android.news.features.base

import com.alravik.android.content.nav.entities.NavModule

interface NavigationListener {
    fun onSectionClicked(navModule: NavModule, fromView: String) {}
}
