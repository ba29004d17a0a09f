/*
 * Forwards every Job member to the wrapped job; pause and resume go to the queue handle.
 */
package com.walletconnect

import kotlinx.coroutines.Job

internal class PausableJob(
    private val job: Job,
    private val pausingHandle: DispatchQueue2
) : Job by job, Pausable {
    override fun resume() {
        pausingHandle.resume()
    }

    override fun pause() {
        pausingHandle.pause()
    }
}
