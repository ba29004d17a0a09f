package com.walletconnect

/** A row of notifications_table: one received push notification; seenStatus 1 means seen. */
class NotificationEntity(
    @JvmField var seenStatus: Int,
    @JvmField var title: String?,
    @JvmField var message: String?,
    @JvmField var media: String?,
    @JvmField var deeplink: String?,
    @JvmField var tTL: String?,
    @JvmField var payload: String?,
    @JvmField var date: Long,
) {
    @JvmField
    var id: Int = 0
}
