package com.walletconnect

/** The click handler of the notification list rows (MultiViewTypeAdapter's notification kind). */
interface NotificationClickListener
