package com.walletconnect

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * Anything that carries the editor's state handler: the editor's context, its layers and views.
 */
interface StateHandlerHolder {
    val stateHandler: StateHandler
}
