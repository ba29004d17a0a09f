/*
 * Holds one titled card row for an adapter, with loading, filter, view-all and rewards flags plus
 * its items; toString reports it under the name ItemCardAdapterData.
 */
package com.walletconnect

data class ItemCardAdapterData2(
    val isLoading: Boolean,
    override val title: String,
    val filter: String,
    val showViewAll: Boolean,
    val showRewardsHighlight: Boolean,
    val data: List<Any>,
    override val rowIndex: Int
) : AdapterData, ViewAllItem {
    override fun toString(): String =
        "ItemCardAdapterData(isLoading=$isLoading, title=$title, filter=$filter, showViewAll=$showViewAll, " +
            "showRewardsHighlight=$showRewardsHighlight, data=$data, rowIndex=$rowIndex)"
}
