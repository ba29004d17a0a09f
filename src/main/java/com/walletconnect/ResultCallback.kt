package com.walletconnect

/** A callback that an activity keeps for a pending result. */
interface ResultCallback
