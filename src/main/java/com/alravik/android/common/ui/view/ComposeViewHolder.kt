/*
 * Renders a RecyclerView row with Compose. Subclasses supply Content for item type S, and bind
 * installs it with the adapter position. bindData first checks an untyped item against S, which it
 * finds by reflection, and then binds it.
 */
package com.alravik.android.common.ui.view

import android.content.Context
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class ComposeViewHolder<S>(
    private val composeView: ComposeView, private val failSilently: Boolean = true
) : RecyclerView.ViewHolder(composeView) {

    constructor(context: Context) : this(ComposeView(context))

    fun bind(item: S) {
        composeView.setContent {
            Content(item = item, position = bindingAdapterPosition)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun bindData(data: Any) {
        try {
            val itemClass = itemClass()
            // A null class skips the check, and the erased cast below then lets any item through.
            if (itemClass != null && !itemClass.isInstance(data)) {
                throw ClassCastException("${data.javaClass.name} cannot be cast to ${itemClass.name}")
            }
            bind(data as S)
        } catch (e: ClassCastException) {
            // With failSilently false the mismatch reaches the caller; otherwise it is only
            // logged, and the row keeps whatever content it had before.
            if (!failSilently) {
                throw e
            }
            Log.e(this::class.java.simpleName, "Could not bind data", e)
        }
    }

    /**
     * Climbs the generic superclass chain to the ComposeViewHolder entry and returns the raw class
     * of its argument. For ComposeViewHolder<List<String>> that is List, and for a type variable
     * it is null.
     */
    private fun itemClass(): Class<*>? {
        var type: Type? = javaClass.genericSuperclass
        while (type != null) {
            if (type is ParameterizedType && type.rawType == ComposeViewHolder::class.java) {
                return when (val arg = type.actualTypeArguments[0]) {
                    is Class<*> -> arg
                    is ParameterizedType -> arg.rawType as? Class<*>
                    else -> null
                }
            }
            type = ((if (type is ParameterizedType) type.rawType else type) as? Class<*>)?.genericSuperclass
        }
        return null
    }

    @Composable
    abstract fun Content(item: S, position: Int)
}
