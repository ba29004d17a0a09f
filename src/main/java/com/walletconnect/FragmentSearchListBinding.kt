package com.walletconnect

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import io.vallazo.R

/**
 * The views of layout fragment_search_list, shared by the search result tabs: the list, the empty
 * state and one shimmer placeholder per kind of result (collections, creators, items).
 */
class FragmentSearchListBinding private constructor(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val emptyLayout: LinearLayout,
    @JvmField val rvSearchList: RecyclerView,
    @JvmField val shimmerCollections: ShimmerLayoutBinding,
    @JvmField val shimmerCreators: ShimmerLayoutBinding,
    @JvmField val shimmerItems: ShimmerLayoutBinding
) {
    fun getRoot(): ConstraintLayout = rootLayout

    // The short names the screens of app/ui read (wp1 is this class, AppScreenAliases.kt): d() and d the
    // root, b the empty state, q the list, u the items shimmer.
    fun d(): ConstraintLayout = rootLayout
    val d: ConstraintLayout get() = rootLayout
    val b: LinearLayout get() = emptyLayout
    val q: RecyclerView get() = rvSearchList
    val u: ShimmerLayoutBinding get() = shimmerItems

    companion object {
        /** inflate under the short name the screens of app/ui call. */
        @JvmStatic
        fun f(inflater: LayoutInflater, container: ViewGroup?): FragmentSearchListBinding = inflate(inflater, container)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentSearchListBinding {
            val view = inflater.inflate(R.layout.fragment_search_list, container, false) as ConstraintLayout
            fun <T : android.view.View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            fun shimmer(id: Int): ShimmerLayoutBinding {
                val layout = find<ShimmerFrameLayout>(id)
                return ShimmerLayoutBinding(layout, layout, 1)
            }
            return FragmentSearchListBinding(
                view, find(R.id.emptySearchList), find(R.id.rvSearchList),
                shimmer(R.id.shimmerCollections), shimmer(R.id.shimmerCreators), shimmer(R.id.shimmerItems)
            )
        }
    }
}
