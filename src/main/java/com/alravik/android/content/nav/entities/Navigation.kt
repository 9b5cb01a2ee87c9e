/*
 * Holds the navigation tree's top-level modules and answers lookups over it. Each lookup walks the
 * tree depth first on every call, through NavModule.getModuleByName or collect. Parent links stay
 * unset until linkParents is called.
 */
package com.alravik.android.content.nav.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The app's navigation tree, read from res/raw/nav_config. */
class Navigation : Serializable {

    @SerializedName("modules")
    var modules: List<NavModule> = emptyList()

    /** Every module of the tree, depth first (folders before their children). */
    val allModules: List<NavModule>?
        get() = mutableListOf<NavModule>().also { out -> modules.forEach { collect(it, out) } }

    val allModulesNames: List<String>
        get() = allModules.orEmpty().map { it.name }

    /**
     * Returns the first match in top-level order, searching each module's whole subtree before the
     * next module; a null name gives null.
     */
    fun getModuleByName(name: String?): NavModule? {
        for (module in modules) {
            module.getModuleByName(name)?.let { return it }
        }
        return null
    }

    /**
     * Each call rebuilds the full module list before filtering.
     */
    fun getModulesByType(type: NavModule.NavType): List<NavModule>? =
        allModules?.filter { it.navigationType == type }

    fun getFirstModuleOfType(type: NavModule.NavType): NavModule? =
        allModules?.firstOrNull { it.navigationType == type }

    /** Sets each module's parent to the folder that holds it. */
    fun linkParents(): Navigation {
        fun link(module: NavModule, parent: NavModule?) {
            module.parent = parent
            module.children.forEach { link(it, module) }
        }
        // Top-level modules get a null parent; returning this allows chaining after parsing.
        modules.forEach { link(it, null) }
        return this
    }

    private fun collect(module: NavModule, out: MutableList<NavModule>) {
        out.add(module)
        module.children.forEach { collect(it, out) }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
