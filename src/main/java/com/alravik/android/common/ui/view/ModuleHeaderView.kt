/*
 * Inflates the module header layout into this view and keeps its divider and title views, so
 * callers can set the title text and a divider color.
 */
package com.alravik.android.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alravik.android.common.databinding.ModuleHeaderBinding

/**
 * [FrameLayout] for displaying a module's title and divider
 */
class ModuleHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val divider: ModuleDivider
    private val title: TextView

    init {
        val binding = ModuleHeaderBinding.inflate(LayoutInflater.from(context), this, true)
        divider = binding.divider
        title = binding.title
    }

    fun setTitle(title: String) {
        this@ModuleHeaderView.title.text = title
    }

    /**
     * Sets both parts from one Color, so the title's text color matches the divider drawable; the
     * color resource is resolved against this view's context.
     */
    fun setDividerColor(color: ModuleDivider.Color) {
        divider.color = color
        title.setTextColor(ContextCompat.getColor(context, color.textColorRes))
    }
}
