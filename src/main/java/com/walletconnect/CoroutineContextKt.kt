/*
 * Extension helpers on ContextElement: plus hands this element and the context to a library call,
 * and fold applies the operation exactly once, to initial and this element.
 */
package com.walletconnect

import kotlin.coroutines.CoroutineContext

fun ContextElement.plus(context: CoroutineContext): CoroutineContext =
    kotlin.coroutines.a.a(this, context)

fun <R> ContextElement.fold(
    initial: R,
    operation: (R, ContextElement) -> R
) = operation(initial, this)
