package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.DgSaleAdapterData
import com.walletconnect.DgSaleDetailBinderData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to the fragment's mapping method. Any other receiver fails the cast in invoke.
 */
class DgSaleBinderFunction(receiver: Any) :
    FunctionReferenceImpl(1, receiver, ItemPreviewV2SellerFragment::class.java, "dgSaleAdapterToDgSaleBinderData", "dgSaleAdapterToDgSaleBinderData(Lio/vallazo/ui/item/preview/ui/seller/ItemPreviewV2SellerFragment\$AdapterData\$DgSaleAdapterData;)Lio/vallazo/ui/item/preview/itembinder/DgSaleDetailBinderData;", 0), Function1<DgSaleAdapterData, DgSaleDetailBinderData> {
    override fun invoke(item: DgSaleAdapterData): DgSaleDetailBinderData {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // The sale detail comes only from the data field.
            DgSaleDetailBinderData(adapterData.data)
        }
    }
}
