package com.walletconnect

/** A collection row of the public profile: its label, whether "view all" shows, and its collections. */
data class CollectionCardItem(
    val shimmerVisible: Boolean,
    val label: String,
    val viewAll: Boolean,
    val list: List<Any>,
    override val rowIndex: Int
) : AdapterData, ViewAllItem {
    override val title: String get() = label
}
