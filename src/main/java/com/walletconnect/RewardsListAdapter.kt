/*
 * Shows reward models as item_rewards_list rows and holds the item preview's rewards load. Each
 * row gets its reward as a binding variable, an icon loaded from the reward's media URL with
 * fit-center options, and a fresh click listener. When there is more than one reward, each row is
 * set to 80% of the stored device width, so rows are narrower than the screen.
 */
package com.walletconnect

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.model.RewardsModel
import io.vallazo.ui.item.RewardsViewModel
import io.vallazo.ui.item.preview.ItemPreviewScreen
import io.vallazo.ui.item.preview.RewardsDataResultHandler

class RewardsListAdapter(
    val analyticsLogger: AnalyticsLogger,
    val dataList: ArrayList<RewardsModel.Data.Rewards>,
    createHorizontalImageClickListener: HorizontalImageClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val clickListener: HorizontalImageClickListener = createHorizontalImageClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = inflateBinding(
            parent,
            "parent",
            R.layout.item_rewards_list,
            parent,
            "inflate(\n               \u2026     false,\n            )"
        ) as ItemRewardsListBinding
        // The holder gets the same list, logger and listener the adapter holds.
        return RewardsViewHolder(inflate, analyticsLogger, parent.context, dataList, clickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RewardsViewHolder
        val rewards = dataList[position]
        viewHolder.binding.setVariable(21, rewards)
        ImageLoader.cacheAllOptions
        ImageLoader.loadImage(
            viewHolder.context,
            viewHolder.binding.ivRewardsImage,
            AppUtils.getMediaUrl(rewards.getIcon(), false),
            viewHolder.analyticsLogger,
            null,
            ImageLoader.fitCenterCacheAllOptions
        )
        // A new listener is attached on every bind, so a recycled row always reports the reward it
        // shows now.
        viewHolder.itemView.setOnClickListener(
            SwitchClickListener(
                21, viewHolder, rewards
            )
        )
        // With device_width 1080 a row becomes 864 px wide; if that pref was never stored, it
        // reads 0 and the row width becomes 0.
        if (viewHolder.dataList.size > 1) {
            viewHolder.binding.rootLayout.layoutParams.width =
                (PrefsHelper.mPrefs.getInt("device_width", 0) * 0.8).toInt()
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}

/**
 * The item preview's rewards load, which FetchItemDataLambda calls once the item is loaded and
 * BroadcastDispatcher when a reward of the shown item changes: the rewards of itemId through RewardsViewModel, shown by RewardsDataResultHandler with
 * this adapter; the loader shows only when loaderVisible. Kept out of ItemPreviewScreen so the
 * screen builds without the rewards list.
 */
fun ItemPreviewScreen.getRewardsData(itemId: Int, loaderVisible: Boolean) {
    // ViewModelProvider scoped to the screen returns the same RewardsViewModel on every call, but
    // each call adds another observer for the new rewards list.
    val viewModel = ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(RewardsViewModel::class.java)
    // Observing with the screen as lifecycle owner stops delivery once the screen is destroyed.
    @Suppress("UNCHECKED_CAST")
    (viewModel.getRewardsList(analyticsLogger, itemId) as LiveData<Resource<*>>).observe(this) { RewardsDataResultHandler(loaderVisible, this, itemId).invoke(it) }
}
