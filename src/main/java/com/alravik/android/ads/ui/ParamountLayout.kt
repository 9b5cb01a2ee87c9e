package com.alravik.android.ads.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Holds a Paramount (full-screen takeover) ad on a front. [ParamountMode.PARAMOUNT] gives it the
 * screen's height, [ParamountMode.POSTER] lets it wrap its ad, [ParamountMode.COLLAPSE] hides it.
 */
class ParamountLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class ParamountMode { PARAMOUNT, POSTER, COLLAPSE }

    var paramountMode: ParamountMode = ParamountMode.POSTER
        set(value) {
            field = value
            visibility = if (value == ParamountMode.COLLAPSE) GONE else VISIBLE
            val params = layoutParams ?: return
            params.height = if (value == ParamountMode.PARAMOUNT) {
                resources.displayMetrics.heightPixels
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            layoutParams = params
        }
}
