package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.DgSaleAdapterData
import com.walletconnect.DgSaleDetailBinderData

/**
 * The seller fragment's mapping of this row to its binder data. Invoke casts the receiver, so any
 * receiver other than the fragment throws ClassCastException.
 */
class DgSaleBinderFunction(private val receiver: Any) : Function1<DgSaleAdapterData, DgSaleDetailBinderData> {
    override fun invoke(item: DgSaleAdapterData): DgSaleDetailBinderData {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // The sale detail comes only from the data field.
            DgSaleDetailBinderData(adapterData.data)
        }
    }
}
