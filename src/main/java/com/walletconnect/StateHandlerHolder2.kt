/*
 * Holds a state handler, a width and height, and a list of entries.
 */
package com.walletconnect

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

internal class StateHandlerHolder2(val stateHandler: StateHandler, val width: Int, val height: Int) {
    val entries = EntryList<OperationList2>()
}
