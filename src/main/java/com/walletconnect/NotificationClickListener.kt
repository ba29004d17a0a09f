package com.walletconnect

/** The click handler of the notification list rows (MultiViewTypeAdapter's notification kind). */
interface NotificationClickListener {
    /** A row's picture was tapped: its position, the item's status and the picture's URL. */
    fun onItemSelected(position: Int, status: Int, imageUrl: String)
}
