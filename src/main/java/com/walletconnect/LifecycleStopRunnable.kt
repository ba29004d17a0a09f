/*
 * Moves the process-wide lifecycle down from its counters and flags in ProcessLifecycleTracker,
 * and writes back the paused and stopped flags.
 */
package com.walletconnect

import androidx.lifecycle.Lifecycle

/**
 * Dispatches `ON_PAUSE` when nothing is resumed, and `ON_STOP` once paused
 * with nothing started.
 */
class LifecycleStopRunnable(
    private val lifecycle: ProcessLifecycleTracker,
) : Runnable {
    override fun run() {
        val resumedCount = lifecycle.resumedCount
        val lifecycleRegistry = lifecycle.registry

        if (resumedCount == 0) {
            lifecycle.paused = true
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
        // This runs after the pause check, so a single run with both counts at zero sends ON_PAUSE
        // before ON_STOP. A pause set by an earlier run also counts here.
        if (lifecycle.startedCount == 0 && lifecycle.paused) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            lifecycle.stopped = true
        }
    }
}
