package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.DgAddBenefitAdapterData
import com.walletconnect.ItemDataModel

/**
 * The seller fragment's mapping of this row to its binder data. Invoke casts the receiver, so any
 * receiver other than the fragment throws ClassCastException.
 */
class DgAddBenefitsBinderFunction(private val receiver: Any) : Function1<DgAddBenefitAdapterData, ItemDataModel> {
    override fun invoke(item: DgAddBenefitAdapterData): ItemDataModel {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // Header text and description are the only fields passed on.
            ItemDataModel(adapterData.rewards, adapterData.data)
        }
    }
}
