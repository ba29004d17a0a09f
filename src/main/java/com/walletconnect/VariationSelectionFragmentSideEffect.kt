package com.walletconnect

/** Side effects of the variation results screen. */
sealed interface VariationSelectionFragmentSideEffect

/** The selected variation was saved to the gallery under [fileName]. */
data class DownloadImageEffect(val fileName: String) : VariationSelectionFragmentSideEffect
