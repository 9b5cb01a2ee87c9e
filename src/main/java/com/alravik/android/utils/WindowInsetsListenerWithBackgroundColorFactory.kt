package com.alravik.android.utils

import dagger.assisted.AssistedFactory

/**
 * Makes a [WindowInsetsListenerWithBackgroundColor] for a given background colour.
 */
@AssistedFactory
interface WindowInsetsListenerWithBackgroundColorFactory {
    fun create(backgroundColor: Int): WindowInsetsListenerWithBackgroundColor
}
