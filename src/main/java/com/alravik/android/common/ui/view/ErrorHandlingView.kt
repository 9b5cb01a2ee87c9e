package com.alravik.android.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.alravik.android.common.R

/**
 * A full-area message for an empty or failed screen: a title, a message and, when asked for, a
 * button (retry by default) that runs the given listener.
 */
class ErrorHandlingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        gravity = Gravity.CENTER
        visibility = View.GONE
    }
    private val messageView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        gravity = Gravity.CENTER
    }
    private val button = Button(context).apply { visibility = View.GONE }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = context.dpToPx(24)
        setPadding(padding, padding, padding, padding)
        addView(titleView)
        addView(messageView)
        addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = context.dpToPx(16)
        })
    }

    /**
     * Shows [title] and [message]. With [notifyVisible] the button is shown, labelled
     * [buttonText] (retry when null) and running [listener].
     */
    @JvmOverloads
    fun setData(
        title: String,
        message: String,
        notifyVisible: Boolean,
        listener: OnClickListener?,
        buttonText: String? = null,
    ) {
        titleView.text = title
        titleView.visibility = View.VISIBLE
        messageView.text = message
        button.text = buttonText ?: context.getString(R.string.error_retry)
        button.setOnClickListener(listener)
        button.visibility = if (notifyVisible) View.VISIBLE else View.GONE
    }

    /** Shows only [message], with no title or button. */
    fun setMessage(message: String) {
        titleView.visibility = View.GONE
        messageView.text = message
        button.visibility = View.GONE
    }
}
