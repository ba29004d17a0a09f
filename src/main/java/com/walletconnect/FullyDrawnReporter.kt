/*
 * Signals that content is fully drawn once every active reporter is released. Each release counts
 * down, and at zero it posts a runnable that calls reportFullyDrawn and then the queued listeners.
 * markFullyDrawn runs the listeners at once without calling reportFullyDrawn. The count, the flags
 * and the list change only under lock.
 */
package com.walletconnect

import java.util.concurrent.Executor

class FullyDrawnReporter(
    executor: FullyDrawnExecutor,
    reportFullyDrawn: FullyDrawnCallback
) {
    @JvmField val executor: Executor = executor
    @JvmField val reportFullyDrawn: () -> Unit = reportFullyDrawn

    @JvmField val lock: Any = Any() // Used to synchronize any access to mutableState

    // Only modify mutableState when synchronized(lock).
    @JvmField val mutableState: ArrayList<() -> Unit> = ArrayList()

    @JvmField var mutableActiveCount: Int = 0
    @JvmField var mutableReportPosted: Boolean = false
    @JvmField var mutableFullyDrawnReported: Boolean = false

    @JvmField val runnable = Runnable {
        val listenersToRun = synchronized(lock) {
            mutableReportPosted = false
            // The posted flag is cleared first, so a later release can post again if this run
            // bails.
            if (0 != mutableActiveCount || mutableFullyDrawnReported) {
                return@Runnable
            }
            mutableFullyDrawnReported = true
            // Copying the list lets the listeners run after the lock is released.
            ArrayList(mutableState).also { mutableState.clear() }
        }
        this.reportFullyDrawn()
        for (listeners in listenersToRun) {
            listeners()
        }
    }

    fun markFullyDrawn() {
        synchronized(lock) {
            mutableFullyDrawnReported = true
            // Here the listeners run while the lock is held.
            for (listeners in mutableState) {
                listeners()
            }
            mutableState.clear()
        }
    }

    /**
     * Releases one active reporter; once none is left, the report is posted to the executor.
     */
    fun release() {
        synchronized(lock) {
            if (mutableFullyDrawnReported) {
                return // Already finished
            }
            // A release at a count of zero does nothing.
            if (mutableActiveCount > 0) {
                --mutableActiveCount
                // With a count of 2, the first release leaves 1 and posts nothing; the second
                // reaches 0 and posts once.
                if (!mutableReportPosted && 0 == mutableActiveCount) {
                    mutableReportPosted = true
                    executor.execute(runnable)
                }
            }
        }
    }
}
