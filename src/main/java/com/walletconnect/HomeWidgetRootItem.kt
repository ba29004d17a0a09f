package com.walletconnect

/**
 * The category row of the home screen: its title, the filter its "view all" opens, and the
 * categories it lists.
 */
data class HomeWidgetRootItem(
    val isLoading: Boolean,
    val title: String,
    val filter: String,
    val showViewAll: Boolean,
    val data: List<Any>,
    val rowIndex: Int
) : AdapterData
