package com.walletconnect

/** The hook that ViewHelpers.executeStatement calls between compiling and running a statement. */
object HeaderInfo {
    @JvmStatic
    fun beforeExecute() {
    }
}
