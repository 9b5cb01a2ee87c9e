/*
 * Extension functions that sort a PersonalizeModule into kinds by its moduleType, cst and
 * contentType, then use those kinds to choose a collapsible layout and to build the SectionData
 * that describes the section header. getSectionCollapsibleType and buildSectionData both work
 * through the same predicates as first-match-wins `when` chains, so the order of checks matters:
 * isTrending is a narrower case of isPopularContent and must come first. buildSectionData links
 * each section's menu, footer and save actions to the SectionNewsListClickListener, to analytics
 * events and to the private navigation helpers below it. The last two functions split module types
 * into those with asynchronously loaded data and those with synchronous data.
 */
package com.alravik.android.news.features.base.news.modules.util

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.view.ContextThemeWrapper

import com.alravik.android.common.ui.view.ModuleDivider
import com.alravik.android.common.ui.view.dpToPx
import com.alravik.android.configuration.entities.LocalProperty
import com.alravik.android.configuration.entities.PersonalizeModuleType
import com.alravik.android.content.news.articles.NewsContent
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.extensions.unwrap
import com.alravik.android.news.R
import com.alravik.android.news.core.entities.content.fronts.modules.Module.KnownId
import com.alravik.android.news.core.ui.SizeClass
import com.alravik.android.news.core.ui.getSizeClass
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.front.FrontUtilities
import com.alravik.android.news.features.base.news.SectionNewsListFragment
import com.alravik.android.news.features.base.news.modules.model.SectionData
import com.alravik.android.news.features.base.news.modules.model.SectionDataActionMenuType
import com.alravik.android.news.features.base.news.modules.model.SectionDataActionType
import com.alravik.android.news.features.base.view.LocalFrontRibbon
import com.alravik.android.news.features.base.view.PosterCardPager
import com.alravik.android.news.features.base.view.SectionCollapsibleType
import com.alravik.android.news.features.base.view.SectionYourTopicsTabs
import com.alravik.android.news.features.configuration.impl.PersonalizeModuleConfig
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.front.modules.PersonalizeModule
import com.alravik.android.news.features.my_topics.ActivitySuggestedTopics
import com.alravik.android.news.features.onboarding.RippleButton
import com.alravik.android.utils.NavigationTransformer

/**
 * Values of the module's cst field. The local-news and your-topics predicates compare against
 * them, so a module whose cst is neither value matches none of those cst-specific checks.
 */
const val CST_FOR_YOU = "foryou"
/**
 * Used as the last pipe-separated segment of the event that the topics module tracks on view all.
 */
const val SEE_ALL = "seeall"
const val CST_HOME_PAGE = "homepage"
/**
 * Fixed analytics event sent just before the suggested-topics screen is launched from that
 * module's footer.
 */
const val SUGGESTED_TOPICS_TAG = "mytopics|manage|suggested topics"

/**
 * The first matching branch wins. For a popular-content module with TEXT content, a non-wide
 * screen gives CARDS and a Wide one gives FULL_WIDTH. The same module with any other contentType
 * skips both trending branches and reaches FULL_WIDTH through the isPopularContent check.
 */
fun PersonalizeModule.getSectionCollapsibleType(context: Context): SectionCollapsibleType {
    val isWideSizeClass = context.getSizeClass() == SizeClass.Wide
    return when {
        isTrending() && !isWideSizeClass -> SectionCollapsibleType.CARDS
        isTrending() && isWideSizeClass -> SectionCollapsibleType.FULL_WIDTH
        // Local news on the homepage is the only case that depends on content: VERTICAL when
        // content is available, FULL_WIDTH when it is not.
        isLocalNewsHomePage() -> if (isContentAvailable) SectionCollapsibleType.VERTICAL else SectionCollapsibleType.FULL_WIDTH
        // Your-topics modules land here whatever their cst. A local-news module whose cst is
        // neither homepage nor foryou matches no branch and falls to the default FULL_WIDTH.
        isLocalNewsForYou() ||
                isPopularContent() ||
                isYourTopics() ||
                isRecommendedForYou() ||
                isNewsNearYou() ||
                isSuggestedTopics() ||
                isHoroscopes() ||
                isTopics() -> SectionCollapsibleType.FULL_WIDTH
        // DAY_GALLERY, BECAUSE_YOU_READ and any unlisted type have no branch and get the default
        // FULL_WIDTH.
        isWeather() -> SectionCollapsibleType.CARDS
        isEditorsPicks() -> SectionCollapsibleType.CARDS_WITH_SEPARATOR
        isPremiumContent() -> SectionCollapsibleType.FULL
        else -> SectionCollapsibleType.FULL_WIDTH
    }
}

fun PersonalizeModule.isPopularContent(): Boolean =
    moduleType == PersonalizeModuleType.POPULAR_CONTENT

fun PersonalizeModule.isRecommendedForYou(): Boolean =
    moduleType == PersonalizeModuleType.RECOMMENDED_FOR_YOU

fun PersonalizeModule.isLocalNews(): Boolean =
    moduleType == PersonalizeModuleType.LOCAL_CONTENT

/**
 * True only when both the type and the cst match. With LOCAL_CONTENT and cst "other", both this
 * and isLocalNewsForYou are false, so buildSectionData returns null for that module.
 */
fun PersonalizeModule.isLocalNewsHomePage(): Boolean =
    isLocalNews() && cst == CST_HOME_PAGE

fun PersonalizeModule.isLocalNewsForYou(): Boolean =
    isLocalNews() && cst == CST_FOR_YOU

fun PersonalizeModule.isYourTopics(): Boolean =
    moduleType == PersonalizeModuleType.YOUR_TOPICS

/**
 * As with local news, a YOUR_TOPICS module with any other cst fails both this and
 * isYourTopicsForYou, and buildSectionData builds nothing for it.
 */
fun PersonalizeModule.isYourTopicsHomePage(): Boolean =
    isYourTopics() && cst == CST_HOME_PAGE

fun PersonalizeModule.isYourTopicsForYou(): Boolean =
    isYourTopics() && cst == CST_FOR_YOU

/**
 * Every trending module also passes isPopularContent, so any chain that tests both must test this
 * one first, or trending modules get the popular-content handling.
 */
fun PersonalizeModule.isTrending(): Boolean =
    isPopularContent() && contentType == Content.ContentType.TEXT

fun PersonalizeModule.isTopics(): Boolean =
    moduleType == PersonalizeModuleType.TOPICS

fun PersonalizeModule.isEditorsPicks(): Boolean =
    moduleType == PersonalizeModuleType.EDITORS_PICKS

fun PersonalizeModule.isNewsNearYou(): Boolean =
    moduleType == PersonalizeModuleType.NEWS_NEAR_YOU

fun PersonalizeModule.isPremiumContent(): Boolean =
    moduleType == PersonalizeModuleType.PREMIUM_CONTENT

fun PersonalizeModule.isSuggestedTopics(): Boolean =
    moduleType == PersonalizeModuleType.SUGGESTED_TOPICS

fun PersonalizeModule.isHoroscopes(): Boolean =
    moduleType == PersonalizeModuleType.HOROSCOPES

fun PersonalizeModule.isWeather(): Boolean =
    moduleType == PersonalizeModuleType.WEATHER

fun PersonalizeModule.isGallery(): Boolean =
    moduleType == PersonalizeModuleType.DAY_GALLERY

/**
 * Returns null whenever no branch below matches. This covers BECAUSE_YOU_READ, local-news or
 * your-topics modules with any other cst, and any unlisted type. Trending is checked before
 * popular content here as well.
 */
fun PersonalizeModule.buildSectionData(
    context: Context,
    config: PersonalizeModuleConfig,
    sectionNewsListClickListener: SectionNewsListFragment.SectionNewsListClickListener
): SectionData? {

    // Assigned by at most one branch of the `when` below. viewWrapper stays null unless the
    // local-homepage, your-topics or premium branch sets it.
    var sectionData: SectionData? = null
    var viewWrapper: View? = null
    // Used only as the key for ModuleDivider.Color. Trending comes first, so a TEXT
    // popular-content module is coloured as Trending, not PopularContent. BECAUSE_YOU_READ gets
    // MoreStories, yet no branch below builds data for it.
    val moduleId = when {
        isTrending() -> KnownId.Trending
        moduleType == PersonalizeModuleType.YOUR_TOPICS -> KnownId.YourTopics
        moduleType == PersonalizeModuleType.RECOMMENDED_FOR_YOU -> KnownId.RecommendedForYou
        moduleType == PersonalizeModuleType.BECAUSE_YOU_READ -> KnownId.MoreStories
        moduleType == PersonalizeModuleType.POPULAR_CONTENT -> KnownId.PopularContent
        moduleType == PersonalizeModuleType.NEWS_NEAR_YOU -> KnownId.NewsNearYou
        moduleType == PersonalizeModuleType.LOCAL_CONTENT -> KnownId.LocalNews
        moduleType == PersonalizeModuleType.EDITORS_PICKS -> KnownId.EditorsPicks
        moduleType == PersonalizeModuleType.TOPICS -> KnownId.Topics
        moduleType == PersonalizeModuleType.PREMIUM_CONTENT -> KnownId.PremiumContent
        moduleType == PersonalizeModuleType.SUGGESTED_TOPICS -> KnownId.SuggestedTopics
        moduleType == PersonalizeModuleType.HOROSCOPES -> KnownId.Horoscopes
        moduleType == PersonalizeModuleType.WEATHER -> KnownId.Weather
        moduleType == PersonalizeModuleType.DAY_GALLERY -> KnownId.DayGallery
        else -> null
    }

    // Built on every call, even when the module is not local news. Only the two local-news
    // branches attach it, and only when isContentAvailable is true.
    val localFrontRibbon = LocalFrontRibbon(context).apply {
        setClickListener(object : LocalFrontRibbon.ClickListener {
            override fun onLocationSelected(localProperty: LocalProperty) {
                // The chosen LocalProperty is not passed on; the listener is only told that a
                // publication was selected.
                sectionNewsListClickListener.onNestedFrontPublicationSelected()
            }

            override fun onChangePublicationClicked() {
                sectionNewsListClickListener.onNestedFrontEditPublicationsClicked()
            }
        })
    }

    when {
        // View all works only when config.viewAllFront is non-null. The hard `as` cast means the
        // unwrapped context must be an ActivityNavigation when the menu item is tapped.
        isTrending() -> {
            sectionData = SectionData(
                title = title,
                color = ModuleDivider.Color[moduleId],
                analyticsTarget = cst,
                subhead = context.getString(R.string.section_trending_subheading),
                actionType = SectionDataActionType.Menu(
                    listOf(
                        SectionDataActionMenuType.VIEW_ALL,
                        SectionDataActionMenuType.EXPAND_COLLAPSE
                    )
                ),
                actionOnClick = {
                    config.viewAllFront?.run {
                        // Inside `run`, `name` and `this` refer to config.viewAllFront, not to the
                        // module. The placement string matches the one the subscribers navigation
                        // uses.
                        AnalyticsUtility.gaNavigateToSection(context = context, sectionName = name, placement = "sections-module")
                        (context.unwrap() as ActivityNavigation).navigateToSection(this, false)
                    }
                },
                onSaveClicked = { content, view -> sectionNewsListClickListener.onSaveClicked(content, view) }
            )
        }
        // Without content, both the ribbon and the footer button stay null, so this section gets
        // only the header fields and the manage/expand menu.
        isLocalNewsHomePage() -> {
            var localFooterButton: View? = null
            viewWrapper = localFrontRibbon.takeIf { isContentAvailable }
            if (isContentAvailable) {
                // Built by getLocalFooterButton below, with the same footer text that the foryou
                // branch passes as bottomActionText.
                localFooterButton = getLocalFooterButton(context)
            }
            sectionData = SectionData(
                title = title,
                color = ModuleDivider.Color[moduleId],
                analyticsTarget = cst,
                viewWrapper = viewWrapper,
                bottomActionView = localFooterButton,
                actionType = SectionDataActionType.Menu(
                    listOf(
                        SectionDataActionMenuType.MANAGE,
                        SectionDataActionMenuType.EXPAND_COLLAPSE
                    )
                ),
                actionOnClickForManage = { sectionNewsListClickListener.onNestedFrontEditPublicationsClicked() },
                onClick = { sectionNewsListClickListener.onLocalFooterClicked() },
                onSaveClicked = { content, view -> sectionNewsListClickListener.onSaveClicked(content, view) }
            )
        }
        // Unlike the homepage variant, the footer is given as text, not as a built view, and
        // showLocalRibbon mirrors isContentAvailable alongside the ribbon wrapper.
        isLocalNewsForYou() -> {
            sectionData = SectionData(
                title = title,
                subhead = context.getString(R.string.local_news_subheading),
                showLocalRibbon = isContentAvailable,
                bottomActionText = FrontUtilities.getLocalFooterTextString(context),
                color = ModuleDivider.Color[moduleId],
                analyticsTarget = cst,
                viewWrapper = localFrontRibbon.takeIf { isContentAvailable },
                actionType = SectionDataActionType.Menu(
                    listOf(
                        SectionDataActionMenuType.MANAGE,
                        SectionDataActionMenuType.EXPAND_COLLAPSE
                    )
                ),
                actionOnClickForManage = { sectionNewsListClickListener.onNestedFrontEditPublicationsClicked() },
                onClick = { sectionNewsListClickListener.onLocalFooterClicked() },
                onSaveClicked = { content, view -> sectionNewsListClickListener.onSaveClicked(content, view) }
            )
        }
        // Reached only by popular-content modules whose contentType is not TEXT, because TEXT ones
        // matched isTrending above; these get only expand/collapse.
        isPopularContent() -> {
            sectionData = SectionData(
                title = title,
                color = ModuleDivider.Color[moduleId],
                analyticsTarget = cst,
                subhead = context.getString(R.string.section_recommended_subheading),
                actionType = SectionDataActionType.Menu(
                    listOf(
                        SectionDataActionMenuType.EXPAND_COLLAPSE
                    )
                ),
                onSaveClicked = { content, view -> sectionNewsListClickListener.onSaveClicked(content, view) }
            )
        }
        // This branch and the foryou branch below build identical SectionData, so a change to one
        // usually belongs in both. Without multiTopic, viewWrapper stays null.
        isYourTopicsHomePage() -> {

            // Add tabs support
            if (config.multiTopic) {
                viewWrapper = SectionYourTopicsTabs(context).apply {
                    // The labelled `this` is needed because, inside apply, plain `this` is the
                    // tabs view. The topics interface comes from the module itself.
                    setTopicsInterface(this@buildSectionData.topicsInterface)
                    setTopics(config.selectedTopic)
                }
            }

            sectionData = SectionData(
                title = title,
                color = ModuleDivider.Color[moduleId],
                analyticsTarget = cst,
                viewWrapper = viewWrapper,
                actionType = SectionDataActionType.Menu(
                    listOf(
                        SectionDataActionMenuType.VIEW_ALL,
                        SectionDataActionMenuType.MANAGE,
                        SectionDataActionMenuType.EXPAND_COLLAPSE
                    )
                ),
                actionOnClick = { sectionNewsListClickListener.onViewAllTopicsClicked() },
                actionOnClickForManage = { sectionNewsListClickListener.onManageTopicsClicked() },
                onSaveClicked = { content, view -> sectionNewsListClickListener.onSaveClicked(content, view) }
            )
        }
        // Same tabs and menu as the homepage branch; only the cst that selects it differs.
        isYourTopicsForYou() -> {

            // Add tabs support
            if (config.multiTopic) {
                viewWrapper = SectionYourTopicsTabs(context).apply {
                    setTopicsInterface(this@buildSectionData.topicsInterface)
                    setTopics(config.selectedTopic)
                }
            }

            sectionData = SectionData(
                title = title,
                color = ModuleDivider.Color[moduleId],
                analyticsTarget = cst,
                viewWrapper = viewWrapper,
                actionType = SectionDataActionType.Menu(
                    listOf(
                        SectionDataActionMenuType.VIEW_ALL,
                        SectionDataActionMenuType.MANAGE,
                        SectionDataActionMenuType.EXPAND_COLLAPSE
                    )
                ),
                actionOnClick = { sectionNewsListClickListener.onViewAllTopicsClicked() },
                actionOnClickForManage = { sectionNewsListClickListener.onManageTopicsClicked() },
                onSaveClicked = { content, view -> sectionNewsListClickListener.onSaveClicked(content, view) }
            )
        }
        // Only expand/collapse and save handling; no view-all or manage target.
        isRecommendedForYou() -> {
            sectionData = SectionData(
                title = title,
                color = ModuleDivider.Color[moduleId],
                analyticsTarget = cst,
                actionType = SectionDataActionType.Menu(
                    listOf(
                        SectionDataActionMenuType.EXPAND_COLLAPSE
                    )
                ),
                onSaveClicked = { content, view -> sectionNewsListClickListener.onSaveClicked(content, view) }
            )
        }
        // Same shape as recommended-for-you: an expand/collapse menu plus save handling.
        isNewsNearYou() -> {
            sectionData = SectionData(
                title = title,
                color = ModuleDivider.Color[moduleId],
                analyticsTarget = cst,
                actionType = SectionDataActionType.Menu(
                    listOf(
                        SectionDataActionMenuType.EXPAND_COLLAPSE
                    )
                ),
                onSaveClicked = { content, view -> sectionNewsListClickListener.onSaveClicked(content, view) }
            )
        }
        // ActionType None gives the header no menu, and no click handlers besides save are
        // supplied.
        isEditorsPicks() -> {
            sectionData = SectionData(
                title = title,
                subhead = context.getString(R.string.section_editors_picks_subheading),
                color = ModuleDivider.Color[moduleId],
                analyticsTarget = cst,
                actionType = SectionDataActionType.None,
                onSaveClicked = { content, view -> sectionNewsListClickListener.onSaveClicked(content, view) }
            )
        }
        // No onSaveClicked is passed here, unlike most other branches, so save behaviour falls
        // back to whatever SectionData provides by default.
        isTopics() -> {
            // On view all, the tracked event has the form "<tag>|<analyticsTag>|seeall", as the
            // module's own view-all card tracks it. For tag "sports" and analyticsTag "front" it is
            // "sports|front|seeall". A null trendingTopicsData tag is written as the text "null".
            sectionData = SectionData(
                title = title,
                subhead = context.getString(R.string.section_topics_subheading),
                color = ModuleDivider.Color[moduleId],
                analyticsTarget = cst,
                actionType = SectionDataActionType.Menu(listOf(SectionDataActionMenuType.VIEW_ALL, SectionDataActionMenuType.EXPAND_COLLAPSE)),
                actionOnClick = {
                    AnalyticsUtility.trackGenericEvent("${config.trendingTopicsData?.tag}|$analyticsTag|$SEE_ALL", context)
                    context.startActivity(ActivitySuggestedTopics.getLaunchIntent(context = context, position = 2, selectedAnalyticTag = config.trendingTopicsData?.tag))
                }
            )
        }
        // The title comes from a string resource, not from the module's title. The card pager is
        // created only when there is premium content to show.
        isPremiumContent() -> {
            var premiumCardPager: PosterCardPager? = null
            // Read once into a local so the null-and-empty check and the later setData call see
            // the same list.
            val localPremiumContent = contentsPremium
            // `== true` treats a null list the same as an empty one, so premiumCardPager stays
            // null and the section has no wrapper view.
            if (localPremiumContent?.isNotEmpty() == true) {
                premiumCardPager = PosterCardPager(context).apply {
                    setData(
                        localPremiumContent,
                        sectionNewsListClickListener,
                        config.analyticsTag, cst ?: "", config.position
                    )
                }
            }
            // View all goes through navigateToSubscribersModule, which does nothing silently when
            // the module or the navigation activity is missing.
            sectionData = SectionData(
                title = context.getString(R.string.section_premium_content_title),
                color = ModuleDivider.Color[moduleId],
                analyticsTarget = cst,
                actionType = SectionDataActionType.Menu(
                    listOf(
                        SectionDataActionMenuType.VIEW_ALL,
                        SectionDataActionMenuType.EXPAND_COLLAPSE
                    )
                ),
                viewWrapper = premiumCardPager,
                actionOnClick = { navigateToSubscribersModule(context) },
                onSaveClicked = { content, view -> sectionNewsListClickListener.onSaveClicked(content, view) }
            )
        }
        // No title or colour is given. The item count comes from config, and the whole footer
        // action both tracks the event and opens the suggested-topics screen.
        isSuggestedTopics() -> {
            sectionData = SectionData(
                showLocalRibbon = true,
                analyticsTarget = cst,
                count = config.count,
                actionType = SectionDataActionType.None,
                bottomActionText = context.getString(R.string.section_action_view_all),
                onClick = { navigateToSuggestedTopicsModule(context) }
            )
        }
        // Static header with a partner icon and no actions, so no listener callbacks are wired.
        isHoroscopes() -> {
            sectionData = SectionData(
                title = context.getString(R.string.section_horoscopes_title),
                subhead = context.getString(R.string.section_horoscopes_subheading),
                icon = R.drawable.horoscopes_partner,
                color = ModuleDivider.Color[moduleId],
                analyticsTarget = cst,
                actionType = SectionDataActionType.None
            )
        }
        // The Link action type shows a right-side text link, and tapping it goes through
        // navigateToWeatherModule.
        isWeather() -> {
            sectionData = SectionData(
                title = context.getString(R.string.section_weather_title),
                rightActionText = context.getString(R.string.section_weather_header_link_manage),
                color = ModuleDivider.Color[moduleId],
                analyticsTarget = cst,
                actionType = SectionDataActionType.Link,
                onActionClick = { navigateToWeatherModule(context, sectionNewsListClickListener) }
            )
        }
        // Only title and colour are set, so analyticsTarget, actions and click handlers all take
        // SectionData's defaults.
        isGallery() -> {
            sectionData = SectionData(
                title = context.getString(R.string.section_day_in_pictures_title),
                color = ModuleDivider.Color[moduleId]
            )
        }
    }

    return sectionData
}

/**
 * Looks up the subscribers module by its localized name in the bundled nav config. Nothing happens
 * if no module has that name or if the context does not wrap an ActivityNavigation.
 */
private fun navigateToSubscribersModule(context: Context) {
    // The navigation is requested from the bundled raw resource on each tap, not passed in.
    val navigation = NewsContent.getNavigation(context, R.raw.nav_config, NavigationTransformer())
    val navModule = navigation.getModuleByName(context.getString(R.string.for_subscribers_module_name))
    navModule?.let { navMod ->
        (context.unwrap() as? ActivityNavigation)?.run {
            // Uses the same "sections-module" placement string as the trending view-all analytics
            // call.
            onSectionClicked(navMod, "sections-module")
        }
    }
}

/**
 * The event is tracked before the activity starts, so it is recorded even if the launch fails.
 */
private fun navigateToSuggestedTopicsModule(context: Context) {
    AnalyticsUtility.trackGenericEvent(SUGGESTED_TOPICS_TAG, context)
    context.startActivity(ActivitySuggestedTopics.getLaunchIntent(context))
}

/**
 * Analytics fires before the lookup, so it is logged even when the nav config has no "weather"
 * module. The module found is used only as a presence check before the listener is told.
 */
private fun navigateToWeatherModule(
    context: Context,
    sectionNewsListClickListener: SectionNewsListFragment.SectionNewsListClickListener
) {
    AnalyticsUtility.gaWeatherLocationModule(context)
    val navigation = NewsContent.getNavigation(context, R.raw.nav_config, NavigationTransformer())
    val navModule = navigation.getModuleByName("weather")
    navModule?.let {
        sectionNewsListClickListener.onWeatherClicked()
    }
}

/**
 * Returns a centred, wrap-content button for the local-news footer. ContextThemeWrapper applies
 * ButtonStyle to the button's constructor, and the padding is 24dp on each side with zero top and
 * bottom.
 */
private fun getLocalFooterButton(context: Context): RippleButton {
    val topMargin = context.dpToPx(6)
    val sidePadding = context.dpToPx(24)
    val themedContext = ContextThemeWrapper(context, R.style.ButtonStyle)
    return RippleButton(themedContext).apply {
        setPadding(sidePadding, 0, sidePadding, 0)
        // The text is built from the original context, not the themed wrapper.
        text = FrontUtilities.getLocalFooterTextString(context)
    }.run {
        // FrameLayout params give horizontal centring and a 6dp top margin, which the parent
        // interprets when the button is added.
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER_HORIZONTAL
        lp.topMargin = topMargin
        layoutParams = lp
        // `run` returns the configured button itself, so the function's result is the RippleButton
        // with its layout params set.
        this
    }
}

/**
 * Each predicate here checks a distinct moduleType, so this set and the synced set below never
 * overlap. Trending modules count as popular content and are included. Local news, editors' picks,
 * day gallery and because-you-read belong to neither group.
 */
fun PersonalizeModule.sectionsWithAsyncedData(): Boolean = isPopularContent() || isRecommendedForYou() || isYourTopics() || isTopics() || isPremiumContent() || isNewsNearYou()

/**
 * Exactly the three types whose SectionData in buildSectionData carries no save handler and no
 * expand/collapse menu.
 */
fun PersonalizeModule.sectionsWithSyncedData(): Boolean = isSuggestedTopics() || isHoroscopes() || isWeather()
