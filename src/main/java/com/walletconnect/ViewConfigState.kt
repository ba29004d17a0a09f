/*
 * Pairs a fixed ViewConfig with a mutable pending action, starting as null, and flags, starting at
 * 0.
 */
package com.walletconnect

class ViewConfigState(val viewConfiguration: ViewConfig) {
    var pendingAction: PendingAction? = null

    var flags: Int = 0
}
