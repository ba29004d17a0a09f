package com.walletconnect

/** A push notification stored in notifications_table (seenStatus 0 unseen, 1 seen; date in ms). */
class NotificationEntity(
    @JvmField var seenStatus: Int,
    @JvmField var title: String?,
    @JvmField var message: String?,
    @JvmField var media: String?,
    @JvmField var deeplink: String?,
    @JvmField var tTL: String?,
    @JvmField var payload: String?,
    @JvmField var date: Long
) {
    @JvmField
    var id: Int = 0
}
