package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.DgNameAndDescCardBinderData
import com.walletconnect.DgNameAndDescCardData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to the fragment's mapping method. A receiver that is not the fragment fails the
 * cast in invoke.
 */
class DgNameAndDescBinderFunction(receiver: Any) :
    FunctionReferenceImpl(1, receiver, ItemPreviewV2SellerFragment::class.java, "dgNameAdapterDataToDgNameBinderData", "dgNameAdapterDataToDgNameBinderData(Lio/vallazo/ui/item/preview/ui/seller/ItemPreviewV2SellerFragment\$AdapterData\$DgNameAndDescCardData;)Lio/vallazo/ui/item/preview/itembinder/DgNameAndDescCardBinderData;", 0), Function1<DgNameAndDescCardData, DgNameAndDescCardBinderData> {
    override fun invoke(item: DgNameAndDescCardData): DgNameAndDescCardBinderData {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // Name and description card data comes only from the data field.
            DgNameAndDescCardBinderData(adapterData.data)
        }
    }
}
