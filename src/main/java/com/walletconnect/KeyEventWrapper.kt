/*
 * Wraps an Android KeyEvent so that equality, hash code and text all come from the wrapped event.
 */
package com.walletconnect

import android.view.KeyEvent

class KeyEventWrapper(val event: KeyEvent){
    override fun equals(other: Any?): Boolean =
        if (other is KeyEventWrapper) event == other.event else false

    override fun hashCode(): Int {
        return event.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$event)"
    }
}
