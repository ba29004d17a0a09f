/*
 * Binds an item's activity history layout. inflate inflates it detached and attaches it on
 * request, then resolves the empty state and the list through a local child helper that throws on
 * a missing id.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R

/** View binding of layout/fragment_item_activity, an item's activity history: the list and its empty state. */
class FragmentItemActivityBinding(
    val root: FrameLayout,
    val mainView: FrameLayout,
    val emptyItemActivityList: LinearLayout,
    val rvItemActivityList: RecyclerView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentItemActivityBinding {
            val view = inflater.inflate(R.layout.fragment_item_activity, parent, false)
            if (attachToParent) parent?.addView(view)
            fun <T : View> child(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // root and mainView receive the same FrameLayout, so both names refer to one view. The
            // cast throws ClassCastException if the layout's root is another type.
            return FragmentItemActivityBinding(view as FrameLayout, view, child(R.id.emptyItemActivityList), child(R.id.rvItemActivityList))
        }
    }
}
