package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.DgCreatorNonSellerAdapterData
import com.walletconnect.CreatorNonSellerCardData

/**
 * The seller fragment's mapping of this row to its binder data. Invoke casts the receiver, so any
 * receiver other than the fragment throws ClassCastException.
 */
class DgCreatorNonSellerBinderFunction(private val receiver: Any) : Function1<DgCreatorNonSellerAdapterData, CreatorNonSellerCardData> {
    override fun invoke(item: DgCreatorNonSellerAdapterData): CreatorNonSellerCardData {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // The non-seller card is built from the data field alone.
            CreatorNonSellerCardData(adapterData.data)
        }
    }
}
