@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import kotlin.reflect.jvm.internal.calls.Caller
import kotlin.reflect.jvm.internal.calls.arity

// CallableRef reads as kotlin-reflect's Caller (internal there, hence the suppression).
internal typealias CallableRef = Caller<*>

// CallableArity.arityOf(caller) reads as kotlin-reflect's Caller.arity (the number of parameter types).
internal object CallableArity {
    @JvmStatic
    fun arityOf(caller: CallableRef): Int = caller.arity
}
