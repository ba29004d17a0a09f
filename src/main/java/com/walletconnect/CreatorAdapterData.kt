/*
 * Holds one adapter row for a section: its title, filter, loading state, items and row position.
 */
package com.walletconnect

data class CreatorAdapterData(
    val isLoading: Boolean,
    val title: String,
    val filter: String,
    val showViewAll: Boolean,
    val data: ArrayList<Any>,
    val rowIndex: Int
) : AdapterData
