package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/**
 * data is a MutableList, so anyone holding this object can change the entries in place. Data-class
 * equality and hashCode include those entries.
 */
data class RecommendationRecyclerViewData(
    val title: String,
    val filter: String,
    val baseData: ItemV2ResponseModel,
    val data: MutableList<Any>
) :MarkerInterface
