package com.walletconnect

/** Marker for the state classes of the Orbit screens. */
interface ViewState2
