/*
 * Inflates fragment_profile_items without attaching it, finds the empty state, its message and the
 * list by ID, and wraps the shimmer in a ShimmerLayoutBinding. The caller must add getRoot() to
 * its container.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import io.vallazo.R

/**
 * The views of layout fragment_profile_items, the item list of a profile tab: the list, the empty
 * state with its message, and the shimmer shown while loading.
 */
class FragmentProfileItemsBinding private constructor(
    @JvmField val rootLayout: FrameLayout,
    @JvmField val emptyLayout: LinearLayout,
    @JvmField val emptyText: TextView,
    @JvmField val rvItems: RecyclerView,
    @JvmField val shimmer: ShimmerLayoutBinding
) {
    fun getRoot(): FrameLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileItemsBinding {
            // Because attachToRoot is false, the result is the layout's own FrameLayout.
            val view = inflater.inflate(R.layout.fragment_profile_items, container, false) as FrameLayout
            // A missing ID throws here, naming its resource.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The shimmer is fetched once because the wrapper below takes it twice.
            val shimmer = find<ShimmerFrameLayout>(R.id.shimmerProfileItems)
            return FragmentProfileItemsBinding(view, find(R.id.emptyProfileItems), find(R.id.tvEmptyProfileItems),
                find(R.id.rvProfileItems), ShimmerLayoutBinding(shimmer, shimmer, 1))
        }
    }
}
