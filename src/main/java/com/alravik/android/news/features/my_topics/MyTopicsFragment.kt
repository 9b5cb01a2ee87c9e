/*
 * Hosts a TabLayout whose tabs are rebuilt from the followed topics, plus a child container where
 * the selected tab's MyTopicsPagerFragment replaces the previous one. topicIds keeps tabs and page
 * ids in step, with position 0 meaning all topics. The new-stories button reloads the current tab
 * with a forced refresh. The manage link opens ManageFollowTopicsActivity, and its changes are
 * picked up on the next resume.
 */
package com.alravik.android.news.features.my_topics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alravik.android.news.R
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.google.android.material.tabs.TabLayout

/**
 * My Topics: tabs for all followed topics and for each one, the stories of the selected tab, a
 * "new stories" button shown when the periodic check found some, and a link to manage topics.
 * Arguments: FORCE_REFRESH reloads from the server; NEW_TOPIC_CONTENT shows the new-stories
 * button at once.
 */
class MyTopicsFragment : Fragment() {

    interface MyTopicsFragmentInteractionListener {
        fun onSettingsIconClicked()
    }

    private var listener: MyTopicsFragmentInteractionListener? = null
    private lateinit var tabs: TabLayout
    private lateinit var newStoriesButton: View
    private lateinit var emptyView: View
    private var topicIds: List<String?> = emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves the listener null rather than
        // failing.
        listener = context as? MyTopicsFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.my_topics_fragment, container, false)
        // The !! makes a layout without this view fail here at creation rather than later.
        tabs = view.findViewById<TabLayout>(R.id.my_topics_tabs)!!
        newStoriesButton = view.findViewById<View>(R.id.my_topics_new_stories)!!
        emptyView = view.findViewById<View>(R.id.my_topics_no_topics)!!
        view.findViewById<View>(R.id.my_topics_manage)?.setOnClickListener {
            startActivity(Intent(requireContext(), ManageFollowTopicsActivity::class.java))
        }
        newStoriesButton.setOnClickListener {
            newStoriesButton.visibility = View.GONE
            // selectedTabPosition is -1 when no tab is selected; coercing it to 0 falls back to
            // the all-topics page.
            showPage(tabs.selectedTabPosition.coerceAtLeast(0), true)
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showPage(tab.position, false)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) = showPage(tab.position, false)
        })
        if (arguments?.getBoolean(ARG_NEW_TOPIC_CONTENT) == true) {
            newStoriesButton.visibility = View.VISIBLE
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        val topics = PreferencesManager.getFollowedTopicsList(requireContext())
        // A null id comes first for the all-topics tab, so a tab position indexes this list
        // directly. For example, topics t1 and t2 give [null, t1, t2] and tabs All, t1, t2. The
        // null entry means the list differs from the initial empty topicIds, so tabs are always
        // built on the first resume.
        val ids: List<String?> = listOf<String?>(null) + topics.map { it.id }
        emptyView.visibility = if (topics.isEmpty()) View.VISIBLE else View.GONE
        // Tabs are rebuilt only when the followed topics or their order changed, so returning from
        // another screen keeps the selected tab.
        if (ids != topicIds) {
            topicIds = ids
            tabs.removeAllTabs()
            tabs.addTab(tabs.newTab().setText(R.string.section_your_topics_all), false)
            topics.forEach { tabs.addTab(tabs.newTab().setText(it.displayName), false) }
            tabs.getTabAt(0)?.select()
            showPage(0, arguments?.getBoolean(ARG_FORCE_REFRESH) ?: false)
        }
    }

    private fun showPage(position: Int, forceRefresh: Boolean) {
        // Guards against calls after the fragment was removed, when childFragmentManager can no
        // longer be used.
        if (!isAdded) return
        // commitAllowingStateLoss lets the page swap run even after state was saved. A position
        // past the end of topicIds gives a null id, which is the all-topics page.
        childFragmentManager.beginTransaction()
            .replace(R.id.my_topics_page_container, MyTopicsPagerFragment.newInstance(topicIds.getOrNull(position), forceRefresh))
            .commitAllowingStateLoss()
    }

    /** New stories arrived in the followed topics. */
    fun showNewStoriesButton() {
        // This can be called before onCreateView; in that case nothing happens and the button is
        // not shown later either.
        if (::newStoriesButton.isInitialized) newStoriesButton.visibility = View.VISIBLE
    }

    /** Removes the topics coach mark, e.g. when leaving the tab with back. */
    fun clearToolTip() {
        PreferencesManager.setCoachMarkHomeSeen(requireContext(), true)
    }

    companion object {
        const val ARG_FORCE_REFRESH = "FORCE_REFRESH"
        const val ARG_NEW_TOPIC_CONTENT = "NEW_TOPIC_CONTENT"
    }
}
