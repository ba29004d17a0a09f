package com.walletconnect

/** The variation results: whether more are being made, and the ones made so far. */
data class VariationSelectionUiState(val loading: Boolean, val list: List<VariationSelectionItem>) : ViewState
