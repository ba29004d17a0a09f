package io.vallazo.ui.item.preview.ui.seller

class ItemPreviewV2SellerFragment : ItemPreviewV2Fragment() {

    private class AdapterData {

        /**
         * Entries are declared in a fixed order, so each ordinal stays the same only while this
         * order is kept.
         */
        enum class SupportedViewType {
            DG_THUMBNAIL,
            DG_NAME_AND_DESC,
            DG_ADVANCED,
            DG_ADD_BENEFIT,
            DG_SALE,
            DG_SELLER_ACCESS,
            DG_CREATOR_NON_SELLER
        }
    }

}
