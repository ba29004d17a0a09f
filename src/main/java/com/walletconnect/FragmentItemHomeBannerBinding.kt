package com.walletconnect

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The binding of fragment_item_home_banner: the home banner row and its horizontal list. */
class FragmentItemHomeBannerBinding(
    @JvmField val layout: ConstraintLayout,
    @JvmField val rvBannersList: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = layout
}
