// Stands in for part of img.ly's editor SDK, written from its callers (TerminableThread and the
// encoders' loop bodies): the state of a worker thread's loop.
package com.walletconnect

/**
 * Whether a TerminableThread's loop goes on, and its pause: reading [looping] while [paused] waits
 * on [loopMonitor] until TerminableThread.notifyLoop wakes it.
 */
class ThreadLoop {
    val loopMonitor: Any = Object()

    @Volatile
    var paused = false

    @Volatile
    private var running = true

    var looping: Boolean
        get() {
            synchronized(loopMonitor) {
                while (paused && running) (loopMonitor as Object).wait()
            }
            return running
        }
        set(value) {
            running = value
        }
}
