package com.walletconnect

/** A row of the notification list (MultiViewTypeAdapter's notification kind): read flag (1 = read), thumbnail path and creation time in ms. */
data class NotificationItem(
    val viewed: Int,
    val thumbnail: String?,
    val created: Long
)
