package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.DGThumbnailBinderData
import com.walletconnect.DgThumbnailAdapterData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to the fragment's mapping method. A receiver that is not the fragment fails the
 * cast in invoke.
 */
class DgThumbBinderFunction(receiver: Any) :
    FunctionReferenceImpl(1, receiver, ItemPreviewV2SellerFragment::class.java, "dgThumbAdapterToDgThumbBinderData", "dgThumbAdapterToDgThumbBinderData(Lio/vallazo/ui/item/preview/ui/seller/ItemPreviewV2SellerFragment\$AdapterData\$DgThumbnailAdapterData;)Lio/vallazo/ui/item/preview/itembinder/DGThumbnailBinderData;", 0), Function1<DgThumbnailAdapterData, DGThumbnailBinderData> {
    override fun invoke(item: DgThumbnailAdapterData): DGThumbnailBinderData {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // Both flags are always false here, whatever the adapter item holds.
            DGThumbnailBinderData(adapterData.data, false, false)
        }
    }
}
