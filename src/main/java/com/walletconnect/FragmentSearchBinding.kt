package com.walletconnect

import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import io.vallazo.base.customview.CustomDrawableClickForEditText

/** The views of layout fragment_search, bound by SearchFragment (root given twice, as the binding's root and its main view). */
class FragmentSearchBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val cetSearch: CustomDrawableClickForEditText,
    @JvmField val mainView: ConstraintLayout,
    @JvmField val rlSearch: RelativeLayout,
    @JvmField val rvSearch: RecyclerView,
    @JvmField val searchTabs: TabLayout,
    @JvmField val searchViewpager: ViewPager2
) {
    fun getRoot(): ConstraintLayout = rootView
}
