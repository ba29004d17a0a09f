/*
 * Shows banner images in a RecyclerView and sends taps on a banner to callback. The list lives in
 * banners, and callers can replace it directly or through k. The setter does not notify the
 * adapter, so d() must be called afterwards to redraw. Each bind loads the banner's image from its
 * media URL and sizes the row by list length. With more than one banner, each row is set to a
 * fraction of the stored device width. A lone banner keeps its layout width and only gets a right
 * margin.
 */
package com.walletconnect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.commons.AppUtils
import io.vallazo.ui.gamification.data.Banners

class BannerAdapter(
    val analyticsLogger: AnalyticsLogger,
    val callback: kotlin.jvm.functions.Function1<Any?, Unit>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var banners: List<Banners> = emptyList()

    // The short names the games tabs call (oi1 / xh1 are this class, CreationAndGamesScreenAliases.kt): k is the
    // banners, d() redraws them.
    var k: List<Banners>
        get() = banners
        set(value) {
            banners = value
        }

    fun d() = notifyDataSetChanged()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes every holder came from onCreateViewHolder, which always returns
        // ImageViewHolder.
        val holder = holder as ImageViewHolder
        val data: Banners = banners[position]
        val logger: AnalyticsLogger = analyticsLogger
        val bannerList: List<Banners> = banners
        val binding = holder.binding
        (binding.root as ImageView).setOnClickListener(BannerClickListener(callback, data, 0))
        val view: View = binding.root as ImageView
        val context: Context = view.context
        val bannerView = binding.bannerView as ImageView
        ImageLoader.loadImage(context, bannerView, AppUtils.getMediaUrl(data.imageUrl, false), logger, null)
        if (bannerList.size > 1) {
            // several banners: each takes 80% of the device width
            val layoutParams: ViewGroup.LayoutParams = view.layoutParams
            // The stored device width of 1080 gives 864 px. If the preference was never written,
            // the row width becomes 0.
            layoutParams.width = (PrefsHelper.mPrefs.getInt("device_width", 0) * 0.8).toInt()
        } else {
            val layoutParams2 = view.layoutParams as ViewGroup.MarginLayoutParams
            val context2: Context = view.context
            // Converts 20 dp to pixels with the horizontal dpi, so at an xdpi of 320 the margin is
            // 40 px.
            layoutParams2.rightMargin = (context2.resources.displayMetrics.xdpi / 160 * 20.0f).toInt()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = BannerItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ImageViewHolder(inflate)
    }

    override fun getItemCount(): Int = banners.size
}
