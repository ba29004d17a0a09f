/*
 * Binds the collection grid layout, whose only looked-up child is the RecyclerView. inflate
 * creates the root, attaches it on request and resolves that child.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import io.vallazo.R

/** View binding of the home tab's collection grid (layout fragment_collection_list). */
class FragmentCollectionListBinding(@JvmField val root: View, @JvmField val recyclerView: RecyclerView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCollectionListBinding {
            val root = inflater.inflate(R.layout.fragment_collection_list, parent, false)
            if (attachToParent) parent?.addView(root)
            // findChildViewById searches beneath root. A miss throws NullPointerException naming
            // the id's resource name instead of returning a partial binding.
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerView)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.recyclerView))
            return FragmentCollectionListBinding(root, recyclerView)
        }
    }
}
