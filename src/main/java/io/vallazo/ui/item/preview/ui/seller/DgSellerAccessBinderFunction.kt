package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.SellerAccessCardBinderData
import com.walletconnect.DgRequestSellerAdapterData

/**
 * The seller fragment's mapping of this row to its binder data. Invoke casts the receiver, so any
 * receiver other than the fragment throws ClassCastException.
 */
class DgSellerAccessBinderFunction(private val receiver: Any) : Function1<DgRequestSellerAdapterData, SellerAccessCardBinderData> {
    override fun invoke(item: DgRequestSellerAdapterData): SellerAccessCardBinderData {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // A request-seller item becomes the get-seller-access card.
            SellerAccessCardBinderData(adapterData.data)
        }
    }
}
