/*
 * Inflates the banner layout and checks that the image it needs is present.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import io.vallazo.R

/** The binding of a home page banner (layout item_homepage_banner): the card and its image. */
class HomePageBannerViewHolder(@JvmField val root: View, @JvmField val cvContainer: MaterialCardView, @JvmField val ivBanner: ImageView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HomePageBannerViewHolder {
            // The view is inflated without attaching, so root is the layout's own top view; it is
            // added to the parent only when attachToParent is true.
            val root = inflater.inflate(R.layout.item_homepage_banner, parent, false)
            if (attachToParent) parent?.addView(root)
            // A missing ivBanner throws at once and names the resource.
            val ivBanner = ViewBindings.findChildViewById<ImageView>(root, R.id.ivBanner)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivBanner))
            // The layout's top element must be the card itself, or this cast fails.
            return HomePageBannerViewHolder(root, root as MaterialCardView, ivBanner)
        }
    }
}
