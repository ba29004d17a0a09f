/*
 * Immutable view state: three loading flags, a row index, adapter items.
 */
package com.walletconnect

data class HomeViewState(
    val loading: Boolean,
    val loadingCreator: Boolean,
    val loadingItem: Boolean,
    val rowIndex: Int,
    val adapterData: List<Any>
): ViewState
