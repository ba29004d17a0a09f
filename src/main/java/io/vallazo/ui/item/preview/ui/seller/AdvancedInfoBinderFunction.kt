package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.AdvancedInfoCardData
import com.walletconnect.AdvancedInformationCardData

/**
 * The seller fragment's mapping of this row to its binder data. Invoke casts the receiver, so any
 * receiver other than the fragment throws ClassCastException.
 */
class AdvancedInfoBinderFunction(private val receiver: Any) : Function1<AdvancedInformationCardData, AdvancedInfoCardData> {
    override fun invoke(item: AdvancedInformationCardData): AdvancedInfoCardData {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // Only the data field is carried over; the card's type already chose this binder.
            AdvancedInfoCardData(adapterData.data)
        }
    }
}
