/*
 * Shows the local-news empty state. Its publication-choosing button logs analytics and then asks
 * the content listener to open publication management. Once attached, it turns off clipping on
 * itself and its parent so that its content can draw outside its bounds.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.news.databinding.LocalNewsEmptyStateViewBinding
import com.alravik.android.news.features.base.PersonalizeContentAdapter
import com.alravik.android.news.features.base.analytics.AnalyticsUtility

class LocalNewsEmptyStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var binding = LocalNewsEmptyStateViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun setData(
        modulePosition: Int,
        contentClickListener: PersonalizeContentAdapter.ContentClickListener?
    ) {
        // Tapping records a module tap at a one-based position (module position 0 is reported as
        // 1) and a promo selection. It then calls onManageClicked if a listener was given. Calling
        // setData again replaces the previous handler.
        binding.choosePublicationsButton.setOnClickListener {
            (AnalyticsUtility as IAnalyticsService).gaModuleArticleTap(
                this.context,
                "localnews",
                position = modulePosition + 1
            )
            AnalyticsUtility.trackLocalPromoSelected(this.context)
            contentClickListener?.onManageClicked()
        }
    }

    /**
     * By setting clipChildren and clipToPadding to false, we allow the child views to be drawn
     * outside the bounds of the host [FrameLayout]
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        clipChildren = false
        clipToPadding = false

        (parent as? ViewGroup)?.let { parentViewGroup ->
            parentViewGroup.clipChildren = false

            parentViewGroup.clipToPadding = false
        }
    }
}
