package com.walletconnect

/** The editor host screen: whether a draft save or an item creation is running. */
data class MidImglyPageViewState(val isLoading: Boolean) : ViewState
