/*
 * All fields are mutable, and count starts at 0; init overwrites the empty identifier and the -1
 * timestamp defaults with the constructor's values.
 */
package com.walletconnect

class TrackedIdentifier(
    @JvmField
    var sequence: Int,
    identifier: String,
    timestamp: Long
) {
    @JvmField
    var count: Int = 0

    @JvmField
    var timestamp: Long = -1L

    @JvmField
    var identifier: String = ""

    init {
        this.timestamp = timestamp
        this.identifier = identifier
    }
}
