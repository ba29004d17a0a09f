/*
 * Declares a resumable callback: a coroutine context plus resumeWith taking a Result.
 */
package com.walletconnect

import kotlin.coroutines.CoroutineContext

interface Continuation<in T> {
    val context: CoroutineContext
    fun resumeWith(result: Result<T>)
}
