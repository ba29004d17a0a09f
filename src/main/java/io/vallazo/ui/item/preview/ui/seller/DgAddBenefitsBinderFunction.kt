package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.DgAddBenefitAdapterData
import com.walletconnect.DgAddBenefitItemBinderData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to the fragment's mapping method. Invoke casts the receiver, so any other
 * receiver throws ClassCastException.
 */
class DgAddBenefitsBinderFunction(receiver: Any) :
    FunctionReferenceImpl(1, receiver, ItemPreviewV2SellerFragment::class.java, "dgAddBenefitAdapterToDgAddBenefitsAdapterData", "dgAddBenefitAdapterToDgAddBenefitsAdapterData(Lio/vallazo/ui/item/preview/ui/seller/ItemPreviewV2SellerFragment\$AdapterData\$DgAddBenefitAdapterData;)Lio/vallazo/ui/item/preview/itembinder/DgAddBenefitItemBinderData;", 0), Function1<DgAddBenefitAdapterData, DgAddBenefitItemBinderData> {
    override fun invoke(item: DgAddBenefitAdapterData): DgAddBenefitItemBinderData {
        return (receiver as ItemPreviewV2SellerFragment).run {
            val adapterData = item

            // Header text and description are the only fields passed on.
            DgAddBenefitItemBinderData(adapterData.headerText, adapterData.description)
        }
    }
}
