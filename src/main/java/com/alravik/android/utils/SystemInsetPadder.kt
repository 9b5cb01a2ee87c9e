package com.alravik.android.utils

import android.view.View
import androidx.core.view.WindowInsetsCompat

/**
 * Pads a view by the system bar insets on top of the padding it had before the first inset pass.
 */
class SystemInsetPadder {

    private val originalPadding = HashMap<View, IntArray>()

    fun pad(view: View, insets: WindowInsetsCompat) {
        val base = originalPadding.getOrPut(view) {
            intArrayOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        }
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(base[0] + bars.left, base[1] + bars.top, base[2] + bars.right, base[3] + bars.bottom)
    }
}
