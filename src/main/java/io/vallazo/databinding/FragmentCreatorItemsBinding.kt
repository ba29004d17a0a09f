package io.vallazo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import io.vallazo.R

/**
 * View binding of a profile's paged item or collection grid (layout fragment_creator_items), shared by
 * the creator's created and collected tabs and the own profile's collected tab.
 */
class FragmentCreatorItemsBinding(
    @JvmField val root: View,
    @JvmField val emptyRVList: LinearLayout,
    @JvmField val mainView: ViewGroup,
    @JvmField val rvCreatorItemList: RecyclerView,
    @JvmField val shimmerUserItemList: ShimmerItemsBinding,
    @JvmField val tvEmptyTitle: TextView
) {
    /** The loading placeholder included in the grid layout (layout layout_shimmer_items). */
    class ShimmerItemsBinding(@JvmField val root: View, @JvmField val shimmerDigitalGood: ShimmerFrameLayout)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCreatorItemsBinding {
            val root = inflater.inflate(R.layout.fragment_creator_items, parent, false)
            if (attachToParent) parent?.addView(root)
            fun <T : View> find(from: View, id: Int): T = ViewBindings.findChildViewById(from, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            val shimmerRoot = find<View>(root, R.id.shimmerUserItemList)
            return FragmentCreatorItemsBinding(
                root, find(root, R.id.emptyRVList), root as ViewGroup, find(root, R.id.rvCreatorItemList),
                ShimmerItemsBinding(shimmerRoot, find(shimmerRoot, R.id.shimmerDigitalGood)),
                find(root, R.id.tvEmptyTitle)
            )
        }
    }
}
