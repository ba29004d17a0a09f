package com.walletconnect

import io.vallazo.creation.ui.ai_dialog.UiEvent

/** A message that the editor host screen shows as an error toast. */
data class ToastEvent(val message: String) : UiEvent
