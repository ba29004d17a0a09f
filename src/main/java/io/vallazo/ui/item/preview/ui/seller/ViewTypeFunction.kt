package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.AdapterData
import com.walletconnect.DgAddBenefitAdapterData
import com.walletconnect.DgAdvancedInformationCardData
import com.walletconnect.DgCreatorNonSellerAdapterData
import com.walletconnect.DgNameAndDescCardData
import com.walletconnect.DgRequestSellerAdapterData
import com.walletconnect.DgSaleAdapterData
import com.walletconnect.DgThumbnailAdapterData
import io.vallazo.ui.item.preview.ui.seller.`ItemPreviewV2SellerFragment$AdapterData$SupportedViewType` as SupportedViewType
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference of arity 1 to the fragment's getViewType. The name and signature strings
 * identify it in equality and reflection, so they must match that method.
 */
class ViewTypeFunction(receiver: Any) :
    FunctionReferenceImpl(1, receiver, ItemPreviewV2SellerFragment::class.java, "getViewType", "getViewType(Lio/vallazo/ui/item/preview/ui/seller/ItemPreviewV2SellerFragment\$AdapterData;)I", 0), Function1<AdapterData, Int> {
    // Maps an adapter item to the ordinal of its view type
    override fun invoke(item: AdapterData): Int {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // The result is the enum ordinal, so reordering SupportedViewType changes every view
            // type. A subtype with no branch throws NoWhenBranchMatchedException.
            when (adapterData) {
                is DgAdvancedInformationCardData -> SupportedViewType.DG_ADVANCED.ordinal
                is DgNameAndDescCardData -> SupportedViewType.DG_NAME_AND_DESC.ordinal
                is DgThumbnailAdapterData -> SupportedViewType.DG_THUMBNAIL.ordinal
                is DgAddBenefitAdapterData -> SupportedViewType.DG_ADD_BENEFIT.ordinal
                is DgSaleAdapterData -> SupportedViewType.DG_SALE.ordinal
                is DgCreatorNonSellerAdapterData -> SupportedViewType.DG_CREATOR_NON_SELLER.ordinal
                is DgRequestSellerAdapterData -> SupportedViewType.DG_SELLER_ACCESS.ordinal
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
