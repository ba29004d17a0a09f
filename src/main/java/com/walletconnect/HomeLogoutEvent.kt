package com.walletconnect

/** The session has expired: the screen logs the user out. */
object HomeLogoutEvent : ApiResult2
