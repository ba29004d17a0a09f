package com.walletconnect

import io.vallazo.creation.ui.ai_dialog.UiEvent
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax

/** The intent receiver of MidImglyPageActivityViewModel. */
typealias IntentScope = SimpleSyntax<MidImglyPageViewState, UiEvent>
