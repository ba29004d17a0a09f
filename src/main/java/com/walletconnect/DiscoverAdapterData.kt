/*
 * A titled list of untyped entries, exposed as one DiscoverItem.
 */
package com.walletconnect

data class DiscoverAdapterData(val title: String, val data: ArrayList<Any>) : DiscoverItem
