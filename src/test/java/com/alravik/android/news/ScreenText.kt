/*
 * Collects visible text from a view tree, including text held in Compose semantics nodes, and
 * draws the window into a PNG. The walk is depth-first, so the list follows the tree's order.
 * screenshot is independent of the text walk and draws whatever size the root view has at the
 * time.
 */
package com.alravik.android.news

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File

/** Reads what an activity shows: the text of its visible views and Compose nodes, and a screenshot. */
object ScreenText {

    fun of(activity: Activity): List<String> = of(activity.window.decorView)

    fun of(view: View): List<String> {
        val out = mutableListOf<String>()
        collect(view, out)
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        // An invisible or gone view ends the walk for its whole subtree, so text inside a hidden
        // container is never reported.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
        // These checks are not exclusive: a Compose root is read through its semantics tree and,
        // if it is also a ViewGroup, its child views are walked as well.
        if (view is RootForTest) compose(view.semanticsOwner.rootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun compose(node: SemanticsNode, out: MutableList<String>) {
        // A node can carry several text entries; each one is added, and children follow their
        // parent.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { compose(it, out) }
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView.rootView
        // coerceAtLeast(1) keeps createBitmap from failing when the root has not been laid out and
        // has zero width or height.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
