package com.alravik.android.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ExpandableListView

/** The navigation drawer's expandable list of sections and their modules. */
class AnimatedExpandableListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.expandableListViewStyle,
) : ExpandableListView(context, attrs, defStyleAttr)
