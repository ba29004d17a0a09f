package com.walletconnect

/** The AI avatar sheet keeps no state of its own; its work runs through side effects. */
class AiAvatarViewState : ViewState
