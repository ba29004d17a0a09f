// Stands in for img.ly's render-operation chain, written from RenderOperation and CameraSetupRunnable: the callback an operation reports changes to, the chain that holds the renderer drawing it, and that renderer.
package com.walletconnect

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/** What an operation tells when it changed. */
interface OperationCallback

/** A renderer that draws an operation chain. */
interface ChainRenderer {
    /** Draws the chain again; [force] draws even when nothing changed. */
    fun refresh(force: Boolean)
}

/** The operations of one editor, drawn at [width] x [height]. */
open class OperationChain(
    @JvmField val stateHandler: StateHandler,
    @JvmField var width: Int,
    @JvmField var height: Int
) : OperationCallback {
    /** The renderer that draws this chain (a [ChainRenderer]), or null while none is attached. */
    @JvmField
    var reservedMarker: Any? = null
}
