package com.alravik.android.news.features.base.utils

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.news.features.base.SectionEnum

/** Section names and colours, and the section the reader last opened. */
object SectionUtils {

    private const val PREFS = "section_utils"
    private const val KEY_MOST_RECENT = "most_recent_section"

    /** A module's name with its parent section's name, so equal names in two sections differ. */
    @JvmStatic
    fun getUnambiguousSectionName(module: NavModule): String {
        val name = module.displayName.ifEmpty { module.name }
        val parent = module.parent ?: return name
        val parentName = parent.displayName.ifEmpty { parent.name }
        return if (parentName.isEmpty() || parentName.equals(name, ignoreCase = true)) name else "$parentName - $name"
    }

    /** The highlight colour of the module's top-level section. */
    @JvmStatic
    @ColorInt
    fun getSectionColor(context: Context, module: NavModule): Int {
        var section = module
        while (section.parent?.parent != null) {
            section = section.parent!!
        }
        return getSectionColorByName(context, section.name)
    }

    @JvmStatic
    @ColorInt
    fun getSectionColorByName(context: Context, section: String?): Int =
        ContextCompat.getColor(context, SectionEnum.toUpperCaseValueOf(section, context).navHighlightColor)

    @JvmStatic
    fun setMostRecentSection(context: Context, module: NavModule) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_MOST_RECENT, module.name).apply()
    }
}
