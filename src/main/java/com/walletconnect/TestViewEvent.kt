package com.walletconnect

/** The single view event that TestActivityViewModel posts once a second. */
object TestViewEvent
