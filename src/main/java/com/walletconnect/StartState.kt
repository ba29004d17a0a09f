package com.walletconnect

/** The start state a StartDelegate exposes as a step. */
interface StartState
