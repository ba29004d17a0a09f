package com.walletconnect

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout

/** The views of layout fragment_home, bound by HomeFragment. */
class FragmentHomeBinding(
    @JvmField val rootView: CoordinatorLayout,
    @JvmField val appbar: AppBarLayout,
    @JvmField val homeTabs: TabLayout,
    @JvmField val homeViewpager: ViewPager2,
    @JvmField val ivNotification: AppCompatImageView,
    @JvmField val ivProfile: ShapeableImageView,
    @JvmField val mainView: CoordinatorLayout,
    @JvmField val rlBannerLayout: RelativeLayout,
    @JvmField val rlTopView: RelativeLayout,
    @JvmField val rvBannerList: RecyclerView,
    @JvmField val rvCreatorList: RecyclerView,
    @JvmField val rvNotification: RelativeLayout,
    @JvmField val shimmerUserItemList: Any,
    @JvmField val tvBannerTitle: TextView,
    @JvmField val tvCollectionTitle: TextView,
    @JvmField val tvCreatorTitle: TextView,
    @JvmField val tvName: TextView,
    @JvmField val tvNotificationBadge: TextView
) {
    /**
     * The header's action button that ResizeClickListener's case 1 (a tap on the name) clicks: the
     * profile picture, so the name and the picture lead to the same place.
     */
    val actionButton: ShapeableImageView get() = ivProfile

    fun getRoot(): CoordinatorLayout = rootView
}
