/*
 * Keeps the input mode in a state holder, plus a change-request callback.
 */
package com.walletconnect

class InputModeHolder(initialMode: Int, val onRequestInputModeChange: (InputModeValue) -> Unit) : InputModeProvider {
    val state = SnapshotStateFactory.mutableStateOf(InputModeValue(initialMode))
}
