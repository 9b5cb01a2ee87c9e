package com.alravik.android.utils

import android.view.View
import androidx.core.view.WindowInsetsCompat
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * A [WindowInsetsListener] that also paints the padded view with a background colour, so the
 * area behind the system bars matches the screen.
 */
class WindowInsetsListenerWithBackgroundColor @AssistedInject constructor(
    padder: SystemInsetPadder,
    @Assisted private val backgroundColor: Int
) : WindowInsetsListener(padder) {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        v.setBackgroundColor(backgroundColor)
        return super.onApplyWindowInsets(v, insets)
    }
}
