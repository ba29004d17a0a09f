package com.walletconnect

/**
 * The state a screen shows; the states of the MVI view models implement it.
 */
interface ViewState
