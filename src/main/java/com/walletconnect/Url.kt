/*
 * Wraps a single URL string as a Location value.
 */
package com.walletconnect

internal data class Url(val url: String) : Location
