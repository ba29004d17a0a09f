package io.vallazo.ui.item.preview.ui.buyer

import com.walletconnect.xh4
import com.walletconnect.yh4
import com.walletconnect.zh4

class AdapterViewTypeFunction(
    receiver: ItemPreviewV2BuyerFragment
) : (ItemPreviewV2BuyerFragment.AdapterData) -> Int {
    /**
     * Returns the enum ordinal, so reordering SupportViewType changes every view type. Having no
     * else requires AdapterData to have exactly these subtypes.
     */
    override fun invoke(p1: ItemPreviewV2BuyerFragment.AdapterData): Int = when(p1){
        is xh4 -> ItemPreviewV2BuyerFragment.AdapterData.SupportViewType.ITEM_CARD.ordinal
        is yh4 -> ItemPreviewV2BuyerFragment.AdapterData.SupportViewType.PROFILE_CARD.ordinal
        is zh4 -> ItemPreviewV2BuyerFragment.AdapterData.SupportViewType.RECOMMENDATION_LIST.ordinal
    }
}
