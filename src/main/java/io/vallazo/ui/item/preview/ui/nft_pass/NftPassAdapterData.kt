/*
 * Four row kinds whose ordinals the pass screen uses as adapter view-type ids.
 */
package io.vallazo.ui.item.preview.ui.nft_pass

class NftPassAdapterData {
    enum class SupportedViewType{
        DG_THUMBNAIL,
        DG_NAME_AND_DESC,
        DG_SALE,
        DG_ADVANCED
    }
}
