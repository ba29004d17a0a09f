package com.walletconnect

/** Marker of the screen states that the MVI view models hold. */
interface ViewState
