package com.walletconnect

/** One-off events of the variation screen. */
interface VariationScreenSideEffect
