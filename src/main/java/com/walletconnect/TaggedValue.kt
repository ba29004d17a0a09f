package com.walletconnect

/** A value with an on/off flag (FlaggedValue). */
interface TaggedValue<T : Any> {
    val value: T
    val isEnabled: Boolean
}
