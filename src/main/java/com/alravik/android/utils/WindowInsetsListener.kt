package com.alravik.android.utils

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Applies the system bar insets to each view it is set on as padding, and passes the insets on.
 */
open class WindowInsetsListener(private val padder: SystemInsetPadder) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        padder.pad(v, insets)
        return insets
    }
}
