// Stands in for part of img.ly's editor SDK, written from its caller (SetupInit): the marker of a
// layer's setup value that its initializer has not built yet.
package com.walletconnect

object SetupValue {
    /** No value built yet. */
    @JvmField
    val UNINITIALIZED = Any()
}
