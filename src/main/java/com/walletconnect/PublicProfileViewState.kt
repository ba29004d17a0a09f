package com.walletconnect

import io.vallazo.data.model.CreatorListModel

/**
 * The public profile screen: loading and refresh flags, the profile, the row that changed last
 * (-1 for none) and the widget rows.
 */
data class PublicProfileViewState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val creatorListModel: CreatorListModel,
    val rowIndex: Int,
    val items: List<AdapterData>
) : ViewState
