package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.DgNameAndDescCardBinderData
import com.walletconnect.DgNameAndDescCardData

/**
 * The seller fragment's mapping of this row to its binder data. Invoke casts the receiver, so any
 * receiver other than the fragment throws ClassCastException.
 */
class DgNameAndDescBinderFunction(private val receiver: Any) : Function1<DgNameAndDescCardData, DgNameAndDescCardBinderData> {
    override fun invoke(item: DgNameAndDescCardData): DgNameAndDescCardBinderData {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // Name and description card data comes only from the data field.
            DgNameAndDescCardBinderData(adapterData.data)
        }
    }
}
