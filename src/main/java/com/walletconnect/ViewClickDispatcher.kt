/*
 * Routes clicks for several screens through one listener, where type picks both the action and how
 * target is cast, so a target of the wrong kind throws ClassCastException. Codes 0 and 1 copy a
 * chip's text into a search field, 2 forwards a link click, 3 opens search for a creator, 4 runs a
 * lambda, 5 toggles video playback, and any other code dismisses a view.
 */
package com.walletconnect

import android.content.Intent
import android.view.View
import com.google.android.material.chip.Chip
import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.search.DiscoverTermCallback
import io.vallazo.ui.search.RecentTermCallback
import io.vallazo.ui.search.SearchActivity
import io.vallazo.ui.search.SearchFragment
import io.vallazo.ui.user.preview.publicProfile.PublicProfileFragment
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel

class ViewClickDispatcher(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val listener = (target as SellerCardBinderDelegate).primaryDep as DiscoverTermCallback
                val text = (v as Chip).text.toString()
                val fragment = listener.fragment
                // hasPendingSearch is set before setText, so anything reacting to the text change
                // already sees it set.
                fragment.hasPendingSearch = true
                (fragment.binding.cetSearch as CustomDrawableClickForEditText).setText(text)
            }
            1 -> {
                val listener = (target as SellerCardBinderDelegate).primaryDep as RecentTermCallback
                val text = (v as Chip).text.toString()
                val fragment = listener.fragment
                fragment.hasPendingSearch = true
                (fragment.binding.cetSearch as CustomDrawableClickForEditText).setText(text)
            }
            2 -> {
                val holder = target as HorizontalImageViewHolder
                // Position -1 and an empty link are passed, so only the holder's adapter position
                // carries information.
                holder.createHorizontalImageClickListener.onLinkClicked(holder.adapterPosition, -1, "")
            }
            3 -> {
                val fragment = target as PublicProfileFragment
                // Inside the dashboard the search fragment is added in place with tab 5 selected;
                // elsewhere a SearchActivity is started with the creator id and name as extras.
                if (fragment.requireActivity() is DashboardScreenActivity) {
                    (fragment.requireActivity() as DashboardScreenActivity).selectedTab = 5
                    (fragment.requireActivity() as BaseActivity).addFragment(
                        SearchFragment.newInstance(fragment.creatorId, fragment.creatorName) as BaseFragment,
                        SearchFragment::class.java.simpleName
                    )
                } else {
                    val intent = Intent(fragment.requireActivity(), SearchActivity::class.java)
                    intent.putExtra("creator_id", fragment.creatorId)
                    intent.putExtra("creatorName", fragment.creatorName)
                    fragment.startActivity(intent)
                    fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
            // Target is run as a (View?) -> Unit with the clicked view.
            4 -> (target as ((View?) -> Unit)).invoke(v)
            5 -> {
                val panel = target as VideoTrimToolPanel
                val videoState = panel.a
                if (panel.a.isPlaying()) {
                    videoState.stopPlayback()
                } else {
                    videoState.startPlayback()
                }
            }
            else -> {
                val dv = (target as DismissibleView)
                // The dismiss listener gets true before the view leaves its container, and the
                // cleared container means a later click only calls the listener again.
                dv.dismissListener?.onDismiss?.invoke(true)
                dv.container?.removeView(dv)
                dv.container = null
            }
        }
    }
}
