package com.walletconnect

/** The dashboard's side effect when no temporary user id could be had for a logged-out user. */
object TempUserIdFailed
