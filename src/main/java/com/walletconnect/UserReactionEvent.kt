package com.walletconnect

import io.vallazo.base.mvi.ViewEvent2

/** A reaction (like) of the user has been saved. */
interface UserReactionEvent : ViewEvent2
