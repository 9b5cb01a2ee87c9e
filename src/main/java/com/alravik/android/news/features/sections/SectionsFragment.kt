/*
 * Rebuilds the sections list each time the fragment resumes. The navigation's modules are
 * flattened into (module, isChild) rows, dropping the home module and any child that repeats its
 * parent's name, and handed to a new adapter. The RecyclerView is created in code in onCreateView
 * and kept so scrollToTop can reach it. Attach and detach hold the host callback, which is told on
 * every resume to drop its shortcut module.
 */
package com.alravik.android.news.features.sections

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.content.news.articles.NewsContent
import com.alravik.android.news.R
import com.alravik.android.news.features.base.NavigationListener
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.utils.IParselyUtility
import com.alravik.android.utils.NavigationTransformer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The sections list: every section of the navigation (the host's, or the shipped nav config when
 * the host is not the navigation screen), with its subsections indented. A tap opens the section
 * through the host's [NavigationListener].
 */
@AndroidEntryPoint
class SectionsFragment : Hilt_SectionsFragment() {

    @Inject lateinit var parselyUtility: IParselyUtility

    /**
     * Set only between attach and detach; null when the host does not implement the interface, and
     * resume then skips the call.
     */
    private var listener: SectionListFragmentInteractionListener? = null
    private var recyclerView: RecyclerView? = null

    interface SectionListFragmentInteractionListener {
        /** The sections tab should open this list again rather than the last section front. */
        fun clearShortcutModule()
    }

    /**
     * super.onAttach runs the Hilt base's injection, so parselyUtility is set before the listener
     * is looked up.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? SectionListFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.setBackgroundResource(R.color.h5_page_background)
        recyclerView = list
        return list
    }

    override fun onResume() {
        super.onResume()
        listener?.clearShortcutModule()
        // Whenever the activity is not an ActivityNavigation, R.raw.nav_config is read again on
        // each resume.
        val navigation = (activity as? ActivityNavigation)?.mainNavStructure
            ?: NewsContent.getNavigation(requireContext(), R.raw.nav_config, NavigationTransformer())
        val rows = mutableListOf<Pair<NavModule, Boolean>>()
        // For modules home, news (children news, local, world), the rows become news/false,
        // local/true, world/true: home is skipped and the child named news is dropped as a copy of
        // its parent.
        navigation.modules.filter { it.name != HOME }.forEach { section ->
            rows.add(section to false)
            section.children.filter { it.name != section.name }.forEach { rows.add(it to true) }
        }
        // A new adapter on every resume, so navigation changes show after the next resume.
        recyclerView?.adapter = SectionsAdapter(rows)
    }

    fun scrollToTop() {
        // Does nothing while recyclerView is null, that is before onCreateView.
        recyclerView?.scrollToPosition(0)
    }

    private inner class SectionsAdapter(private val rows: List<Pair<NavModule, Boolean>>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sections_list_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The Boolean picks the indent: true (a subsection) uses sections_child_indent, false
            // uses sections_indent.
            val (module, isChild) = rows[position]
            // The cast requires the root view of sections_list_item to be a TextView.
            val text = holder.itemView as TextView
            // An empty displayName falls back to the module name.
            text.text = module.displayName.ifEmpty { module.name }
            val padding = resources.getDimensionPixelSize(if (isChild) R.dimen.sections_child_indent else R.dimen.sections_indent)
            // Only the start padding is replaced and the other three keep the layout's values;
            // because holders are recycled, the start is set again on every bind.
            text.setPaddingRelative(padding, text.paddingTop, text.paddingEnd, text.paddingBottom)
            // The tap is forwarded only when the activity implements NavigationListener; otherwise
            // it does nothing.
            text.setOnClickListener {
                // A folder opens its top headlines module, as a launch target naming only a folder does.
                val target = if (module.navigationType == NavModule.NavType.FOLDER) module.topHeadlines ?: module else module
                (activity as? NavigationListener)?.onSectionClicked(target, SCREEN_NAME)
            }
        }
    }

    companion object {
        /**
         * Module name left out of the list; the match is case-sensitive.
         */
        private const val HOME = "home"
        /**
         * Screen name passed along with every section tap.
         */
        private const val SCREEN_NAME = "sections"
    }
}
