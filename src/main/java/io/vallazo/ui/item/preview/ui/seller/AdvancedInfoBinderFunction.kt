package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.DgAdvancedInformationBinderData
import com.walletconnect.DgAdvancedInformationCardData

/**
 * The seller fragment's mapping of this row to its binder data. Invoke casts the receiver, so any
 * receiver other than the fragment throws ClassCastException.
 */
class AdvancedInfoBinderFunction(private val receiver: Any) : Function1<DgAdvancedInformationCardData, DgAdvancedInformationBinderData> {
    override fun invoke(item: DgAdvancedInformationCardData): DgAdvancedInformationBinderData {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // Only the data field is carried over; the card's type already chose this binder.
            DgAdvancedInformationBinderData(adapterData.data)
        }
    }
}
