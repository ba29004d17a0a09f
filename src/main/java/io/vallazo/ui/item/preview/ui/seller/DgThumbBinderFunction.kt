package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.ThumbnailAdapterData
import com.walletconnect.ThumbnailAdapterData2

/**
 * The seller fragment's mapping of this row to its binder data. Invoke casts the receiver, so any
 * receiver other than the fragment throws ClassCastException.
 */
class DgThumbBinderFunction(private val receiver: Any) : Function1<ThumbnailAdapterData2, ThumbnailAdapterData> {
    override fun invoke(item: ThumbnailAdapterData2): ThumbnailAdapterData {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // Both flags are always false here, whatever the adapter item holds.
            ThumbnailAdapterData(adapterData.data, false, false)
        }
    }
}
