/*
 * Shows home-page banners in a RecyclerView. Each bound item is cast to
 * HomePageBannersModel.Banners, its image is loaded with fit-center, cache-all options, and a
 * click listener is attached. When the list holds more than one banner, each card's width is set
 * to 80% of the device width stored in preferences.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.model.HomePageBannersModel

class HomePageBannerAdapter(
    val analyticsLogger: AnalyticsLogger,
    val dataList: ArrayList<*>,
    val createHorizontalImageClickListener: CreatorClickCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = HomePageBannerViewHolder.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder is given the total list size, and onBindViewHolder later reads it as
        // itemCount to decide whether to resize the card.
        return HomePageBannerHolder(
            itemBinding,
            analyticsLogger,
            parent.context,
            dataList.size,
            createHorizontalImageClickListener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as HomePageBannerHolder
        // dataList is typed ArrayList<*>, so any element that is not a Banners instance throws
        // ClassCastException here.
        val bannersModel = dataList[position] as HomePageBannersModel.Banners
        holder.apply {
            val imageUrl = AppUtils.getMediaUrl(bannersModel.image_url, false)
            ImageLoader.loadImage(
                context,
                binding.ivBanner,
                imageUrl,
                analytics,
                null,
                ImageLoader.fitCenterCacheAllOptions
            )

            itemView.setOnClickListener(SwitchClickListener(11, holder, bannersModel))
        }
        if (holder.itemCount > 1) {
            val layoutParams = holder.binding.cvContainer.layoutParams
            PrefsHelper.mPrefs.apply {
                val width = getInt("device_width", 0)
                // For example, a stored device_width of 1080 gives a card 864 wide; if the key was
                // never stored, the default 0 makes the width 0.
                layoutParams.width = (width * 0.80).toInt()
            }
        }
    }

}
