/*
 * Binds home-page banner cards in a RecyclerView: createBinding inflates the banner layout and
 * wraps its views, and bind loads the banner image, routes clicks to the callback, and sets the
 * margin and width from the item's position and the banner count. The full banner list is read
 * only for its size.
 */
package com.walletconnect

import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.model.HomePageBannersModel
import io.vallazo.ui.dashboard.home.itemBinder.HomeBannerCardBinder

class HomeBannerBinder(
    private val itemBinder: HomeBannerCardBinder,
    private val banners: ArrayList<HomePageBannersModel.Banners>
) : ItemBinder<ViewBinding, Any> {
    /**
     * Inflates without attaching, with the parent supplying layout params. A missing ivBanner
     * fails at once with the view id's resource name instead of returning a partial binding, and
     * the root is passed twice, as root and as container.
     */
    override fun createBinding(inflater: LayoutInflater, parent: RecyclerView): ViewBinding {
        val view = inflater.inflate(R.layout.item_home_banner, parent, false)
        val ivBanner = ViewBindings.findChildViewById(view, R.id.ivBanner) as ImageView?
        if (ivBanner == null) {
            val resourceName = view.resources.getResourceName(R.id.ivBanner)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        val layout = view as ConstraintLayout
        return HomeBannerBinding(layout, ivBanner, layout)
    }

    override fun bind(
        viewHolder: ViewBinding,
        item: Any,
        callback: ((Any, Int) -> Unit)?,
        position: Int
    ) {
        // Both casts assume that the binding came from createBinding and that the item is a
        // Banners; any other type throws ClassCastException.
        val binding = viewHolder as HomeBannerBinding
        val bannerDetails = item as HomePageBannersModel.Banners

        //load image
        ImageLoader.loadImage(
            binding.root.context,
            binding.ivBanner,
            AppUtils.getMediaUrl(bannerDetails.image_url, false),
            itemBinder.analyticsLogger,
            null,
            ImageLoader.fitCenterCacheAllOptions
        )
        binding.root.setOnClickListener(CallbackClickListener2(callback, bannerDetails, position, 8))

        // Only the first banner gets a leading margin
        if (position == 0) {
            // Both branches set leftMargin because a recycled view may still carry the margin it
            // got at position 0. The value scales 16 by xdpi / 160; for example, an xdpi of 320
            // gives 32 px, while the other branch always gives 0.
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = (binding.root.context.resources.displayMetrics.xdpi / 160 * 16.0f).toInt()
        } else {
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = (binding.root.context.resources.displayMetrics.xdpi / 160 * 0.0f).toInt()
        }

        // With more than one banner, each card is 70% of the stored device_width preference, so
        // 1080 becomes 756; if that preference is absent it reads as 0 and the width becomes 0.
        if (banners.size > 1) {
            val containerParams = binding.container.layoutParams
            containerParams.width = (PrefsHelper.mPrefs.getInt("device_width", 0) * 0.7).toInt()
        }
    }
}
