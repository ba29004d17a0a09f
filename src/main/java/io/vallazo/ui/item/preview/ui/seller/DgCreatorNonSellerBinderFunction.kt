package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.DgCreatorNonSellerAdapterData
import com.walletconnect.DgNonSellerCreatorOptionsCardData

/**
 * The seller fragment's mapping of this row to its binder data. Invoke casts the receiver, so any
 * receiver other than the fragment throws ClassCastException.
 */
class DgCreatorNonSellerBinderFunction(private val receiver: Any) : Function1<DgCreatorNonSellerAdapterData, DgNonSellerCreatorOptionsCardData> {
    override fun invoke(item: DgCreatorNonSellerAdapterData): DgNonSellerCreatorOptionsCardData {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // The non-seller card is built from the data field alone.
            DgNonSellerCreatorOptionsCardData(adapterData.data)
        }
    }
}
