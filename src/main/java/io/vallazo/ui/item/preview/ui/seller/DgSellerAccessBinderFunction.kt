package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.DgGetSellerAccessCardBinderData
import com.walletconnect.DgRequestSellerAdapterData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to the fragment's mapping method. Invoke casts the receiver, so any other
 * receiver throws ClassCastException.
 */
class DgSellerAccessBinderFunction(receiver: Any) :
    FunctionReferenceImpl(1, receiver, ItemPreviewV2SellerFragment::class.java, "dgSellerAccessAdapterToDgSellerAccessBinderData", "dgSellerAccessAdapterToDgSellerAccessBinderData(Lio/vallazo/ui/item/preview/ui/seller/ItemPreviewV2SellerFragment\$AdapterData\$DgRequestSellerAdapterData;)Lio/vallazo/ui/item/preview/itembinder/DgGetSellerAccessCardBinderData;", 0), Function1<DgRequestSellerAdapterData, DgGetSellerAccessCardBinderData> {
    override fun invoke(item: DgRequestSellerAdapterData): DgGetSellerAccessCardBinderData {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // A request-seller item becomes the get-seller-access card.
            DgGetSellerAccessCardBinderData(adapterData.data)
        }
    }
}
