// Stands in for part of img.ly's camera SDK, written from its caller (CameraSetupRunnable): the camera preview chain's operation queue, which an operation chain holds.
package com.walletconnect

import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/** The camera preview chain's operations, in the order they run, under [lock]. */
class GLOperationQueue {
    @JvmField
    val lock = ReentrantLock()

    @JvmField
    val operations = ArrayList<GlOperation>()

    /** Appends [operation] to the queue. */
    fun add(operation: GlOperation) {
        lock.withLock { operations.add(operation) }
    }
}

private val chainQueues = WeakHashMap<OperationChain, GLOperationQueue>()

/** OperationChain.queue: the camera preview's operations of the chain, made on first use. */
val OperationChain.queue: GLOperationQueue
    get() = synchronized(chainQueues) { chainQueues.getOrPut(this) { GLOperationQueue() } }

/** OperationChain.operations: the operations of the chain's queue, in the order they run (GlPreviewView draws through them). */
val OperationChain.operations: List<GlOperation>
    get() = queue.operations
