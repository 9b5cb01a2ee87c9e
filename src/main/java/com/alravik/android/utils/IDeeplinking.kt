package com.alravik.android.utils

/** Whether the screen on show was opened from a deep link. */
interface IDeeplinking {
    fun setFromDeepLink(fromDeepLink: Boolean)
}
