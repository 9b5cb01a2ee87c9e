/*
 * reload picks this page's followed topics from PreferencesManager and hands them to the view
 * model, and onViewCreated renders each state the model emits. A null ARG_TOPIC_ID means every
 * followed topic; otherwise only the matching one is used. A Loaded state gets a fresh
 * AssetCardsAdapter of topic cards, with the empty text when there are no stories. Error shows the
 * load error text instead.
 */
package com.alravik.android.news.features.my_topics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.configuration.IConfigurationRepository
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.news.R
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.front.view.AssetCardsAdapter
import com.alravik.android.news.features.local_storage.PreferencesManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * One page of My Topics: the stories of one followed topic ([ARG_TOPIC_ID]) or of all of them.
 */
@AndroidEntryPoint
class MyTopicsPagerFragment : Hilt_MyTopicsPagerFragment() {

    @Inject lateinit var configurationRepository: IConfigurationRepository

    private lateinit var viewModel: MyTopicsPagerFragmentViewModel
    private lateinit var list: RecyclerView
    private lateinit var emptyView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so its state survives configuration changes.
        // The Hilt factory from the base class supplies its constructor arguments.
        viewModel = ViewModelProvider(this)[MyTopicsPagerFragmentViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.my_topics_page, container, false)
        list = view.findViewById<RecyclerView>(R.id.my_topics_list)!!
        emptyView = view.findViewById<TextView>(R.id.my_topics_empty)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed. As
        // a StateFlow, the current state is replayed to a new view at once.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                when (state) {
                    is MyTopicsPagerFragmentViewModel.State.Loaded -> {
                        emptyView.visibility = if (state.contents.isEmpty()) View.VISIBLE else View.GONE
                        // The text is set every time because the same view also shows the error
                        // message.
                        emptyView.setText(R.string.my_topics_empty)
                        list.adapter = AssetCardsAdapter(state.contents, FrontContentViewModel.FrontType.TOPIC, CST)
                    }
                    MyTopicsPagerFragmentViewModel.State.Error -> {
                        emptyView.visibility = View.VISIBLE
                        emptyView.setText(R.string.front_load_error_message)
                    }
                    // Only the empty or error text is hidden while loading; the previous adapter
                    // stays in the list.
                    MyTopicsPagerFragmentViewModel.State.Loading -> emptyView.visibility = View.GONE
                }
            }
        }
        // Loads again on each new view, using the argument's refresh flag, so a recreated view
        // also refetches.
        reload(arguments?.getBoolean(ARG_FORCE_REFRESH) ?: false)
    }

    fun reload(forceRefresh: Boolean) {
        val topicId = arguments?.getString(ARG_TOPIC_ID)
        val topics: List<FollowedTopic> = PreferencesManager.getFollowedTopicsList(requireContext())
            .filter { topicId == null || it.id == topicId }
        viewModel.load(requireContext(), topics, forceRefresh)
    }

    companion object {
        const val ARG_TOPIC_ID = "TOPIC_ID"
        const val ARG_FORCE_REFRESH = "FORCE_REFRESH"
        private const val CST = "mytopics"

        fun newInstance(topicId: String?, forceRefresh: Boolean) = MyTopicsPagerFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TOPIC_ID, topicId)
                putBoolean(ARG_FORCE_REFRESH, forceRefresh)
            }
        }
    }
}
