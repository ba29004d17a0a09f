/*
 * Pairs a frame callback, given a Long, with the coroutine continuation that is waiting on it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuationImpl

class FrameContinuation(
    @JvmField
    val onFrame: (Long) -> Unit,
    continuation: CancellableContinuationImpl<Unit>
) {
    /**
     * Built from the cancellable implementation but exposed only as a plain Continuation.
     */
    @JvmField
    val continuation: Continuation<Unit> = continuation
}
