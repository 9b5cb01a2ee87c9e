/*
 * Renders a section module's header: an accent bar, a title, an optional subheading with an image,
 * and one action slot that shows a close button, a link or a popup menu. The XML attribute read in
 * init fixes the layout type, and that type sets the side margins. setData applies the margins and
 * then binds every child view from SectionData. The close, expand and collapse callbacks passed to
 * setData are wired into click listeners and the menu. The update methods change single child
 * views without rebinding the rest.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.alravik.android.common.ui.view.ModuleDivider
import com.alravik.android.news.R
import com.alravik.android.news.core.ui.applyWideScreenMarginRule
import com.alravik.android.news.databinding.SectionHeaderViewBinding
import com.alravik.android.news.features.base.news.modules.model.SectionData
import com.alravik.android.news.features.base.news.modules.model.SectionDataActionMenuType
import com.alravik.android.news.features.base.news.modules.model.SectionDataActionType

/**
 * Custom FrameLayout view for Section module title header.
 */
class SectionHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SectionHeaderViewBinding
    private var type = SectionViewType.FULL_WIDTH

    init {
        binding = SectionHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

        context.theme.obtainStyledAttributes(attrs, R.styleable.SectionHeaderView, defStyleAttr, 0).apply {
            try {
                // The styleable's integer attribute is used directly as an ordinal into
                // SectionViewType; with the attribute absent it falls back to index 0.
                type = SectionViewType.values()[getInteger(0, 0)]
            } finally {
                // Recycling in finally returns the TypedArray even if the enum lookup throws.
                recycle()
            }
        }
    }

    /**
     * Margins are set before binding, so each call also re-applies the margin rule, for example
     * after a screen-width change. The callbacks default to no-ops.
     */
    fun setData(data: SectionData, isCollapsed: Boolean = false, onExpand: () -> Unit = {}, onCollapse: () -> Unit = {}, onClose: () -> Unit = {}) {
        setViewParams()
        setupUi(data, isCollapsed, onExpand, onCollapse, onClose)
    }

    private fun setViewParams() {
        // FULL_WIDTH on a wide screen uses the wide-screen helper margin, FULL_WIDTH otherwise
        // uses section_full_padding, and every other type uses section_card_padding. The same
        // value goes on both the left and the right.
        val margin = if (type == SectionViewType.FULL_WIDTH && context.applyWideScreenMarginRule) {
            context.horizontalMarginWideScreen()
        } else if (type == SectionViewType.FULL_WIDTH) {
            resources.getDimensionPixelOffset(R.dimen.section_full_padding)
        } else {
            resources.getDimensionPixelOffset(R.dimen.section_card_padding)
        }

        val params = binding.sectionHeaderContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = margin
        params.rightMargin = margin
        // Setting layoutParams again is what makes the view pick up the edited margins.
        binding.sectionHeaderContainer.layoutParams = params
    }

    private fun setupUi(data: SectionData, isCollapsed: Boolean, onExpand: () -> Unit, onCollapse: () -> Unit, onClose: () -> Unit) {
        if (data.showHeader) {
            // Accent Bar
            val accentColor = data.accentBarColor

            binding.accentView.apply {
                isVisible = true
                // When collapsed, the bar stays visible but transparent, so it keeps its space
                // while showing no accent colour.
                color = if (isCollapsed) ModuleDivider.Color.Transparent else accentColor
            }

            // Title
            binding.titleTextView.apply {
                isVisible = true
                underLineColor = 0 // No underline
                text = data.title
                // The grey colour is used when the section is collapsed or has no accent;
                // otherwise the accent's own text colour resource is used.
                val colorRes = if (isCollapsed || accentColor == null) R.color.module_divider_grey_collapsed_adaptive else accentColor.textColorRes
                val color = ContextCompat.getColor(context, colorRes)
                setTextColor(color)
            }

            // Subheading
            val subhead = data.subheading
            val subheadImage = data.subheadingImage
            // A null subheading removes the text view from layout, and a null image does the same
            // for the image view, since isVisible = false also means GONE.
            binding.subheadingTextView.apply {
                subhead?.let {
                    isVisible = true
                    this.text = it
                } ?: let{
                    isGone = true
                }
            }

            binding.subheadingImageView.apply {
                subheadImage?.let {
                    isVisible = true
                    setImageResource(it)
                } ?: let {
                    isVisible = false
                }
            }

            // Action (UI Depends on SectionDataActionType and data)
            binding.actionContainer.isVisible = true
            // Views are reused across setData calls, so every branch sets all three action views.
            // That way a view shown by an earlier binding does not linger. With None the container
            // stays visible but empty.
            when (data.sectionDataActionType) {
                is SectionDataActionType.Close -> {
                    binding.closeImageView.apply {
                        isVisible = true
                        setOnClickListener { onClose() }
                    }

                    binding.linkTextView.isVisible = false
                    binding.menuImageView.isVisible = false
                }
                is SectionDataActionType.Link -> {
                    binding.closeImageView.isVisible = false
                    binding.linkTextView.apply {
                        isVisible = true
                        // A null link still leaves the link view visible, with empty text.
                        text = data.headerLink ?: ""
                        setOnClickListener { data.onHeaderLink() }
                    }
                    binding.menuImageView.isVisible = false
                }
                is SectionDataActionType.Menu -> {
                    binding.closeImageView.isVisible = false
                    binding.linkTextView.isVisible = false
                    binding.menuImageView.apply {
                        isVisible = true
                        // The menu captures isCollapsed from this binding, so its expand or
                        // collapse label only changes after setData is called again.
                        setOnClickListener { showMenu(it, data, isCollapsed, onExpand, onCollapse) }
                    }
                }
                is SectionDataActionType.None -> {
                    binding.closeImageView.isVisible = false
                    binding.linkTextView.isVisible = false
                    binding.menuImageView.isVisible = false
                }
            }
        } else {
            // With no header every part is hidden, but the margins from setViewParams have still
            // been applied.
            binding.accentView.isVisible = false
            binding.titleTextView.isVisible = false
            binding.subheadingTextView.isVisible = false
            binding.subheadingImageView.isVisible = false
            binding.actionContainer.isVisible = false
        }
    }

    /**
     * This does nothing unless the action type is Menu; the options list sets both the entries and
     * their order.
     */
    private fun showMenu(view: View, data: SectionData, isCollapsed: Boolean, onExpand: () -> Unit, onCollapse: () -> Unit) {
        (data.sectionDataActionType as? SectionDataActionType.Menu)?.let { menuAction ->
            PopupMenu(context, view).apply {
                menuAction.options.forEach {
                    when (it) {
                        SectionDataActionMenuType.VIEW_ALL -> menu.add(R.string.section_action_view_all)
                        SectionDataActionMenuType.MANAGE -> menu.add(R.string.section_action_manage)
                        SectionDataActionMenuType.EXPAND_COLLAPSE -> {
                            // One toggle entry is added, labelled Expand when collapsed and
                            // Collapse when expanded.
                            menu.add(if (isCollapsed) R.string.section_action_expand else R.string.section_action_collapse)
                        }
                    }
                }

                setOnMenuItemClickListener {
                    // Items are told apart by comparing their title with the resource strings, so
                    // the first branch with a matching title runs and an unmatched title does
                    // nothing. Returning true marks the click as handled.
                    when (it.toString()) {
                        context.getString(R.string.section_action_view_all) -> {
                            data.onViewAll()
                        }
                        context.getString(R.string.section_action_manage) -> {
                            data.onManage()
                        }
                        context.getString(R.string.section_action_expand) -> {
                            onExpand()
                        }
                        context.getString(R.string.section_action_collapse) -> {
                            onCollapse()
                        }

                    }
                    true
                }
            }.show()
        }
    }

    /**
     * The title becomes visible even when showHeader was false, and its colour is kept.
     */
    fun updateTitle(title: String?) {
        binding.titleTextView.apply {
            isVisible = true
            text = title
        }
    }

    /**
     * Only the text view is updated; the subheading image is left as it was.
     */
    fun updateSubheading(subheading: String?) {
        binding.subheadingTextView.apply {
            subheading?.let {
                isVisible = true
                setText(it)
            } ?: let { isVisible = false }
        }
    }

    /**
     * The link view is shown whatever the action type is, and its click listener is not changed.
     */
    fun updateHeaderLink(headerLink: String?) {
        binding.linkTextView.apply {
            isVisible = true
            text = headerLink ?: ""
        }
    }

    /**
     * INVISIBLE hides the accent bar but keeps its space, unlike GONE.
     */
    fun updateAccent(visibility: Boolean) {
        binding.accentView.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
    }
}
