package com.walletconnect

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import io.vallazo.R

/** The binding of one games banner (layout item_contest_banner): the image is the root itself. */
class BannerItemBinding(val root: ImageView) {
    val bannerView: ImageView get() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): BannerItemBinding =
            BannerItemBinding(inflater.inflate(R.layout.item_contest_banner, parent, false) as ImageView)
    }
}
