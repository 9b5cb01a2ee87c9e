/*
 * Puts the theme's selectable-item ripple in the button's foreground layer, so it draws above the
 * button's own background.
 */
package com.alravik.android.news.features.onboarding

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton

/** A button that shows the theme's touch ripple over its own background. */
class RippleButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        val ripple = TypedValue()
        // With resolveRefs true, resourceId names the final drawable; if the theme lacks the
        // attribute, the foreground stays unset.
        if (context.theme.resolveAttribute(android.R.attr.selectableItemBackground, ripple, true)) {
            foreground = context.getDrawable(ripple.resourceId)
        }
    }
}
