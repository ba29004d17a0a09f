/*
 * Inflates the favorited items tab and gathers its list, empty state and loading shimmer views;
 * the shimmer is a nested binding built from views inside its own container.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import io.vallazo.R
import io.vallazo.databinding.FragmentCreatorItemsBinding

/** View binding of the own profile's favorited items grid (layout fragment_user_profile_favorited). */
class UserProfileFavoritedBinding(
    @JvmField val root: View,
    @JvmField val mainView: ViewGroup,
    @JvmField val rvUserItemList: RecyclerView,
    @JvmField val emptyRVList: LinearLayout,
    @JvmField val emptyText: TextView,
    @JvmField val shimmerUserItemList: FragmentCreatorItemsBinding.ShimmerItemsBinding
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UserProfileFavoritedBinding {
            // Inflated with attachToParent false, so the root gets the parent's layout params
            // without being added; the next line adds it when asked.
            val root = inflater.inflate(R.layout.fragment_user_profile_favorited, parent, false)
            if (attachToParent) parent?.addView(root)
            // Each lookup throws a NullPointerException that names the missing id, using the
            // inflated root's resources.
            fun <T : View> find(from: View, id: Int): T = ViewBindings.findChildViewById(from, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The shimmer's inner view is searched under shimmerRoot, not root, so
            // shimmerDigitalGood must sit inside that container.
            val shimmerRoot = find<View>(root, R.id.shimmerUserItemList)
            // The same inflated view serves as both root and mainView, cast to ViewGroup.
            return UserProfileFavoritedBinding(
                root, root as ViewGroup, find(root, R.id.rvUserItemList), find(root, R.id.emptyRVList),
                find(root, R.id.emptyText),
                FragmentCreatorItemsBinding.ShimmerItemsBinding(shimmerRoot, find(shimmerRoot, R.id.shimmerDigitalGood))
            )
        }
    }
}
