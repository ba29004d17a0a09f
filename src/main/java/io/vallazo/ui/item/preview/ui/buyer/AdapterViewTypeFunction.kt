package io.vallazo.ui.item.preview.ui.buyer

import com.walletconnect.ItemAdapterItem
import com.walletconnect.ItemCardAdapterData
import com.walletconnect.MarkerInterface
import com.walletconnect.RecommendationRecyclerViewData

class AdapterViewTypeFunction(
    receiver: ItemPreviewV2BuyerFragment
) : (MarkerInterface) -> Int {
    /**
     * Returns the enum ordinal, so reordering SupportViewType changes every view type. Any other
     * row throws.
     */
    override fun invoke(p1: MarkerInterface): Int = when(p1){
        is ItemCardAdapterData -> SupportViewType.ITEM_CARD.ordinal
        is ItemAdapterItem -> SupportViewType.PROFILE_CARD.ordinal
        is RecommendationRecyclerViewData -> SupportViewType.RECOMMENDATION_LIST.ordinal
        else -> throw NoWhenBranchMatchedException()
    }
}
