/*
 * Picks a list row's view type by checking the item's runtime class against seven row classes and
 * returning the ordinal of the matching SupportedViewType entry. The fragment cast runs first, and
 * any item that matches no branch throws.
 */
package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.ThumbnailAdapterItem
import com.walletconnect.DgAddBenefitAdapterData
import com.walletconnect.AdvancedInformationCardData
import com.walletconnect.DgCreatorNonSellerAdapterData
import com.walletconnect.DgNameAndDescCardData
import com.walletconnect.DgRequestSellerAdapterData
import com.walletconnect.DgSaleAdapterData
import com.walletconnect.ThumbnailAdapterData2
import io.vallazo.ui.item.preview.ui.seller.ItemPreviewV2SellerFragment.AdapterData.SupportedViewType

/**
 * The seller fragment's view-type function for its list rows.
 */
class ViewTypeFunction(private val receiver: Any) : Function1<ThumbnailAdapterItem, Int> {
    // Maps an adapter item to the ordinal of its view type
    override fun invoke(item: ThumbnailAdapterItem): Int {
        // The cast happens before the item is checked, so a receiver other than the fragment
        // throws ClassCastException even for a supported row.
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // The first matching branch wins. The returned ints follow SupportedViewType's
            // declaration order, so reordering that enum changes every value. A new row class
            // needs its own branch, or it throws NoWhenBranchMatchedException.
            when (adapterData) {
                is AdvancedInformationCardData -> SupportedViewType.DG_ADVANCED.ordinal
                is DgNameAndDescCardData -> SupportedViewType.DG_NAME_AND_DESC.ordinal
                is ThumbnailAdapterData2 -> SupportedViewType.DG_THUMBNAIL.ordinal
                is DgAddBenefitAdapterData -> SupportedViewType.DG_ADD_BENEFIT.ordinal
                is DgSaleAdapterData -> SupportedViewType.DG_SALE.ordinal
                is DgCreatorNonSellerAdapterData -> SupportedViewType.DG_CREATOR_NON_SELLER.ordinal
                is DgRequestSellerAdapterData -> SupportedViewType.DG_SELLER_ACCESS.ordinal
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
