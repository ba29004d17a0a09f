// Stands in for part of img.ly's editor SDK, written from its caller (EventCallRegistry2): the init
// call of a class that registered none.
package com.walletconnect

/** Binding an object whose classes registered no init call does nothing more. */
class DefaultInitCall : InitCall {
    override fun invoke(state: StateProvider, obj: Any, z: Boolean) {}
}
