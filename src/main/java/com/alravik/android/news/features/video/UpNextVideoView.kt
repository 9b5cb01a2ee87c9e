package com.alravik.android.news.features.video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Frame of the "up next" overlay over the video player; the overlay's rows go inside it. */
class UpNextVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
