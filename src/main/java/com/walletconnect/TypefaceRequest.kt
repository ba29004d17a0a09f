/*
 * Bundles the font family, weight, style, synthesis and cache key, and equality compares all five.
 */
package com.walletconnect

data class TypefaceRequest(
    val fontFamily: ea3?,
    val fontWeight: za3,
    val fontStyle: wa3,
    val fontSynthesis: xa3,
    val resourceLoaderCacheKey: Any?
)
