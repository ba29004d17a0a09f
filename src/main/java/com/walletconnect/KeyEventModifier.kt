package com.walletconnect

import android.view.KeyEvent

/**
 * Node that forwards key events to optional callbacks; a missing callback leaves the event unhandled.
 */
internal class KeyEventModifier(
    var onPreviewKeyEventCallback: ((KeyEventWrapper) -> Boolean)?,
    var onKeyEventCallback: ((KeyEventWrapper) -> Boolean)?
) : androidx.compose.ui.c(), KeyInputHandler {

    /**
     * Every call wraps the raw event in a new KeyEventWrapper before passing it on.
     */
    override fun onKeyEvent(keyEvent: KeyEvent): Boolean {
        return onKeyEventCallback?.invoke(KeyEventWrapper(keyEvent)) ?: false
    }

    /**
     * The preview and normal callbacks are separate, and either may be null on its own.
     */
    override fun onPreviewKeyEvent(keyEvent: KeyEvent): Boolean {
        return onPreviewKeyEventCallback?.invoke(KeyEventWrapper(keyEvent)) ?: false
    }
}
