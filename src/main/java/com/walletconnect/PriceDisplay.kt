package com.walletconnect

/** The price texts of an item card or page (ItemHelper.getPriceDisplay / getFilteredPriceDisplay). */
data class PriceDisplay(
    val priceText: String,
    val discountOrMainPriceText: String?,
    val discountLabel: String?,
    val isDigitalGood: Boolean
) {
    // The short names the item screens read.
    /** c: the price text. */
    val c: String get() = priceText
    /** d: the discounted or main price text. */
    val d: String? get() = discountOrMainPriceText
    /** e: the discount label. */
    val e: String? get() = discountLabel
    /** b: whether the item is a digital good. */
    val b: Boolean get() = isDigitalGood
}
