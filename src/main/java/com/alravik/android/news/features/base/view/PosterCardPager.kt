/*
 * Shows a swipeable pager of poster cards with a tab indicator, and on non-wide screens sizes the
 * pager from the screen width. setData maps each Content to a view model and hands the pairs to
 * PosterCardPagerAdapter. It then replaces any earlier page-change listener with one that reports
 * an impression for each selected page. One impression is sent straight away for the current page,
 * and the tabs are hidden when there is a single item.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import com.alravik.android.common.utils.ScreenSizes
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.core.ui.SizeClass
import com.alravik.android.news.core.ui.getSizeClass
import com.alravik.android.news.databinding.PosterCardPagerBinding
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.news.SectionNewsListFragment

/**
 * A UI component that displays a list of [Content] in a paged poster card view.
 */
class PosterCardPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: PosterCardPagerBinding = PosterCardPagerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read once at construction and used for both the pager height and the image ratio passed to
     * the mapper.
     */
    private val isWideScreen: Boolean = context.getSizeClass() == SizeClass.Wide
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    init {
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        if (!isWideScreen) {
            val width = ScreenSizes.getScreenWidth(context)
            // Height is four thirds of the screen width, giving a 3:4 portrait page; for example,
            // a 1080 px wide screen gives 1440 px. Multiplying before dividing means integer
            // truncation happens only once.
            binding.viewPager.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, width * 4 / 3)
        }
    }

    fun setData(
        contents: List<Content>,
        sectionNewsListClickListener: SectionNewsListFragment.SectionNewsListClickListener,
        analyticsModuleName: String,
        cst: String,
        modulePosition: Int
    ) {
        // Each Content stays paired with its model so the listener can report the original entity.
        // The ratio string matches the pager shape: 4_3 on wide screens and 3_4 otherwise.
        val contentModels = contents.map { it to FrontContentViewModel.Mapper.map(it, it.shortHeadline, it.promoImage, context, FrontContentViewModel.Theme.THEME_LIGHT, FrontContentViewModel.FrontType.HOME, if (isWideScreen) "4_3" else "3_4") }
        binding.viewPager.adapter = PosterCardPagerAdapter(contentModels, sectionNewsListClickListener, analyticsModuleName, cst, modulePosition)

        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // The module position is reported one-based, so module 0 is reported as 1.
            override fun onPageSelected(position: Int) = AnalyticsUtility.gaModuleImpressionInformation(
                context,
                analyticsModuleName,
                modulePosition + 1,
                contentModels[position].first,
                contentModels.size
            )
        }

        // Removing the previous listener keeps repeated setData calls from stacking listeners and
        // sending duplicate impressions.
        pageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
        pageChangeListener = listener
        binding.viewPager.addOnPageChangeListener(listener)
        // Adding a listener does not report the page already showing, so the impression for it is
        // sent here by hand.
        listener.onPageSelected(binding.viewPager.currentItem)

        binding.tabsContainer.visibility =
            if (contents.size == 1) GONE else VISIBLE
    }
}
