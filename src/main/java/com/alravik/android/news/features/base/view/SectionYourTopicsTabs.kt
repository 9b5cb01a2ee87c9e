/*
 * Shows a scrollable tab row built from the followed-topics list stored by PreferencesManager.
 * When there is more than one topic, the row starts with an extra "all topics" tab. Selecting a
 * tab maps its position back to a topic and passes that topic, or null, to the topics interface's
 * filter. setTopicsInterface must be called before setTopics, because every call on the interface
 * is null-safe and is silently skipped while it is unset. selectedIndex is shared by setTopics,
 * the tab listener and onLayout, which scrolls the indicator back to it.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.news.R
import com.alravik.android.news.databinding.SectionYourTopicsTabsBinding
import com.alravik.android.news.features.front.modules.PersonalizeModule
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.google.android.material.tabs.TabLayout

class SectionYourTopicsTabs @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: SectionYourTopicsTabsBinding
    /**
     * This is a tab position, so it includes the offset added by the "all topics" tab.
     */
    private var selectedIndex: Int = 0
    private var topicsInterface: PersonalizeModule.TopicsModuleInterface? = null

    init {
        binding = SectionYourTopicsTabsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setTopicsInterface(topicsInterface: PersonalizeModule.TopicsModuleInterface) {
        this.topicsInterface = topicsInterface
    }

    /**
     * Set the data to the tabs
     * @param selectedTopic the currently selected topic
     */
    fun setTopics(selectedTopic: FollowedTopic?) {
        // Shadowing the parameter lets it be reset to null when the topic is no longer followed.
        var selectedTopic = selectedTopic
        val followedTopics = PreferencesManager.getFollowedTopicsList(context)
        // check to see if topic is followed topics, if not default to "All Topics"
        if (!followedTopics.contains(selectedTopic)) {
            selectedTopic = null
        }

        binding.tabsTabLayout.apply {
            if (followedTopics.size == 0) {
                // hide tabs if no followed topics
                isVisible = false
                // With no followed topics the row is hidden and filter(null) clears any filter.
                topicsInterface?.filter(null)
            } else {
                isVisible = true

                isSmoothScrollingEnabled = true

                // A listener from an earlier call would index its own, older topic list.
                clearOnTabSelectedListeners()
                // The listener is added before the tabs, so the initial selection made in
                // addTopicTabs already reports its filter through onTabSelected.
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                    override fun onTabSelected(tab: TabLayout.Tab) {
                        selectedIndex = tab.position
                        // A single topic gets no "all" tab, so positions map straight to topics.
                        // With several topics, position 0 means all, and position n maps to
                        // followedTopics[n - 1]. For example, with [A, B] the tabs are [All, A, B]
                        // and tab 2 gives B.
                        if (followedTopics.size == 1) {
                            topicsInterface?.filter(followedTopics[selectedIndex])
                        } else {
                            // "All Topics" selected, filter topics by null
                            if (selectedIndex == 0) {
                                topicsInterface?.filter(null)
                            } else {
                                topicsInterface?.filter(followedTopics[selectedIndex - 1])
                            }
                        }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                    }
                })

                removeAllTabs()
                val topicList = followedTopics.map {
                    it.displayName
                }.toMutableList()

                if (followedTopics.size > 1) {
                    topicList.add(0, context.getString(R.string.section_your_topics_all))
                }
                // The selection is matched by display name in the tab labels. For example, B in
                // [All, A, B] gives 2, while a null or missing topic falls back to 0. With
                // duplicate names the first match wins.
                selectedIndex = if (topicList.indexOf(selectedTopic?.displayName) > -1) topicList.indexOf(selectedTopic?.displayName) else 0
                addTopicTabs(topicList, selectedIndex)
                // Margins are set only after the tabs exist, since they are applied to the strip's
                // child views.
                setMargins()
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Tab positions are only known after layout, so the indicator is scrolled to the selected
        // tab again on every layout pass.
        binding.tabsTabLayout.setScrollPosition(selectedIndex, 0f, true)
    }

    private fun addTopicTabs(topicNames: MutableList<String>, selectedIndex: Int) {
        binding.tabsTabLayout.apply {
            for ((index, topicName) in topicNames.withIndex()) {
                val tab = newTab()
                val tabContent = SectionTabContent(context).apply {
                    setData(topicName)
                }
                tab.customView = tabContent
                // Only the tab at the chosen index is added as selected.
                this.addTab(tab, selectedIndex == index)
            }
        }
    }

    private fun setMargins() {
        // This relies on the TabLayout's first child being the strip that holds one view per tab.
        val tabStrip = binding.tabsTabLayout.getChildAt(0) as ViewGroup
        for (i in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(i)
            val layoutParams = tabView.layoutParams as ViewGroup.MarginLayoutParams

            // Each tab gets half the dimension on each inner side, so neighbouring tabs end up a
            // full dimension apart. For example, 16px gives 8px per side and a 16px gap, with no
            // outer margin on the first or last tab. With a single tab the i == 0 branch wins.
            val margin = resources.getDimensionPixelOffset(R.dimen.section_tab_horizontal_margin)/2

            val leftMargin: Int
            val rightMargin: Int

            when (i) {
                0 -> {
                    // If this is the first item, we are going to add the right padding
                    leftMargin = 0
                    rightMargin = margin
                }
                tabStrip.childCount - 1 -> {
                    // If this is the last item, we are going to add the left padding
                    leftMargin = margin
                    rightMargin = 0
                }
                else -> {
                    // If it is somewhere in the middle
                    leftMargin = margin
                    rightMargin = margin
                }
            }
            layoutParams.setMargins(leftMargin, 0, rightMargin, 0)
            // Assigning layoutParams again applies the edited margins.
            tabView.layoutParams = layoutParams
        }
    }
}
