/*
 * A push message record with metadata and payload, plus a mutable retry counter starting at zero.
 */
package com.walletconnect

class PushMessage(
    var topic: String?,

    var sender: String?,

    val timestamp: Long,

    var label: String?,

    var category: String?,

    var ttl: String?,

    val isRead: Boolean,

    var payload: String
) {
    var retryCount: Int = 0
}
