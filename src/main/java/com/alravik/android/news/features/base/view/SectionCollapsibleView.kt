/*
 * Renders a collapsible news module whose layout, scroll direction, item decorations and loading
 * skeleton all follow from its SectionCollapsibleType. Callers hand it section data through
 * setData, which redraws the header, body, footer, custom header and footer views and divider, and
 * content lists through showContents, which swaps the shimmer skeleton for a RecyclerView backed
 * by PersonalizeContentAdapter. The collapsed flag is kept in preferences under a key built from
 * the config's analytics tag, so the header's expand and collapse callbacks write it, read it back
 * and redraw. Item taps come back through the adapter's click listener interface, which logs
 * analytics and starts article, video or gallery activities.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.alravik.android.ads.getPlayerTypePromo
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.content.news.articles.entities.AssetGallery
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.Video
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.R
import com.alravik.android.news.core.ui.SizeClass
import com.alravik.android.news.core.ui.getApplyWideScreenMarginRule
import com.alravik.android.news.core.ui.getSizeClass
import com.alravik.android.news.core.ui.components.assetcardsmall.AssetCardSmallItemDecorator
import com.alravik.android.news.core.ui.components.trendingitem.TrendingItemDecorator
import com.alravik.android.news.features.article.ActivityArticle
import com.alravik.android.news.features.base.PersonalizeContentAdapter
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.news.SectionNewsListFragment
import com.alravik.android.news.features.base.news.modules.model.SectionData
import com.alravik.android.news.features.base.news.modules.model.TrendingTopicContent
import com.alravik.android.news.features.base.synchronization.ISynchronizationProcessListener
import com.alravik.android.news.features.configuration.impl.PersonalizeModuleConfig
import com.alravik.android.news.features.gallery_pager.ActivityGallery
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity
import com.alravik.android.news.features.video.ActivityVideo
import com.alravik.android.weather.utils.IWeatherUrlProducer

import java.util.Locale

class SectionCollapsibleView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0,
  val sectionCollapsibleType: SectionCollapsibleType,
  val config: PersonalizeModuleConfig,
  val onClose: () -> Unit
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), PersonalizeContentAdapter.ContentClickListener {

  private var data: SectionData? = null
  /**
   * Read while the object is being built, before inflation; this works because config and context
   * are already set by the constructor.
   */
  private var isCollapsed = getSectionState()
  /**
   * Lazy, so the size class is looked up only once, on the first gallery tap.
   */
  private val isWideScreen: Boolean by lazy { getSizeClass(context) == SizeClass.Wide }

  /**
   * Ids of the contents shown now, passed to the article pager so the user can swipe between the
   * module's items; cleared and refilled on each showContents call.
   */
  private val contentIds = ArrayList<String>()

  /**
   * Either -1 (no custom view added yet) or 0, the slot where the last added custom view sits, so
   * it can be removed before a new one is added.
   */
  private var customHeaderViewIndex = -1
  private var customFooterViewIndex = -1

  init {
    // The full-width layout serves FULL, FULL_WIDTH and VERTICAL; the cards layout serves the
    // rest. Property initializers and init blocks run in order, so this must stay above the
    // findViewById fields.
    inflate(context, if (isSectionFullWidth()) R.layout.section_full_width else R.layout.section_cards, this)
  }

/**  Views **/

  private val containerView = findViewById<View>(R.id.container_view)
  /**
   * findViewById returns null when the inflated layout lacks an id, and the platform type hides
   * that here; skeletonHorizontal is therefore used with a safe call.
   */
  private val skeletonVertical = findViewById<ShimmerFrameLayout>(R.id.skeleton_vertical)
  private val skeletonHorizontal = findViewById<ShimmerFrameLayout>(R.id.skeleton_horizontal)
  private val skeletonFull = findViewById<ShimmerFrameLayout>(R.id.skeleton_full)
  private val sectionHeaderView = findViewById<SectionHeaderView>(R.id.section_header_view)
  private val sectionContainerView = findViewById<LinearLayout>(R.id.section_container_view)
  private val sectionFooterView = findViewById<SectionFooterView>(R.id.section_footer_view)
  private val customHeaderView = findViewById<FrameLayout>(R.id.custom_header_view)
  private val customFooterView = findViewById<FrameLayout>(R.id.custom_footer_view)
  private val contentContainerView = findViewById<FrameLayout>(R.id.content_container_view)
  private val contentRecyclerView = findViewById<RecyclerView>(R.id.content_recycler_view)
  /**
   * Typed nullable, so updateDivider skips layouts without a divider.
   */
  private val dividerView: View? = findViewById(R.id.divider_view)

/** overrides **/

  init {
    // Fills the parent's width and wraps its content's height, whatever params the caller sets up.
    super.setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    // Runs once per instance, so each item decoration below is added only once.
    setupUi()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Turning off clipping here and on the parent lets children draw past the module's bounds
    // instead of being cut at its edges.
    clipChildren = false
    clipToPadding = false
    (parent as? ViewGroup)?.clipChildren = false
    (parent as? ViewGroup)?.clipToPadding = false
  }

/** condition **/

  private fun isSectionFullWidth(): Boolean =
          sectionCollapsibleType == SectionCollapsibleType.FULL || sectionCollapsibleType == SectionCollapsibleType.FULL_WIDTH ||
                  sectionCollapsibleType == SectionCollapsibleType.VERTICAL

  /**
   * CARDS and CARDS_WITH_SEPARATOR use the cards layout and get wide-screen margins on the whole
   * container.
   */
  private fun isSectionCards(): Boolean =
          sectionCollapsibleType == SectionCollapsibleType.CARDS ||
                  sectionCollapsibleType == SectionCollapsibleType.CARDS_WITH_SEPARATOR

  /**
   * Only FULL_WIDTH scrolls sideways; every other type lists its items top to bottom.
   */
  private fun isContentOrientationVertical(): Boolean =
          sectionCollapsibleType == SectionCollapsibleType.VERTICAL ||
                  sectionCollapsibleType == SectionCollapsibleType.CARDS ||
                  sectionCollapsibleType == SectionCollapsibleType.CARDS_WITH_SEPARATOR ||
                  sectionCollapsibleType == SectionCollapsibleType.FULL

/** state collapsed **/

  private fun collapse() {
    // The UI is redrawn from the stored state, not from the argument; if the analytics tag is
    // blank nothing is stored and the section stays as it was.
    setSectionState(true)
    updateUi()
  }

  private fun expand() {
    setSectionState(false)
    updateUi()
  }

/** memory **/

  private fun setSectionState(isCollapsed: Boolean) {
    if (config.analyticsTag.isNotBlank()) {
      // The key is the tag plus the suffix; for tag "top" it is "top_module_collapsed".
      PreferencesManager.setSectionCollapsibleState(context, "${config.analyticsTag}$SUFFIX_MODULE_COLLAPSED", isCollapsed)
      // Read back from storage, so the field always matches what the next getSectionState call
      // returns.
      this.isCollapsed = getSectionState()
    }
  }

  private fun getSectionState(): Boolean {
    return PreferencesManager.getSectionCollapsibleState(context, "${config.analyticsTag}$SUFFIX_MODULE_COLLAPSED")
  }

/** set up ui **/

  private fun setupUi() {
    with(contentRecyclerView) {
      layoutManager = LinearLayoutManager(
              context,
              if (isContentOrientationVertical()) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false
      )

      // Only the horizontal carousel gets the carousel decorator; on wide screens that apply the
      // margin rule its end margin matches the wide-screen horizontal margin, otherwise
      // section_full_padding.
      if (sectionCollapsibleType == SectionCollapsibleType.FULL_WIDTH) {
        val endMargin = if (isSectionFullWidth()) {
          if (getApplyWideScreenMarginRule(context)) context.horizontalMarginWideScreen() else resources.getDimensionPixelOffset(R.dimen.section_full_padding)
        } else {
          resources.getDimensionPixelOffset(R.dimen.section_full_padding)
        }

        addItemDecoration(
                PersonalizeCarouselItemDecorator(
                        resources.getDimensionPixelOffset(R.dimen.carousel_card_bottom_margin),
                        resources.getDimensionPixelOffset(R.dimen.carousel_card_horizontal_gap),
                        endMargin)
        )
      }

      // Separator cards use the same gap on both sides plus a divider line drawn in the ui_divider
      // color.
      if (sectionCollapsibleType == SectionCollapsibleType.CARDS_WITH_SEPARATOR) {
        addItemDecoration(
                AssetCardSmallItemDecorator(
                        resources.getDimensionPixelOffset(R.dimen.asset_card_small_card_gap),
                        resources.getDimensionPixelOffset(R.dimen.asset_card_small_card_gap),
                        resources.getDimensionPixelOffset(R.dimen.asset_card_small_card_line_thickness),
                        ContextCompat.getColor(context, R.color.ui_divider))
        )
      }

      if (sectionCollapsibleType == SectionCollapsibleType.CARDS) {
        addItemDecoration(
                TrendingItemDecorator(resources.getDimensionPixelOffset(R.dimen.section_card_content_gap))
        )
      }
    }

    // The list stays hidden until showContents stops the shimmer.
    sectionContainerView.visibility = View.VISIBLE
    contentRecyclerView.visibility = View.GONE

    setupSkeletons()
    setupContainerView()
    startSkeleton()
  }

  private fun setupSkeletons() {
    // The horizontal skeleton gets a zero wide-screen margin, while the vertical one uses the
    // default margin.
    skeletonHorizontal?.setWideScreenHorizontalMargins(0)
    skeletonVertical.setWideScreenHorizontalMargins()
  }

  private fun setupContainerView() {
    if (isSectionCards()) {
      containerView.setWideScreenHorizontalMargins()
    }
  }

/** set data **/

  fun setData(data: SectionData?) {
    // A null value clears the stored data, and every update step below then does nothing except
    // set the body's visibility.
    this.data = data

    updateUi()
  }

/** update ui **/

  private fun updateUi() {
    // Runs after setData and after each expand or collapse, so every part reflects both the data
    // and the collapsed flag.
    updateHeader()
    updateContainerView()
    updateFooter()
    updateCustomHeaderView()
    updateCustomFooterView()
    updateDivider()
  }

  /** Header **/
  private fun updateHeader() {
    data?.let {
      // Passes this view's expand and collapse as callbacks, so header taps change the stored
      // state and redraw the section.
      sectionHeaderView.setData(it, isCollapsed, ::expand, ::collapse, onClose)
    }
  }

  /** Container **/
  private fun updateContainerView() {
    sectionContainerView.visibility = if (isCollapsed) View.GONE else View.VISIBLE
  }

  /** Footer **/
  private fun updateFooter() {
    data?.let { sectionFooterView.setData(it, isCollapsed) }
  }

  /** custom header view ***/
  private fun updateCustomHeaderView() {

    // FULL_WIDTH and VERTICAL get wide-screen margins, FULL has its side margins set to zero, and
    // card types keep theirs.
    data?.customHeaderView?.let { header ->
      with(customHeaderView) {
        // sets the margins for custom header view
        if (isSectionFullWidth() && sectionCollapsibleType != SectionCollapsibleType.FULL) {
          setWideScreenHorizontalMargins()
        } else if (sectionCollapsibleType == SectionCollapsibleType.FULL) {
          removeHorizontalMarginsForView(this)
        }
        // sets the header view
        visibility = View.VISIBLE
        // Removes the view added by the previous call, so repeated updates never stack custom
        // headers.
        if (customHeaderViewIndex >= 0) removeViewAt(customHeaderViewIndex)
        addView(header, 0)
        customHeaderViewIndex = 0
      }
    }
  }

  /** custom footer view ***/
  private fun updateCustomFooterView() {
    data?.let { sectionData ->
      sectionData.customFooterView?.let { footer ->
        customFooterView.apply {
          // Unlike the header, FULL keeps whatever margins its layout gives it.
          if (isSectionFullWidth() && sectionCollapsibleType != SectionCollapsibleType.FULL) {
            setWideScreenHorizontalMargins()
          }

          visibility = View.VISIBLE
          if (customFooterViewIndex >= 0) removeViewAt(customFooterViewIndex)
          addView(footer, 0)
          customFooterViewIndex = 0
          // The footer view itself becomes the link; each tap runs the section's onFooterLink.
          footer.setOnClickListener { sectionData.onFooterLink.invoke() }
        }
      }
    }
  }

  /** Divider **/
  private fun updateDivider() {
    data?.let {
      // Shown only when the data asks and the section is open; when collapsed it is INVISIBLE, so
      // it still takes up space, otherwise GONE.
      dividerView?.visibility = if (it.showDivider && !isCollapsed) View.VISIBLE else if (isCollapsed) View.INVISIBLE else View.GONE
    }
  }

/** content **/

  private fun removeHorizontalMarginsForView(view: View) {
    (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
      leftMargin = 0
      rightMargin = 0
      // Setting the params again makes the view lay out with the zeroed margins. The cast throws
      // if the view's params do not support margins.
      view.layoutParams = this
    }
  }

  fun showEmptyView() {
    // Hides the whole module body; hideEmptyView reverses it.
    containerView.isGone = true
  }

  @JvmOverloads
  @Suppress("LongParameterList")
  fun showContents(
    contents: List<Content>,
    itemTypes: List<Int>,
    topic: FollowedTopic?,
    trendingTopicsContent: List<TrendingTopicContent> = ArrayList(),
    onTopicFollowListener: ManageFollowTopicsActivity.OnTopicFollowListener? = null,
    newsListClickListener: SectionNewsListFragment.SectionNewsListClickListener? = null,
    preferencesRepository: IPreferencesRepository? = null,
    weatherUrlProducer: IWeatherUrlProducer? = null,
    synchronizationProcessListener: ISynchronizationProcessListener? = null,
    onUpdateSectionHeader: (SectionData) -> Unit = {}
  ) {
    contentIds.clear()
    // Stopping the skeleton also makes the list visible, even when this call returns early below.
    stopShimmer()
    AnalyticsUtility.trackGenericEvent("module|${config.analyticsTag}", context)
    // The module event is logged before this check, so empty results are counted too.
    if (contents.isEmpty() && itemTypes.isEmpty() && trendingTopicsContent.isEmpty()) return
    contentRecyclerView.apply {
      isVisible = true
      contentIds.addAll(contents.map { it.id })
      //always 6 cards
      val filteredItemTypes = itemTypes.takeLast(6)
      // A new adapter replaces any earlier one on each call; itemsMaxLimit comes from the last
      // setData, or null if none was set.
      adapter = PersonalizeContentAdapter(
              this@SectionCollapsibleView.context,
              contents,
              filteredItemTypes,
              topic,
              config.analyticsTag,
              config.position,
              this@SectionCollapsibleView,
              itemsMaxLimit = data?.itemsMaxLimit,
              trendingTopicsContent = trendingTopicsContent,
              trendingTopicsData = config.trendingTopicsData,
              onTopicFollowListener = onTopicFollowListener,
              newsListClickListener = newsListClickListener,
              weatherUrlProducer = weatherUrlProducer,
              preferencesRepository = preferencesRepository,
              onUpdateSectionHeader = onUpdateSectionHeader,
              synchronizationProcessListener = synchronizationProcessListener
      )

      // Logs one swipe event each time a scroll comes to rest.
      addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          super.onScrollStateChanged(recyclerView, newState)
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            AnalyticsUtility.trackGenericEvent("module|${config.analyticsTag}|swipe", this@SectionCollapsibleView.context)
          }
        }
      })
    }
  }

/** Skeletons Actions **/

  fun startSkeleton() {
    // Shows the skeleton matching this type and hides the list until content arrives.
    getSkeletonView()?.apply {
      startShimmerAnimation()
      isVisible = true
      contentRecyclerView.isGone = true
    }
  }

  private fun stopShimmer() {
    getSkeletonView()?.apply {
      stopShimmerAnimation()
      isGone = true
      contentRecyclerView.isVisible = true
    }
  }

  /**
   * FULL has its own skeleton; other vertical types use the vertical one and FULL_WIDTH the
   * horizontal one.
   */
  private fun getSkeletonView() = when {
    sectionCollapsibleType == SectionCollapsibleType.FULL -> skeletonFull
    else -> if (isContentOrientationVertical()) skeletonVertical else skeletonHorizontal
  }

/** Implemented methods **/

  // Click events
  override fun onArticleClicked(article: Article, position: Int, analyticsTag: String?, modulePosition: Int?) {
    // The reported slot is 1-based and prefers the module position: position 2 with no module
    // position logs 3.
    analyticsTag?.let { AnalyticsUtility.gaModuleArticleTap(context, it, article, (modulePosition ?: position) + 1) }
    // Opens the article pager at this article, with the module's content ids as its list.
    context.startActivity(ActivityArticle.getAssetListLaunchIntent(context, article.id, contentIds, data?.cst))
  }

  override fun onVideoClicked(video: Video, position: Int, analyticsTag: String?, modulePosition: Int?) {
    analyticsTag?.let {
      AnalyticsUtility.gaModuleArticleTap(context, it, video, (modulePosition ?: position) + 1)
    }
    // Unlike the tap event, this label always uses the item position: position 2 gives
    // "module|tag|[3]".
    val analyticsParam = String.format(Locale.US, "module|$analyticsTag|[%d]", (position + 1))
    context.startActivity(ActivityVideo.getExternalIntentForPersonalizeModule(
      context, video, video.classification.section, -1, null, analyticsParam, getPlayerTypePromo(context)
    ))
  }

  override fun onGalleryClicked(gallery: AssetGallery, position: Int, analyticsTag: String?, modulePosition: Int?) {
    analyticsTag?.let {
      AnalyticsUtility.gaModuleArticleTap(context, it, gallery, (modulePosition ?: position) + 1)
    }
    val analyticsParam = String.format(Locale.US, "module|$analyticsTag|[%d]", (position + 1))
    // Wide screens open the gallery viewer; other screens open the gallery inside the article
    // pager with the module's other items.
    context.startActivity(if (isWideScreen) {
      ActivityGallery.getLaunchIntentForPersonalizeModule(context, gallery, -1, null, analyticsParam)
    } else {
      ActivityArticle.getAssetListLaunchIntent(context, gallery.id, contentIds, data?.cst)
    })
  }

  // Save item
  override fun onSaveClicked(content: Content, view: View) {
    // Save and manage taps go straight to callbacks on the current section data and do nothing
    // before setData.
    data?.onSaveClicked?.invoke(content, view)
  }

  // Manage
  override fun onManageClicked() {
    data?.onManage?.invoke()
  }

/** Public View Methods **/

  fun hideEmptyView() {
    // Shows the body that showEmptyView hid.
    containerView.isVisible = true
  }

  /**
   * These update methods forward to the header view, so the title, subheading, link and accent can
   * change without a full setData.
   */
  fun updateTitle(title: String?) {
    sectionHeaderView.updateTitle(title)
  }

  fun updateSubheading(subheading: String?) {
    sectionHeaderView.updateSubheading(subheading)
  }

  fun updateHeaderLink(headerLink: String?) {
    sectionHeaderView.updateHeaderLink(headerLink)
  }

  fun updateAccent(visibility: Boolean) {
    sectionHeaderView.updateAccent(visibility)
  }

  /**
   * Holds the suffix added to the analytics tag to form the preference key for the collapsed flag.
   */
  private companion object {
    @Deprecated("TODO: This suffix is hardcoded throughout the project, needs to be refactored.")
    const val SUFFIX_MODULE_COLLAPSED = "_module_collapsed"
  }

}
