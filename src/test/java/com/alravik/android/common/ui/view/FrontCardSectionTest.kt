/*
 * Checks setData twice on one FrontCardSection built from a Robolectric attribute set: first with
 * a background colour, then with null. The second call must replace the blue background with a
 * transparent one rather than leave it.
 */
package com.alravik.android.common.ui.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import org.robolectric.Robolectric
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FrontCardSectionTest {

    @Test
    fun setDataUppercasesTheNameAndClearsTheBackgroundWithoutAColor() {
        val view = FrontCardSection(ApplicationProvider.getApplicationContext(), Robolectric.buildAttributeSet().build())
        view.setData("Sports", Color.RED, Color.BLUE)
        assertEquals(Color.BLUE, (view.background as ColorDrawable).color)

        // The name, text-colour and background assertions below all check the state left by this
        // null-background call.
        view.setData("Sports", Color.RED, null)
        assertEquals("SPORTS", view.text.toString())
        assertEquals(Color.RED, view.currentTextColor)
        assertEquals(Color.TRANSPARENT, (view.background as ColorDrawable).color)
    }
}
