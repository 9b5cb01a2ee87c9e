/*
 * Builds the bottom navigation bar from the app configuration and the device type. When no
 * configuration is passed in, invoke starts a configuration refresh on the given scope and returns
 * an empty bar. Otherwise map picks a base TldGroup menu from the ForYou, follow-topics and
 * popular flags. It then edits that item set in a fixed sequence of add and remove steps for
 * Topics, Popular, Obits, ENewspaper, Puzzles and Saved, and later steps can undo earlier ones.
 */
package com.alravik.android.news.features.front.domain

import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.configuration.IConfigurationRepository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GetBottomBarUseCase @Inject constructor(
    private val configurationRepository: IConfigurationRepository,
    private val appConfiguration: IApplicationConfiguration
) {

    /**
     * The refresh is launched but not awaited, so the bar returned for a null configuration stays
     * empty; a filled bar needs a later call with a non-null configuration.
     */
    operator fun invoke(appConfig: IApplicationConfiguration?, scope: CoroutineScope): BottomBar {
        return if (appConfig != null) {
            map(appConfig)
        } else {
            // No configuration yet: request a refresh and show an empty bar meanwhile
            scope.launch {
                configurationRepository.refreshConfig()
            }
            BottomBar(mutableSetOf())
        }
    }

    private fun map(config: IApplicationConfiguration): BottomBar {
        // Every phone or tablet choice below depends on this one value: popular is resolved right
        // away, while topics, obits and saved pick their device flag in their own blocks.
        val isTablet = configurationRepository.isTablet()
        val isForYouFrontEnabled = config.isForYouFrontEnabled
        val isFollowTopicsEnabled = config.isFollowTopicsEnabled
        val isPopularFrontEnabled =
            if (isTablet) config.isPopularFrontEnabledOnTablet else config.isPopularFrontEnabledOnPhone
        val isTopicsFrontEnabledOnTablet = config.isTopicsFrontEnabledOnTablet
        val isTopicsFrontEnabledOnPhone = config.isTopicsFrontEnabledOnPhone
        val isPuzzlesFrontEnabled = config.puzzlesTabConfig.enabled
        val isSavedFrontEnabledOnPhone = config.isSavedFrontEnabledOnPhone
        val isSavedFrontEnabledOnTablet = config.isSavedFrontEnabledOnTablet
        val isObitsFrontEnabledOnPhone = config.isObitsFrontEnabledOnPhone
        val isObitsFrontEnabledOnTablet = config.isObitsFrontEnabledOnTablet

        // Example: on a tablet with ForYou off, follow topics on and popular off, the first two
        // branches are skipped and the group is Saved. On a tablet with ForYou on, the group is
        // Version2 whatever the other flags are.
        val tldGroup = when {
            isForYouFrontEnabled && !isTablet -> {
                // isForYouFrontEnabled is true here, so this gives ForYou with topics off and
                // Version2 with topics on.
                when {
                    !isFollowTopicsEnabled && !isForYouFrontEnabled -> TldGroup.Base
                    !isFollowTopicsEnabled -> TldGroup.ForYou
                    !isForYouFrontEnabled -> TldGroup.Saved
                    else -> TldGroup.Version2
                }
            }
            isForYouFrontEnabled -> TldGroup.Version2
            !isFollowTopicsEnabled && !isPopularFrontEnabled -> TldGroup.Base
            !isFollowTopicsEnabled -> TldGroup.Popular
            !isPopularFrontEnabled -> TldGroup.Saved
            else -> TldGroup.Version2
        }

        // From here the item set is edited in place, and Topics can only be removed by the
        // device's topics flag, never added.
        val bottomBar = BottomBar(tldGroup.menu)
        if (isTablet) {
            if (!isTopicsFrontEnabledOnTablet) {
                bottomBar.items.remove(BottomBarItem.Topics)
            }
        } else {
            if (!isTopicsFrontEnabledOnPhone) {
                bottomBar.items.remove(BottomBarItem.Topics)
            }
        }

        // After this block Popular is present exactly when its device flag is set, unless the
        // Puzzles step below takes its place.
        if (isPopularFrontEnabled) {
            if (!bottomBar.items.contains(BottomBarItem.Popular)) {
                bottomBar.items.add(BottomBarItem.Popular)
            }
        } else {
            if (bottomBar.items.contains(BottomBarItem.Popular)) {
                bottomBar.items.remove(BottomBarItem.Popular)
            }
        }

        // Obits is forced to match the device's obits flag, whatever group was chosen.
        if (isTablet) {
            if (isObitsFrontEnabledOnTablet) {
                if (!bottomBar.items.contains(BottomBarItem.Obits)) {
                    bottomBar.items.add(BottomBarItem.Obits)
                }
            } else {
                if (bottomBar.items.contains(BottomBarItem.Obits)) {
                    bottomBar.items.remove(BottomBarItem.Obits)
                }
            }
        } else {
            if (isObitsFrontEnabledOnPhone) {
                if (!bottomBar.items.contains(BottomBarItem.Obits)) {
                    bottomBar.items.add(BottomBarItem.Obits)
                }
            } else {
                if (bottomBar.items.contains(BottomBarItem.Obits)) {
                    bottomBar.items.remove(BottomBarItem.Obits)
                }
            }
        }

        // When enabled, ENewspaper takes the place of Saved, and the blocker's toolbar title is
        // written onto BottomBarItem.ENewspaper before it is added.
        if (appConfiguration.getENewspaperConfig().paperEnabled) {
            val newspaperMenuItem = BottomBarItem.ENewspaper
            newspaperMenuItem.titleString =
                appConfiguration.getENewspaperConfig().blocker.toolbarTitle
            if (bottomBar.items.contains(BottomBarItem.Saved)) {
                bottomBar.items.remove(BottomBarItem.Saved)
            }
            bottomBar.items.add(BottomBarItem.ENewspaper)
        }

        // Puzzles replaces Saved if present, otherwise Popular, and removes nothing when neither
        // is present. Example on a phone with ENewspaper and puzzles on: the ENewspaper step
        // already removed Saved, so Popular is the item dropped here.
        if (isPuzzlesFrontEnabled) {
            val puzzlesMenuItem = BottomBarItem.Puzzles
            puzzlesMenuItem.titleString = config.puzzlesTabConfig.title
            if (bottomBar.items.contains(BottomBarItem.Saved)) {
                bottomBar.items.remove(BottomBarItem.Saved)
            } else if (bottomBar.items.contains(BottomBarItem.Popular)) {
                bottomBar.items.remove(BottomBarItem.Popular)
            }
            bottomBar.items.add(BottomBarItem.Puzzles)
        }

        // This runs last, so Saved ends up matching the device's saved flag even after the
        // ENewspaper or Puzzles step removed it.
        if (isTablet) {
            if (isSavedFrontEnabledOnTablet) {
                if (!bottomBar.items.contains(BottomBarItem.Saved)) {
                    bottomBar.items.add(BottomBarItem.Saved)
                }
            } else {
                if (bottomBar.items.contains(BottomBarItem.Saved)) {
                    bottomBar.items.remove(BottomBarItem.Saved)
                }
            }
        } else {
            if (isSavedFrontEnabledOnPhone) {
                if (!bottomBar.items.contains(BottomBarItem.Saved)) {
                    bottomBar.items.add(BottomBarItem.Saved)
                }
            } else {
                if (bottomBar.items.contains(BottomBarItem.Saved)) {
                    bottomBar.items.remove(BottomBarItem.Saved)
                }
            }
        }
        return bottomBar
    }
}
