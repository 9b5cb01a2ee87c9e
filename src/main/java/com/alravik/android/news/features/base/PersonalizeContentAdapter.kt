/*
 * Renders the items of one content module in a RecyclerView. The entry in itemTypes at each
 * position picks both the view class built in onCreateViewHolder and the binding branch in
 * onBindViewHolder. That branch reads the entry at the same index from contents or
 * trendingTopicsContent. Card taps go through onContentClick, which dispatches on the content type
 * to ContentClickListener. Impressions are tracked when a holder attaches: a one-shot pre-draw
 * check reports at once if at least half of the view is visible along the list's orientation, and
 * otherwise a lasting pre-draw listener waits, kept in impressionListeners until it fires or the
 * holder detaches.
 */
package com.alravik.android.news.features.base

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.alravik.android.common.ui.view.UnderlineTagTextView
import com.alravik.android.configuration.entities.LocalProperty
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.content.news.articles.entities.AssetGallery
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.Video
import com.alravik.android.content.news.articles.entities.Image
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.R
import com.alravik.android.news.core.ui.SizeClass
import com.alravik.android.news.core.ui.getSizeClass
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.horoscopes.HoroscopesModule
import com.alravik.android.news.features.base.news.PhoneSectionNewsListAdapter
import com.alravik.android.news.features.base.news.SectionNewsListFragment
import com.alravik.android.news.features.base.news.modules.model.SectionData
import com.alravik.android.news.features.base.news.modules.model.TrendingTopicContent
import com.alravik.android.news.features.base.news.modules.model.TrendingTopicsData
import com.alravik.android.news.features.base.synchronization.ISynchronizationProcessListener
import com.alravik.android.news.features.base.view.CarouselCardView
import com.alravik.android.news.features.base.view.CarouselCardViewAllView
import com.alravik.android.news.features.base.view.CarouselCardViewMoreFromLocalView
import com.alravik.android.news.features.base.view.FollowTopicButton
import com.alravik.android.news.features.base.view.LocalNewsEmptyStateView
import com.alravik.android.news.features.base.view.SuggestedTopicsSkeletonView
import com.alravik.android.news.features.base.view.SuggestedTopicsView
import com.alravik.android.news.features.base.view.TrendingItemView
import com.alravik.android.news.features.base.view.WeatherView
import com.alravik.android.news.features.base.view.YourTopicsEmptyStateView
import com.alravik.android.news.features.base.view.YourTopicsSkeletonView
import com.alravik.android.news.features.configuration.entities.LocalPropertiesConfiguration
import com.alravik.android.news.features.front.view.AssetCardSmallView
import com.alravik.android.news.features.front.view.AssetCardView
import com.alravik.android.news.features.my_topics.ActivitySuggestedTopics
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity
import com.alravik.android.news.features.topic_front.ActivityTopic
import com.alravik.android.weather.utils.IWeatherUrlProducer

/**
 * itemTypes decides the item count and every view type, and contents and trendingTopicsContent are
 * indexed by the same adapter position. Each content-bound position therefore needs a matching
 * non-null entry, because most branches apply !! to it.
 */
class PersonalizeContentAdapter(
        private val context: Context,
        private val contents: List<Content?> = listOf(),
        private val itemTypes: List<Int>,
        private val topic: FollowedTopic?,
        private val analyticsTag: String?,
        private val modulePosition: Int,
        private val contentClickListener: ContentClickListener?,
        private val itemsMaxLimit: Int?,
        private val trendingTopicsContent: List<TrendingTopicContent> = emptyList(),
        private val trendingTopicsData: TrendingTopicsData? = null,
        private val onTopicFollowListener: ManageFollowTopicsActivity.OnTopicFollowListener? = null,
        private val newsListClickListener: SectionNewsListFragment.SectionNewsListClickListener? = null,
        private val weatherUrlProducer: IWeatherUrlProducer? = null,
        private val preferencesRepository: IPreferencesRepository? = null,
        private val onUpdateSectionHeader: (SectionData) -> Unit = {},
        private val synchronizationProcessListener: ISynchronizationProcessListener? = null

) : RecyclerView.Adapter<ViewHolder>() {

    // Receives taps from the cards: onContentClick calls one of the three content methods, and the
    // asset card save buttons call onSaveClicked with the tapped view.
    interface ContentClickListener {

        fun onArticleClicked(article: Article, position: Int, analyticsTag: String?, modulePosition: Int?)

        fun onVideoClicked(video: Video, position: Int, analyticsTag: String?, modulePosition: Int?)

        fun onGalleryClicked(gallery: AssetGallery, position: Int, analyticsTag: String?, modulePosition: Int?)

        fun onManageClicked()

        fun onSaveClicked(content: Content, view: View)
    }

    // Carries no state of its own; every bind reaches the concrete view by casting itemView.
    private inner class MyViewHolder(view: View) : ViewHolder(view)

    // The values are matched against the entries of itemTypes. Types with no case of their own in
    // onCreateViewHolder, such as STANDARD, LIST_NEWS_FOR_YOU, TOPICS, YOUR_TOPICS,
    // POPULAR_CONTENT and RECOMMENDED_FOR_YOU, fall to its else branch and get a CarouselCardView.
    companion object {
        const val VIEW_TYPE_STANDARD = 0
        const val VIEW_TYPE_ADD_TOPIC = 1
        const val VIEW_TYPE_MORE_FROM_LOCAL = 2
        const val VIEW_TYPE_TRENDING = 5
        const val VIEW_TYPE_LIST_NEWS_HOME = 6
        const val VIEW_TYPE_LIST_NEWS_FOR_YOU = 7
        const val VIEW_TYPE_LIST_NEWS_EMPTY_STATE = 8
        const val VIEW_TYPE_EDITORS_PICKS = 9
        const val VIEW_TYPE_TOPICS = 10
        const val VIEW_TYPE_VIEW_ALL = 11
        const val VIEW_TYPE_YOUR_TOPICS = 12
        const val VIEW_TYPE_YOUR_TOPICS_EMPTY_STATE = 13
        const val VIEW_TYPE_SUGGESTED_TOPICS = 14
        const val VIEW_TYPE_HOROSCOPES = 15
        const val VIEW_TYPE_WEATHER = 16
        const val VIEW_TYPE_POPULAR_CONTENT = 17
        const val VIEW_TYPE_RECOMMENDED_FOR_YOU = 18
        const val VIEW_TYPE_YOUR_TOPICS_SKELETON = 19
        const val VIEW_TYPE_SUGGESTED_TOPICS_SKELETON = 20
        /**
         * Minimum share of a view's measured size that must be on screen, along the scroll axis,
         * before isHalfVisible returns true.
         */
        const val VIEW_MINIMUM_VISIBLE_RATIO = 0.5f
    }

    // Computed once at construction. Both onCreateViewHolder and onBindViewHolder read it, so the
    // trending view class they choose and the cast they apply always agree; it also picks the
    // "16_9" or "1_1" image ratio passed to the mapper.
    private val isWideScreen: Boolean = getSizeClass(context) == SizeClass.Wide

    // Stays VERTICAL until onAttachedToRecyclerView copies the layout manager's orientation; it
    // selects whether isHalfVisible measures height or width.
    internal var layoutOrientation = LinearLayoutManager.VERTICAL
    // The pending impression listener of each attached holder, removed when the holder detaches.
    private val impressionListeners = HashMap<ViewHolder, ViewTreeObserver.OnPreDrawListener>()
    // Finds the local property that the most items in contents belong to. It counts items per site
    // code, ignores items whose site code maps to no local property, and returns null when none
    // map. Every entry of contents must be non-null here, or !! throws.
    private fun getMaxLocalProperty(): LocalProperty? {

        val map = HashMap<String, Int>()

        // The configuration is loaded again on every call, and this method runs on every bind of
        // the more-from-local card.
        val localPropsConfig = LocalPropertiesConfiguration.getLocalPropsConfig(context)

        (0 until contents.size).forEach { i ->
            val localProperty = localPropsConfig.getLocalPropertyBySiteCode(contents[i]!!.siteCode)

            if (localProperty != null) {
                // Increments the count for this site code, starting from 0 the first time: site
                // codes A, B, A give the map {A=2, B=1}.
                val count = map[localProperty.getSiteCode()]
                map[localProperty.getSiteCode()] = (count ?: 0) + 1
            }
        }

        var maxEntry: Map.Entry<String, Int>? = null

        for (entry in map.entries) {
            // The strict > keeps the first entry met among equal counts. HashMap iteration order
            // does not follow the order of contents, so a tie such as {A=1, B=1} can resolve to
            // either code.
            if (maxEntry == null || entry.value > maxEntry.value) {
                maxEntry = entry
            }
        }

        // Only the winning key is stored, so the property object is looked up again by that key.
        return if (maxEntry != null) localPropsConfig.getLocalPropertyBySiteCode(maxEntry.key) else null
    }

    // Builds most views in code with the adapter's context. Types not listed here get a
    // CarouselCardView, and each bind branch casts to the class created here for its type.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View
        when (viewType) {
            VIEW_TYPE_YOUR_TOPICS_SKELETON -> {
                view = YourTopicsSkeletonView(context)
            }
            VIEW_TYPE_SUGGESTED_TOPICS_SKELETON -> {
                view = SuggestedTopicsSkeletonView(context)
            }
            VIEW_TYPE_YOUR_TOPICS_EMPTY_STATE -> {
                view = YourTopicsEmptyStateView(context)
            }
            VIEW_TYPE_SUGGESTED_TOPICS -> {
                view = SuggestedTopicsView(context)
            }
            VIEW_TYPE_ADD_TOPIC -> {
                // attachToRoot is false because RecyclerView adds the item view itself; the parent
                // is passed only so the layout's params resolve.
                view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.personalized_content_add_topic, parent, false)
            }
            VIEW_TYPE_MORE_FROM_LOCAL -> {
                view = CarouselCardViewMoreFromLocalView(context)
            }
            VIEW_TYPE_TRENDING -> {
                // Must agree with the isWideScreen test in the trending bind branch, which casts
                // to CarouselCardView or TrendingItemView by the same flag.
                view = if (isWideScreen) {
                    CarouselCardView(context)
                } else {
                    TrendingItemView(context)
                }
            }
            VIEW_TYPE_LIST_NEWS_HOME -> {
                view = AssetCardView(context)
            }
            VIEW_TYPE_EDITORS_PICKS -> {
                view = AssetCardSmallView(context)
            }
            VIEW_TYPE_LIST_NEWS_EMPTY_STATE -> {
                view = LocalNewsEmptyStateView(context)
            }
            VIEW_TYPE_VIEW_ALL -> {
                view = CarouselCardViewAllView(context)
            }
            VIEW_TYPE_HOROSCOPES -> {
                // Holds no content until the horoscopes bind branch calls setContent.
                view = ComposeView(context)
            }
            VIEW_TYPE_WEATHER -> {
                view = WeatherView(context)
            }
            else -> {
                view = CarouselCardView(context)
            }
        }

        return MyViewHolder(view)
    }

    // Dispatches on itemTypes[position]. Each branch casts itemView to the class that
    // onCreateViewHolder built for that type and installs fresh click listeners, so a recycled
    // view never keeps a stale item's callbacks.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val viewType = itemTypes[position]) {
            VIEW_TYPE_ADD_TOPIC -> {
                val followTopicButton = holder.itemView.findViewById<FollowTopicButton>(R.id.follow_topic_button)
                val followedTopic = topic
                // Binding needs both an id and a display name. Otherwise the button is made
                // INVISIBLE, which keeps its space in the layout, and the topic text is left as it
                // was.
                if (followedTopic?.id != null && followedTopic.displayName != null) {
                    val topicTextView: UnderlineTagTextView =
                            holder.itemView.findViewById<UnderlineTagTextView>(R.id.topic)
                    topicTextView.text = followedTopic.displayName
                    topicTextView.setOnClickListener {
                        context.startActivity(ActivityTopic.getTopicTagIntent(context, followedTopic.id, followedTopic.displayName))
                    }

                    // The tracking label has the form "module|<analyticsTag>|<name>"; for example,
                    // tag "home" and name "Soccer" give "module|home|Soccer".
                    followTopicButton.setTopic(
                            followedTopic.id, followedTopic.displayName, "module|$analyticsTag|${followedTopic.displayName}", true, null
                    )
                    followTopicButton.setOnTopicFollowListener(onTopicFollowListener)
                    followTopicButton.visibility = View.VISIBLE
                } else {
                    followTopicButton.visibility = View.INVISIBLE
                }
            }
            VIEW_TYPE_MORE_FROM_LOCAL -> {
                val moreFromLocalCardView = holder.itemView as CarouselCardViewMoreFromLocalView
                // When no item maps to a local property, this bind calls neither setData nor
                // setOnClickListener on the card.
                val maxLocalProperty = getMaxLocalProperty()
                if (maxLocalProperty != null) {
                    // Checked once per bind and captured by the click lambda. If the app is
                    // installed or removed later, the analytics choice below does not change until
                    // the card is bound again.
                    val hasLocalPropertyApp = hasLocalPropertyApp(maxLocalProperty)
                    moreFromLocalCardView.setData(hasLocalPropertyApp)

                    moreFromLocalCardView.setOnClickListener {
                        if (hasLocalPropertyApp) {
                            AnalyticsUtility.trackNearbyNewsMoreStoriesOpen(moreFromLocalCardView.context)
                        } else {
                            AnalyticsUtility.trackNearbyNewsMoreStoriesDownload(moreFromLocalCardView.context)
                        }
                        val appId = maxLocalProperty.appId
                        // The tap has already been tracked at this point; with no app id it stops
                        // without opening anything.
                        if (appId.isNullOrEmpty()) {
                            return@setOnClickListener
                        }
                        val packageManager = moreFromLocalCardView.context.packageManager
                        val launchIntent = packageManager.getLaunchIntentForPackage(appId)
                        moreFromLocalCardView.context.startActivity(
                                launchIntent
                                        ?: Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=$appId")

                                        )
                        )
                    }
                }
            }
            VIEW_TYPE_TRENDING -> {
                // The trending type needs a non-null contents entry at this position.
                val data = contents[position]!!

                val frontCardDTO = FrontContentViewModel.Mapper.map(
                        data, null, null, context, FrontContentViewModel.Theme.THEME_LIGHT,
                        FrontContentViewModel.FrontType.TOPIC, if (isWideScreen) "16_9" else "1_1"
                )

                if (isWideScreen) {
                    val carouselCardView = holder.itemView as CarouselCardView
                    // In the wide layout, the tap goes to onContentClick without modulePosition,
                    // so the listener receives null for it; the narrow branch below passes it.
                    carouselCardView.setData(viewType, frontCardDTO, data, position, null, contentClickListener, null)

                    carouselCardView.setOnClickListener {
                        // bindingAdapterPosition is read when the tap happens, so the reported
                        // position matches the item's current place rather than the place it had
                        // at bind time.
                        onContentClick(contentClickListener, data, holder.bindingAdapterPosition)
                    }
                } else {
                    val trendingItemView = holder.itemView as TrendingItemView
                    trendingItemView.setData(frontCardDTO, data, position)

                    trendingItemView.setOnClickListener {
                        onContentClick(contentClickListener, data, holder.bindingAdapterPosition, modulePosition)
                    }
                }
            }
            VIEW_TYPE_LIST_NEWS_HOME -> {
                val image: Image?
                val data = contents[position]

                // The promo image is passed to the mapper as the card image; the trending and
                // carousel branches pass null instead.
                image = data!!.promoImage

                val frontCardDTO = FrontContentViewModel.Mapper.map(
                        data, null, image, context, FrontContentViewModel.Theme.THEME_LIGHT,
                        FrontContentViewModel.FrontType.HOME, if (isWideScreen) "16_9" else "1_1",
                        data is PhoneSectionNewsListAdapter.TaboolaPromo
                )

                val assetCardView = holder.itemView as AssetCardView
                assetCardView.setData(frontCardDTO, if (isWideScreen) "16_9" else "1_1", null)
                assetCardView.hideSection()
                // Content of any type other than TEXT counts as media here. The originating card
                // context is set before onContentClick dispatches the tap.
                assetCardView.setContentClickListener { view ->
                    val isMediaContent = data.contentType !== Content.ContentType.TEXT
                    AnalyticsUtility.setOriginatingFrontCardContext(isMediaContent, false, false)
                    onContentClick(contentClickListener, data, holder.bindingAdapterPosition, modulePosition)
                }
                assetCardView.setSaveClickListener { view ->
                    contentClickListener?.onSaveClicked(data, view)
                }
            }
            // These four types share one carousel binding; viewType is passed on so the card can
            // vary by type.
            VIEW_TYPE_LIST_NEWS_FOR_YOU, VIEW_TYPE_YOUR_TOPICS, VIEW_TYPE_POPULAR_CONTENT, VIEW_TYPE_RECOMMENDED_FOR_YOU -> {
                val data = contents[position]!!

                val frontCardDTO = FrontContentViewModel.Mapper.map(
                        data, null, null, context, FrontContentViewModel.Theme.THEME_LIGHT,
                        FrontContentViewModel.FrontType.TOPIC,
                        if (isWideScreen) "16_9" else "1_1", data is PhoneSectionNewsListAdapter.TaboolaPromo, position
                )

                val carouselCardView = holder.itemView as CarouselCardView
                carouselCardView.setData(viewType, frontCardDTO, data, position, null, contentClickListener, null)

                carouselCardView.setOnClickListener {
                    onContentClick(contentClickListener, data, holder.bindingAdapterPosition)
                }
            }
            VIEW_TYPE_EDITORS_PICKS -> {
                val image: Image?
                val data = contents[position]

                image = data!!.promoImage

                val frontCardDTO = FrontContentViewModel.Mapper.map(
                        data, null, image, context, FrontContentViewModel.Theme.THEME_LIGHT,
                        FrontContentViewModel.FrontType.HOME, if (isWideScreen) "16_9" else "1_1",
                        data is PhoneSectionNewsListAdapter.TaboolaPromo, position
                )

                val assetCardSmallView = holder.itemView as AssetCardSmallView

                assetCardSmallView.setData(frontCardDTO, null)
                assetCardSmallView.setContentClickListener { view ->
                    val isMediaContent = data.contentType !== Content.ContentType.TEXT
                    AnalyticsUtility.setOriginatingFrontCardContext(isMediaContent, false, false)
                    onContentClick(contentClickListener, data, holder.bindingAdapterPosition, modulePosition)
                }
                assetCardSmallView.setSaveClickListener { view ->
                    contentClickListener?.onSaveClicked(data, view)
                }
            }
            VIEW_TYPE_TOPICS -> {
                // With an empty trendingTopicsContent, this card gets no data or listener. When
                // the list is not empty, it must have an entry at every TOPICS position, because
                // it is indexed by the adapter position.
                if (trendingTopicsContent.isNotEmpty()) {
                    val content = trendingTopicsContent[position]
                    val topic = content.suggestedTopic
                    val data = content.content
                    val image: Image?
                    image = data.promoImage

                    val frontCardDTO = FrontContentViewModel.Mapper.map(
                            data, null, image, context, FrontContentViewModel.Theme.THEME_LIGHT,
                            FrontContentViewModel.FrontType.HOME, if (isWideScreen) "16_9" else "1_1",
                            data is PhoneSectionNewsListAdapter.TaboolaPromo, position
                    )

                    val carouselCardView = holder.itemView as CarouselCardView
                    // The card receives the suggested topic and the follow listener but no content
                    // click listener; a tap opens the topic's page instead of the article.
                    carouselCardView.setData(viewType, frontCardDTO, data, position, topic, null, onTopicFollowListener)

                    carouselCardView.setOnClickListener {
                        // The module position is reported 1-based; the label joins the trending
                        // data's tag and the adapter's analytics tag with "|".
                        AnalyticsUtility.gaModuleArticleTap(carouselCardView.context, "${trendingTopicsData?.tag}|$analyticsTag", null, modulePosition + 1)
                        carouselCardView.context.startActivity(ActivityTopic.getTopicTagIntent(carouselCardView.context, topic.id, topic.displayName))
                    }
                }
            }
            VIEW_TYPE_VIEW_ALL -> {
                val carouselCardView = holder.itemView as CarouselCardViewAllView
                carouselCardView.setOnClickListener {
                    AnalyticsUtility.trackGenericEvent("${trendingTopicsData?.tag}|$analyticsTag|seeall", carouselCardView.context)
                    // Tracks a "seeall" event first and then opens the suggested-topics screen for
                    // the trending data's tag.
                    carouselCardView.context.startActivity(ActivitySuggestedTopics.getLaunchIntent(carouselCardView.context, 2, trendingTopicsData?.tag))
                }
            }
            VIEW_TYPE_LIST_NEWS_EMPTY_STATE -> {
                val emptyStateView = holder.itemView as LocalNewsEmptyStateView
                // The layout params are replaced on every bind so the view fills the list's width
                // and wraps its height.
                emptyStateView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                emptyStateView.setData(modulePosition, contentClickListener)
            }
            VIEW_TYPE_YOUR_TOPICS_EMPTY_STATE -> {
                val yourTopicsEmptyStateView = holder.itemView as YourTopicsEmptyStateView
                yourTopicsEmptyStateView.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)

                yourTopicsEmptyStateView.setData(synchronizationProcessListener)
            }

            VIEW_TYPE_SUGGESTED_TOPICS -> {
                val suggestedTopicsView = holder.itemView as SuggestedTopicsView
                suggestedTopicsView.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                // A null itemsMaxLimit is passed to the view as 0.
                suggestedTopicsView.setData(itemsMaxLimit ?: 0, onTopicFollowListener)
            }

            VIEW_TYPE_HOROSCOPES -> {
                val horoscopesModuleView = holder.itemView as ComposeView

                horoscopesModuleView.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                // setContent replaces the composition on each bind, so a recycled ComposeView
                // shows the module for this adapter's current values.
                horoscopesModuleView.setContent {
                    HoroscopesModule(
                        modulePosition,
                        newsListClickListener
                    )
                }

            }

            VIEW_TYPE_WEATHER -> {
                val weatherView = holder.itemView as WeatherView
                weatherView.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                // The weather view gets the header callback so that it can push SectionData back
                // to the section header.
                weatherView.setData(newsListClickListener, weatherUrlProducer, preferencesRepository, modulePosition, onUpdateSectionHeader)

            }

            VIEW_TYPE_YOUR_TOPICS_SKELETON -> {
                val yourTopicsSkeletonView = holder.itemView as YourTopicsSkeletonView
                yourTopicsSkeletonView.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            VIEW_TYPE_SUGGESTED_TOPICS_SKELETON -> {
                val suggestedTopicsSkeletonView = holder.itemView as SuggestedTopicsSkeletonView
                suggestedTopicsSkeletonView.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            else -> {
                // Handles VIEW_TYPE_STANDARD and any type with no branch above. Unlike the other
                // branches, it logs an impression on every bind, using the item's 1-based
                // position, and it does so before !! rejects a null entry.
                val data = contents[position]

                AnalyticsUtility.gaModuleImpressionInformation(context, analyticsTag ?: "", position + 1, data, itemCount)

                val frontCardDTO = FrontContentViewModel.Mapper.map(
                        data!!, null, null, context, FrontContentViewModel.Theme.THEME_LIGHT,
                        FrontContentViewModel.FrontType.TOPIC,
                        if (isWideScreen) "16_9" else "1_1", data is PhoneSectionNewsListAdapter.TaboolaPromo, position
                )

                val carouselCardView = holder.itemView as CarouselCardView
                carouselCardView.setData(viewType, frontCardDTO, data, position, null, contentClickListener, null)

                carouselCardView.setOnClickListener {
                    onContentClick(contentClickListener, data, holder.bindingAdapterPosition)
                }
            }
        }
    }

    // Routes a tap by contentType and casts the content to the matching class, so contentType must
    // agree with the object's class or the cast throws. A null listener, or any other content
    // type, makes the tap do nothing; modulePosition stays null unless the caller passes it.
    private fun onContentClick(contentClickListener: ContentClickListener?, data: Content, position: Int, modulePosition: Int? = null) {
        if (contentClickListener != null) {
            when (data.contentType) {
                Content.ContentType.TEXT -> contentClickListener.onArticleClicked(data as Article, position, analyticsTag, modulePosition)
                Content.ContentType.VIDEO -> contentClickListener.onVideoClicked(data as Video, position, analyticsTag, modulePosition)
                Content.ContentType.PHOTOS -> contentClickListener.onGalleryClicked(data as AssetGallery, position, analyticsTag, modulePosition)
                else -> {
                }
            }
        }
    }

    // Reads the same list that onBindViewHolder and trackModuleImpression switch on.
    override fun getItemViewType(position: Int): Int {
        return itemTypes[position]
    }

    // Returns the smaller of itemTypes.size and itemsMaxLimit: 8 types with a limit of 5 give 5
    // items, and 3 types with a limit of 5 give 3.
    override fun getItemCount(): Int {
        return if (itemsMaxLimit != null) {
            if (itemTypes.size > itemsMaxLimit)
                itemsMaxLimit
            else
                itemTypes.size
        } else {
            itemTypes.size
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The cast requires a LinearLayoutManager or a subclass of it; any other layout manager
        // throws here.
        layoutOrientation = (recyclerView.layoutManager as LinearLayoutManager).orientation
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The position is captured now, and the one-shot check below reports it even if the item
        // has moved by the time the pre-draw runs.
        val position = holder.bindingAdapterPosition

        // A holder with no adapter position, such as one being removed, is not tracked.
        if (position == RecyclerView.NO_POSITION) return

        // Runs on the next pre-draw and then removes itself. By that point layout is done, so the
        // view's global visible rect and measured size are up to date.
        OneShotPreDrawListener.add(holder.itemView) {
            if (isHalfVisible(holder.itemView, layoutOrientation == LinearLayoutManager.VERTICAL)) {
                trackModuleImpression(position)
            } else {
                // If the view is less than half visible now, a lasting listener takes over and
                // checks again on every later pre-draw.
                trackModuleImpressionWhenViewIsDrawn(holder)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Drops a still-pending impression listener so a detached or recycled holder cannot report
        // later, and removes its map entry; it does nothing if the impression already fired.
        impressionListeners.remove(holder)?.let { holder.itemView.viewTreeObserver.removeOnPreDrawListener(it) }
    }

    // Picks the content to report by view type. Empty states, skeletons, weather, horoscopes and
    // similar types give null and log nothing, and getOrNull makes an out-of-range position log
    // nothing too. The event carries modulePosition + 1 rather than the item's own position.
    internal fun trackModuleImpression(position: Int) {
        val content = when (itemTypes[position]) {
            VIEW_TYPE_TRENDING, VIEW_TYPE_LIST_NEWS_HOME, VIEW_TYPE_LIST_NEWS_FOR_YOU, VIEW_TYPE_YOUR_TOPICS, VIEW_TYPE_POPULAR_CONTENT, VIEW_TYPE_RECOMMENDED_FOR_YOU, VIEW_TYPE_STANDARD, VIEW_TYPE_EDITORS_PICKS -> {
                contents.getOrNull(position)
            }
            VIEW_TYPE_TOPICS -> {
                trendingTopicsContent.getOrNull(position)?.content
            }
            else -> null
        }
        if (content != null) {

            AnalyticsUtility.gaModuleImpressionInformation(context, analyticsTag
                    ?: "", modulePosition + 1, content, itemCount)
        }
    }

    // Compares the on-screen part of the view with its measured size along one axis. With a
    // measured height of 400, 200 visible pixels give 0.5 and return true, while 199 give about
    // 0.497 and return false.
    internal fun isHalfVisible(view: View, measureHeight: Boolean = true): Boolean {
        val scrollBounds = Rect()
        // getGlobalVisibleRect returns false when no part of the view is visible, so a view that
        // is fully off screen or clipped counts as not visible.
        if (!view.getGlobalVisibleRect(scrollBounds)) {
            return false
        }

        return if (measureHeight) {
            scrollBounds.height().toFloat() / view.measuredHeight >= VIEW_MINIMUM_VISIBLE_RATIO
        } else {
            scrollBounds.width().toFloat() / view.measuredWidth >= VIEW_MINIMUM_VISIBLE_RATIO
        }
    }

    // Wait for onPreDraw
    internal fun trackModuleImpressionWhenViewIsDrawn(holder: ViewHolder) {
        // The position is read once, when the listener is registered, and that value is reported
        // when the view later becomes visible.
        val position = holder.bindingAdapterPosition

        if (position == RecyclerView.NO_POSITION) return

        val vto = holder.itemView.viewTreeObserver

        // Checks on every pre-draw until the view is half visible. It always returns true, so it
        // never cancels the frame being drawn.
        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (isHalfVisible(holder.itemView, layoutOrientation == LinearLayoutManager.VERTICAL)) {
                    trackModuleImpression(position)
                    // Unregisters itself and clears its map entry once it has reported, so each
                    // registration logs at most one impression.
                    vto.removeOnPreDrawListener(this)
                    impressionListeners.remove(holder)
                }
                return true
            }
        }
        // Stored by holder so onViewDetachedFromWindow can find and remove the listener if the
        // view leaves the screen before it fires.
        impressionListeners[holder] = listener
        vto.addOnPreDrawListener(listener)
    }

    // Counts the app as installed when getPackageInfo returns without throwing, and as missing
    // when it throws NameNotFoundException. The flags are 0 because only the lookup's success
    // matters.
    private fun hasLocalPropertyApp(localProperty: LocalProperty): Boolean {
        return try {
            context.packageManager.getPackageInfo(
                    localProperty.appId, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
