package com.walletconnect

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import io.vallazo.ui.item.RewardsViewModel
import io.vallazo.ui.item.preview.ItemPreviewScreen
import io.vallazo.ui.item.preview.RewardsDataResultHandler

/**
 * The item preview's rewards load, which BroadcastDispatcher calls when a reward of the shown item
 * changes: the rewards of itemId through RewardsViewModel, shown by RewardsDataResultHandler; the
 * loader shows only when loaderVisible. Kept out of ItemPreviewScreen so the screen builds without
 * the rewards list.
 */
fun ItemPreviewScreen.getRewardsData(itemId: Int, loaderVisible: Boolean) {
    val viewModel = ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(RewardsViewModel::class.java)
    @Suppress("UNCHECKED_CAST")
    (viewModel.getRewardsList(analyticsLogger, itemId) as LiveData<Resource<*>>).observe(this) { RewardsDataResultHandler(loaderVisible, this, itemId).invoke(it) }
}
