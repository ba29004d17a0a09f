package com.walletconnect

/** A row of notifications_table: one received push notification; seenStatus 1 means seen. */
class NotificationEntity(
    @JvmField var seenStatus: Int,
    @JvmField val title: String?,
    @JvmField val message: String?,
    @JvmField val media: String?,
    @JvmField val deeplink: String?,
    @JvmField val tTL: String?,
    @JvmField val payload: String?,
    @JvmField val date: Long,
) {
    @JvmField
    var id: Int = 0
}
