package com.alravik.android.news.features.base

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.alravik.android.news.R

/**
 * The app's sections with their colours: the highlight used on navigation and cards, the status
 * bar colour, and the toolbar logo. Unknown sections use [DEFAULT], which has the news colours.
 */
enum class SectionEnum(
    @ColorRes val navHighlightColor: Int,
    @ColorRes val statusBarColor: Int,
    @ColorRes val navFrontBackgroundColor: Int? = null,
    @DrawableRes val abLogoResourceId: Int = R.drawable.logo_default,
) {
    NEWS(R.color.navigation_news_color, R.color.navigation_news_status_bar_color),
    SPORTS(R.color.section_sports_color, R.color.section_sports_status_bar_color),
    MONEY(R.color.section_money_color, R.color.section_money_status_bar_color),
    ENTERTAINMENT(R.color.section_entertainment_color, R.color.section_entertainment_status_bar_color),
    LIFE(R.color.section_life_color, R.color.section_life_status_bar_color),
    TECH(R.color.section_tech_color, R.color.section_tech_status_bar_color),
    TRAVEL(R.color.section_travel_color, R.color.section_travel_status_bar_color),
    OPINION(R.color.section_opinion_color, R.color.section_opinion_status_bar_color),
    WEATHER(R.color.section_weather_color, R.color.section_weather_status_bar_color),
    DEFAULT(R.color.navigation_news_color, R.color.navigation_news_status_bar_color);

    /** Text colour of a section label on front cards. */
    @get:ColorRes
    val navFrontHighlightColor: Int
        get() = navHighlightColor

    companion object {
        /** The section for a name in any case; null, empty or unknown names give [DEFAULT]. */
        @JvmStatic
        fun toUpperCaseValueOf(name: String?, context: Context?): SectionEnum {
            val key = name?.trim()?.uppercase() ?: return DEFAULT
            return values().firstOrNull { it.name == key } ?: DEFAULT
        }
    }
}
