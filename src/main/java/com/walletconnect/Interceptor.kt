package com.walletconnect

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element that intercepts continuations.
 */
public interface Interceptor : CoroutineContext.Element {

    /**
     * Intercepts the given [continuation].
     */
    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    /**
     * Releases a continuation that was returned by [interceptContinuation].
     */
    public fun releaseInterceptedContinuation(continuation: Continuation<*>)

    /**
     * Key for looking this element up in a CoroutineContext, as in context[Interceptor].
     */
    companion object Key : CoroutineContext.Key<Interceptor>
}
