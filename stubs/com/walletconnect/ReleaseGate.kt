// Stands in for part of img.ly's editor SDK, written from its caller (RoxVideoCompositionOperation): the gate a video texture's decoding waits at, opened for good when the texture lets its decoder go.
package com.walletconnect

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ReleaseGate {
    private val lock = ReentrantLock()
    private val opened = lock.newCondition()

    /** Whether the gate is open, so that nothing waits at it. */
    @Volatile
    var isReleased = false
        private set

    /** Opens the gate ([release] true) and wakes whoever waits, or closes it again ([release] false). */
    fun releaseSuspend(release: Boolean) {
        lock.withLock {
            isReleased = release
            if (release) opened.signalAll()
        }
    }

    /** Waits until the gate is open or [timeoutMs] milliseconds have passed; true when it is open. */
    fun await(timeoutMs: Long): Boolean = lock.withLock {
        if (!isReleased) opened.await(timeoutMs, java.util.concurrent.TimeUnit.MILLISECONDS)
        isReleased
    }
}
