package com.walletconnect

/** Marker for the state classes of the MVI screens. */
interface ViewState
