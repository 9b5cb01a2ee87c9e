/*
 * Draws a module's colored divider as a View background. The Color enum pairs each divider
 * drawable with a text color resource, and Color[moduleId, frontId] picks an entry for a module.
 * Setting the color property swaps the background, falling back to a legacy drawable when the
 * color is null. ModuleHeaderView uses the paired text color for its title.
 */
package com.alravik.android.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.alravik.android.common.R
import com.alravik.android.news.core.entities.content.fronts.modules.Module

class ModuleDivider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * res is the divider's background drawable and textColorRes is the text color paired with it.
     * BluePurpleRed reuses the Blue text color, and Transparent uses a transparent color.
     */
    enum class Color(@DrawableRes val res: Int, @ColorRes val textColorRes: Int) {
        Red(R.drawable.module_divider_red, R.color.module_divider_red_adaptive),
        Yellow(R.drawable.module_divider_yellow, R.color.module_divider_yellow_adaptive),
        Blue(R.drawable.module_divider_blue, R.color.module_divider_blue_adaptive),
        Purple(R.drawable.module_divider_purple, R.color.module_divider_purple_adaptive),
        FsMuxBlue(
            R.drawable.module_divider_fs_mux_blue, R.color.module_divider_fs_mux_blue_adaptive
        ),
        BluePurpleRed(
            R.drawable.module_divider_blue_purple_red, R.color.module_divider_blue_adaptive
        ),
        Grey(R.drawable.module_divider_grey, R.color.module_divider_grey_adaptive),
        Transparent(R.drawable.module_divider_transparent, R.color.transparent),
        ;

        companion object {
            /**
             * Maps a module id to its divider color and is called as Color[id] or Color[id,
             * frontId]. Any known id not listed here falls back to FsMuxBlue. A null id, or any id
             * that is not a KnownId, returns null, which the color setter turns into the legacy
             * divider.
             */
            operator fun get(moduleId: Module.Id?, frontId: String? = null): Color? {
                return when (moduleId) {
                    is Module.KnownId -> when (moduleId) {
                        Module.KnownId.EditorsPicks -> Blue
                        Module.KnownId.PopularContent -> FsMuxBlue
                        Module.KnownId.Sports -> Red
                        Module.KnownId.Weather -> Yellow
                        Module.KnownId.Horoscopes -> Purple
                        Module.KnownId.MoreStories -> Blue
                        // This module gets a Grey divider on the top_stories front and FsMuxBlue
                        // on every other front, including when frontId is null.
                        Module.KnownId.YourPublications -> if (frontId == "top_stories") Grey else FsMuxBlue
                        Module.KnownId.Discover -> BluePurpleRed
                        Module.KnownId.Trending -> Blue
                        Module.KnownId.YourSavedStories -> FsMuxBlue
                        Module.KnownId.YourTopics -> FsMuxBlue
                        Module.KnownId.NewsNearYou -> FsMuxBlue
                        Module.KnownId.LocalNews -> FsMuxBlue
                        Module.KnownId.Topics -> FsMuxBlue
                        Module.KnownId.PremiumContent -> Blue
                        Module.KnownId.RecommendedForYou -> FsMuxBlue
                        Module.KnownId.DayGallery -> Blue
                        else -> FsMuxBlue
                    }
                    null -> null
                    else -> null
                }
            }
        }
    }

    var color: Color? = null
        set(value) {
            field = value
            if (value != null) {
                setBackgroundResource(value.res)
            } else {
                setBackgroundResource(R.drawable.module_divider_legacy)
            }
        }

}
