/*
 * Pairs a ValueHolder4, whose members it forwards to state, with a coroutine context.
 */
package com.walletconnect

import kotlin.coroutines.CoroutineContext

class ContextualState(
    private val state: ValueHolder4,
    override val coroutineContext: CoroutineContext
) :
    StateHolder,
    ValueHolder4 by state
