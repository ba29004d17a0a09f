package com.walletconnect

/** The text-to-image sheet keeps no state of its own; its work runs through side effects. */
class AiToImageScreenViewState : ViewState
