package com.walletconnect

/** The buyer preview's view state by the name its view model and fragment use. */
typealias ItemPreviewV2BuyerViewState = ItemPreviewV2BuyerScreenViewState
