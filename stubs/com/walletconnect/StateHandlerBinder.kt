// Stands in for part of img.ly's editor SDK, written from its caller (LayerBase): binds an object to
// the editor's events.
package com.walletconnect

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

object StateHandlerBinder {
    /** Registers [obj]'s event calls with [stateHandler]. */
    @JvmStatic
    fun bind(obj: Any, stateHandler: StateHandler) {
        stateHandler.dispatchEvent(obj)
    }
}
