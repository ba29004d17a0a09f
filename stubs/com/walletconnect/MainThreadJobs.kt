// Stands in for part of img.ly's editor SDK, written from its callers (MainThreadHelper,
// TaskRunnable2): a job posted to the main thread, and the holder of a result that another thread
// waits for.
package com.walletconnect

import java.util.concurrent.CountDownLatch

/** Work for the main thread's handler. */
abstract class MainThreadRunnable : Runnable

/**
 * Carries one result of type [R] from the thread that computes it to the thread that waits:
 * [pauseThread] arms the holder, [setResultFromThread] hands the result over and
 * [getResultFromOtherThread] waits for it.
 */
class GlJobHolder<R> {
    @Volatile
    private var latch = CountDownLatch(1)

    @Volatile
    private var result: R? = null

    /** Arms the holder for a new result. */
    fun pauseThread() {
        latch = CountDownLatch(1)
    }

    /** Hands [value] to the waiting thread. */
    fun setResultFromThread(value: R) {
        result = value
        latch.countDown()
    }

    /** Waits for the result and returns it. */
    @Suppress("UNCHECKED_CAST")
    fun getResultFromOtherThread(): R {
        latch.await()
        return result as R
    }
}
