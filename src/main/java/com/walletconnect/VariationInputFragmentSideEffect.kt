package com.walletconnect

/** Side effects of the variation input screen; its view model posts none. */
sealed interface VariationInputFragmentSideEffect
