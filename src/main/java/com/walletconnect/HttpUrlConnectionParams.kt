/*
 * Bundles connection timeouts, caching and input flags with a request map.
 */
package com.walletconnect

data class HttpUrlConnectionParams
    (val connectTimeout: Int, val readTimeout: Int, val useCaches: Boolean, val doInput: Boolean, val requestMap: Map<*, *>)
