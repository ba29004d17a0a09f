package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.DgAdvancedInformationBinderData
import com.walletconnect.DgAdvancedInformationCardData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to the fragment's mapping method. Invoke casts the receiver, so a receiver that
 * is not the fragment fails with ClassCastException.
 */
class AdvancedInfoBinderFunction(receiver: Any) :
    FunctionReferenceImpl(1, receiver, ItemPreviewV2SellerFragment::class.java, "dgAdvancedAdapterDataToDgAdvancedBinderData", "dgAdvancedAdapterDataToDgAdvancedBinderData(Lio/vallazo/ui/item/preview/ui/seller/ItemPreviewV2SellerFragment\$AdapterData\$DgAdvancedInformationCardData;)Lio/vallazo/ui/item/preview/itembinder/DgAdvancedInformationBinderData;", 0), Function1<DgAdvancedInformationCardData, DgAdvancedInformationBinderData> {
    override fun invoke(item: DgAdvancedInformationCardData): DgAdvancedInformationBinderData {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // Only the data field is carried over; the card's type already chose this binder.
            DgAdvancedInformationBinderData(adapterData.data)
        }
    }
}
