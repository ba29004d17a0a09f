package io.vallazo.ui.item.preview.itembinder

/**
 * A `when` over this type must cover all three constants to be exhaustive.
 */
enum class `DgThumbRecyclerViewItemData$Type` {
    NFT_IMAGE,
    CARD,
    CERTIFICATE
}
