/*
 * Pauses or resumes a controller's dispatch queue as the lifecycle changes. Destruction cancels
 * parentJob and disposes the controller. A state below minState pauses the queue, and reaching
 * minState again resumes the queue and drains it.
 */
package com.walletconnect

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Job

class PausingDispatcherObserver(
    val controller: LifecycleWatcher,
    val parentJob: Job
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            // cleanup all co-routines started in provided scope
            parentJob.cancel()
            controller.dispose()
        } else {
            // Lifecycle.State orders DESTROYED < INITIALIZED < CREATED < STARTED < RESUMED, so
            // with minState STARTED a CREATED owner pauses the queue.
            if (source.lifecycle.currentState.compareTo(controller.minState) < 0) {
                controller.dispatchQueue.paused = true
            } else if (controller.dispatchQueue.paused) {
                check(!controller.dispatchQueue.finished) { "Cannot resume a finished dispatcher" }
                controller.dispatchQueue.paused = false
                controller.dispatchQueue.drainQueue()
            }
        }
    }
}
