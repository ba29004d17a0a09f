package com.walletconnect

/** The price texts of an item card or page (ItemHelper.getPriceDisplay / getFilteredPriceDisplay). */
data class PriceDisplay(
    val priceText: String,
    val discountOrMainPriceText: String?,
    val discountLabel: String?,
    val isDigitalGood: Boolean
)
