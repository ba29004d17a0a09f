package com.walletconnect

/** A step of the start (StartDelegate, NoOpImpl). */
interface StartStep
