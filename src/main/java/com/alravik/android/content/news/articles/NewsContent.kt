package com.alravik.android.content.news.articles

import android.content.Context
import androidx.annotation.RawRes
import com.alravik.android.content.json.ContentGson
import com.alravik.android.content.nav.entities.Navigation
import com.alravik.android.utils.NavigationTransformer

/** The app's navigation, read from a raw resource such as R.raw.nav_config. */
object NewsContent {

    private val rawJson = HashMap<Int, String>()

    /**
     * The navigation in [navConfig], with each module's parent set, passed through [transformer]
     * when one is given. Each call returns a new tree, so callers may change it.
     */
    @JvmStatic
    @JvmOverloads
    fun getNavigation(context: Context, @RawRes navConfig: Int, transformer: NavigationTransformer? = null): Navigation {
        val json = synchronized(rawJson) {
            rawJson.getOrPut(navConfig) {
                context.resources.openRawResource(navConfig).bufferedReader(Charsets.UTF_8).use { it.readText() }
            }
        }
        val navigation = ContentGson.gson.fromJson(json, Navigation::class.java).linkParents()
        return transformer?.transform(context, navigation) ?: navigation
    }
}
