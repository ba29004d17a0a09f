package com.walletconnect

import androidx.compose.ui.c
import androidx.compose.ui.focus.e

// Registers itself with the focus requester while attached.
class FocusRequesterNode(
    var focusRequester: e
) : FocusRequesterModifierNode, c() {
    override fun C0() {
        focusRequester.a_3.b(this)
    }

    override fun D0() {
        focusRequester.a_3.l(this)
    }
}
