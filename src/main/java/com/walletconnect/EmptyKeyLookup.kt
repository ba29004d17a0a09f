package com.walletconnect

/**
 * [KeyedHandlerBase] that resolves every key to null.
 */
@Suppress("unused", "UNUSED_PARAMETER")
object EmptyKeyLookup : KeyedHandlerBase() {
  /**
   * Every key misses, so callers always take their null path.
   */
  override fun resolve(key: LookupKey): Any? = null
}
