package com.walletconnect

/** The variation screen keeps no state of its own; its fragments hold the layers and results. */
class VariationScreenViewState : ViewState
