package com.walletconnect

/** The variation input screen: whether layers are loading, and the template's layers. */
data class VariationInputFragmentViewState(val loading: Boolean, val layerArray: List<LayerItem>) : ViewState
