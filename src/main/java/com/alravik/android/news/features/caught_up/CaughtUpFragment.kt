/*
 * Ids flow one way: viewModel.load() fills the view model's state flow, the collector started in
 * onViewCreated reacts, and load(ids) requests the contents, whose callback sets the adapter. An
 * empty id list, an empty reply or an error shows the empty message instead.
 */
package com.alravik.android.news.features.caught_up

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.loadContentsList
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.news.R
import com.alravik.android.news.features.article.morelikethis.TrainParselyProfileUseCase
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.alravik.android.news.features.front.view.AssetCardsAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The catch-up list: today's frozen top stories as cards. A tap opens the story in the article
 * pager over the whole list.
 */
@AndroidEntryPoint
class CaughtUpFragment : Hilt_CaughtUpFragment() {

    @Inject lateinit var trainParselyProfileUseCase: TrainParselyProfileUseCase

    private lateinit var viewModel: CaughtUpViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This uses the default factory, which Hilt_CaughtUpFragment replaces, so the
        // @HiltViewModel constructor gets its use case; the view model is scoped to the fragment,
        // so it outlives a recreated view.
        viewModel = ViewModelProvider(this)[CaughtUpViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.caught_up_fragment, container, false)
        recyclerView = view.findViewById<RecyclerView>(R.id.caught_up_list)!!
        emptyView = view.findViewById<TextView>(R.id.caught_up_empty)!!
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector is tied to the view's lifecycle and stops when the view is destroyed; a
        // StateFlow replays its current value, so a recreated view gets the last ids at once.
        viewLifecycleOwner.lifecycleScope.launch {
            // The initial null means the ids have not been read yet and is skipped; an empty list,
            // by contrast, shows the empty message.
            viewModel.ids.collect { ids -> if (ids != null) load(ids) }
        }
        viewModel.load()
    }

    private fun load(ids: List<String>) {
        if (ids.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            return
        }
        loadContentsList(ApiEnvironmentManager.isProduction(requireContext()), ids, null, null, 0, false, true,
            object : ContentRetrievalListener<List<Content>> {
                override fun onResponse(contents: List<Content>) {
                    // The reply can arrive after the fragment is detached, when its views and
                    // context are no longer in use, so such a reply is dropped.
                    if (!isAdded) return
                    emptyView.visibility = if (contents.isEmpty()) View.VISIBLE else View.GONE
                    // A new adapter replaces any earlier one, so repeated emissions show only the
                    // latest contents.
                    recyclerView.adapter = AssetCardsAdapter(contents, FrontContentViewModel.FrontType.HOME, CST)
                }

                override fun onError(e: Exception) {
                    if (isAdded) emptyView.visibility = View.VISIBLE
                }
            })
    }

    companion object {
        private const val CST = "caughtup"
    }
}
