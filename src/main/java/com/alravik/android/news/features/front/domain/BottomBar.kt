package com.alravik.android.news.features.front.domain

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.alravik.android.news.R

/** The tabs of the bottom navigation bar, in tab order. */
data class BottomBar(val items: MutableSet<BottomBarItem>)

/**
 * One bottom-bar tab: its nav destination id, title and icon. A non-empty [titleString] (set from
 * the configuration) replaces the title resource.
 */
enum class BottomBarItem(
    @IdRes val id: Int,
    @StringRes val titleResId: Int,
    @DrawableRes val iconDrawableId: Int
) {
    TopStories(R.id.top_stories_tab, R.string.top_stories_title, R.drawable.ic_tab_top_stories),
    ForYou(R.id.for_you_tab, R.string.for_you_title, R.drawable.ic_tab_for_you),
    Popular(R.id.most_popular_tab, R.string.most_popular_title, R.drawable.ic_tab_popular),
    Sections(R.id.sections_tab, R.string.sections_nav_title, R.drawable.ic_tab_sections),
    Topics(R.id.alerts_tab, R.string.my_topics_title, R.drawable.ic_tab_topics),
    Saved(R.id.saved_articles_tab, R.string.saved_articles_title, R.drawable.ic_tab_saved),
    ENewspaper(R.id.e_edition_tab, R.string.e_edition_title, R.drawable.ic_tab_e_edition),
    Obits(R.id.obits_tab, R.string.obituaries_title, R.drawable.ic_tab_sections),
    Puzzles(R.id.puzzles_tab, R.string.puzzles_title, R.drawable.ic_tab_puzzles);

    var titleString: String = ""
}

/** The starting tab sets the configuration flags choose from; each access gives a new set. */
enum class TldGroup(private vararg val tabs: BottomBarItem) {
    Base(BottomBarItem.TopStories, BottomBarItem.Sections, BottomBarItem.Saved),
    ForYou(BottomBarItem.TopStories, BottomBarItem.ForYou, BottomBarItem.Sections, BottomBarItem.Saved),
    Popular(BottomBarItem.TopStories, BottomBarItem.Sections, BottomBarItem.Popular, BottomBarItem.Saved),
    Saved(BottomBarItem.TopStories, BottomBarItem.Sections, BottomBarItem.Topics, BottomBarItem.Saved),
    Version2(BottomBarItem.TopStories, BottomBarItem.ForYou, BottomBarItem.Sections, BottomBarItem.Topics, BottomBarItem.Saved);

    val menu: MutableSet<BottomBarItem>
        get() = linkedSetOf(*tabs)
}
