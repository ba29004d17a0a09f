package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.DGThumbnailBinderData
import com.walletconnect.DgThumbnailAdapterData

/**
 * The seller fragment's mapping of this row to its binder data. Invoke casts the receiver, so any
 * receiver other than the fragment throws ClassCastException.
 */
class DgThumbBinderFunction(private val receiver: Any) : Function1<DgThumbnailAdapterData, DGThumbnailBinderData> {
    override fun invoke(item: DgThumbnailAdapterData): DGThumbnailBinderData {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // Both flags are always false here, whatever the adapter item holds.
            DGThumbnailBinderData(adapterData.data, false, false)
        }
    }
}
