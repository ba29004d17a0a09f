package io.vallazo.editor

import android.view.View
import android.view.ViewGroup

/** What the editor's tests share. */
object EditorTestSupport {
    /** The views of [type] under [root], itself included. */
    fun <V : View> viewsOf(root: View, type: Class<V>): List<V> =
        (if (type.isInstance(root)) listOf(type.cast(root)!!) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { viewsOf(g.getChildAt(it), type) } } ?: emptyList())
}
