/*
 * Ties a dispatch queue to a lifecycle. If the lifecycle is already destroyed, the parent job is
 * cancelled and everything is disposed at once; otherwise the observer is registered. Disposing
 * removes the observer and marks the queue finished.
 */
package com.walletconnect

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Job

internal class LifecycleWatcher(
    val lifecycle: LifecycleSource,
    val minState: Lifecycle.State,
    val dispatchQueue: DispatchQueue,
    parentJob: Job
) {

    /**
     * This is declared before init, so the observer already exists when init registers or removes
     * it.
     */
    val observer = PausingDispatcherObserver(this, parentJob)

    init {
        if (lifecycle.currentState === Lifecycle.State.DESTROYED) {
            parentJob.cancel()
            dispose()
        } else {
            lifecycle.addObserver(observer)
        }
    }

    fun dispose() {
        lifecycle.removeObserver(observer)
        dispatchQueue.run {
            finished = true
            finish()
        }
    }
}
