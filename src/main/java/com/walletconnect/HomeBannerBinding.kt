package com.walletconnect

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The binding of item_home_banner: one banner card of the home banner row; its root is also the sized container. */
class HomeBannerBinding(
    @JvmField val layout: ConstraintLayout,
    @JvmField val ivBanner: ImageView,
    @JvmField val container: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): View = layout
}
