package com.alravik.android.news.features.saved

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.alravik.android.news.R

/**
 * The user's saved stories: content ids in the order they were saved (oldest first), kept in
 * shared preferences. [init] binds the store to the app's preferences and loads what was saved
 * before; until then changes are held in memory and written on binding.
 */
object SavedContent {

    private const val PREFS_NAME = "saved_content"
    private const val KEY_IDS = "saved_article_ids"
    private const val SEPARATOR = "\n"

    private var prefs: SharedPreferences? = null

    /** The saved ids, oldest first. */
    @JvmField
    val savedArticles = SavedArticles()

    @JvmStatic
    fun init(context: Context) {
        if (prefs != null) return
        val preferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val stored = preferences.getString(KEY_IDS, null)
            ?.split(SEPARATOR)?.filter { it.isNotEmpty() }.orEmpty()
        // Ids changed before binding come after the stored ones, as they were saved later.
        val pending = savedArticles.ids.toList()
        savedArticles.ids.clear()
        savedArticles.ids.addAll(stored)
        pending.forEach { savedArticles.ids.remove(it); savedArticles.ids.add(it) }
        prefs = preferences
        persist()
    }

    @JvmStatic
    fun size(): Int = savedArticles.size()

    @JvmStatic
    fun containsKey(id: String?): Boolean = id != null && savedArticles.ids.contains(id)

    /** Saves [id] as the newest item; an id saved before moves to the newest place. */
    @JvmStatic
    fun add(id: String) {
        savedArticles.ids.remove(id)
        savedArticles.ids.add(id)
        persist()
    }

    @JvmStatic
    fun remove(id: String) {
        if (savedArticles.ids.remove(id)) persist()
    }

    @JvmStatic
    fun clear() {
        savedArticles.ids.clear()
        persist()
    }

    /** Shows the bookmark item filled when [isFavorite], in the colour that suits the action bar. */
    @JvmStatic
    fun setFavoriteMenuItem(activity: Activity, item: MenuItem?, isFavorite: Boolean, actionBarWhite: Boolean) {
        if (item == null) return
        init(activity)
        val icon = ContextCompat.getDrawable(
            activity,
            if (isFavorite) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark_outline
        )?.mutate()
        icon?.setTint(ContextCompat.getColor(activity, if (actionBarWhite) R.color.black else R.color.white))
        item.icon = icon
        item.isChecked = isFavorite
    }

    private fun persist() {
        prefs?.edit()?.putString(KEY_IDS, savedArticles.ids.joinToString(SEPARATOR))?.apply()
    }

    class SavedArticles internal constructor() {
        internal val ids: LinkedHashSet<String> = LinkedHashSet()

        fun size(): Int = ids.size

        /** A copy of the ids, oldest first. */
        val savedArticlesIds: Array<String>
            get() = ids.toTypedArray()
    }
}
