/*
 * Holds a banner row's loading flag, its item list and the row's index as adapter data.
 */
package com.walletconnect

data class BannerAdapterData(val isLoading: Boolean, val data: ArrayList<Any?>, val rowIndex: Int) : AdapterData
