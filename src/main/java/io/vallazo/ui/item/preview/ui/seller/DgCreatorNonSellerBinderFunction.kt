package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.DgCreatorNonSellerAdapterData
import com.walletconnect.DgNonSellerCreatorOptionsCardData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to the fragment's mapping method. Invoke casts the receiver, so a non-fragment
 * receiver throws ClassCastException.
 */
class DgCreatorNonSellerBinderFunction(receiver: Any) :
    FunctionReferenceImpl(1, receiver, ItemPreviewV2SellerFragment::class.java, "dgCreatorNonSellerAdapterDataToBinderData", "dgCreatorNonSellerAdapterDataToBinderData(Lio/vallazo/ui/item/preview/ui/seller/ItemPreviewV2SellerFragment\$AdapterData\$DgCreatorNonSellerAdapterData;)Lio/vallazo/ui/item/preview/itembinder/DgNonSellerCreatorOptionsCardData;", 0), Function1<DgCreatorNonSellerAdapterData, DgNonSellerCreatorOptionsCardData> {
    override fun invoke(item: DgCreatorNonSellerAdapterData): DgNonSellerCreatorOptionsCardData {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // The non-seller card is built from the data field alone.
            DgNonSellerCreatorOptionsCardData(adapterData.data)
        }
    }
}
