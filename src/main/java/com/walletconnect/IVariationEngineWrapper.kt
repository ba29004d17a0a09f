package com.walletconnect

/**
 * The variation engine host that the variation screens share (VariationActivityViewModel
 * implements it); c() is the one hook its implementation overrides.
 */
interface IVariationEngineWrapper {
    fun c()
}
