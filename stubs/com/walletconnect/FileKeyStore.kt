// Stands in for part of img.ly's editor SDK, written from its callers (RenderWorker's task 4, the time-out queue l): a set that holds its items weakly; a busy set queues changes for a worker.
package com.walletconnect

import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read

open class FileKeyStore : Iterable<Any?> {
    @JvmField
    val lock = ReentrantReadWriteLock(true)

    @JvmField
    var references = arrayOfNulls<WeakReference<Any?>?>(1)

    @JvmField
    val pendingAdds = LinkedBlockingQueue<Any?>()

    @JvmField
    val pendingRemoves = LinkedBlockingQueue<Any?>()

    /** Adds [item] once (by identity); with [wait] false and the set busy, the add is queued for the worker. */
    fun processEntry(item: Any?, wait: Boolean) {
        val writeLock = lock.writeLock()
        if (if (wait) { writeLock.lock(); true } else writeLock.tryLock()) {
            try {
                var empty = -1
                for (i in references.indices) {
                    val inner = references[i]?.get()
                    if (inner === item) return
                    if (inner == null && empty == -1) empty = i
                }
                if (empty != -1) {
                    references[empty] = WeakReference(item)
                } else {
                    references = references.copyOf(references.size + 1).also { it[it.size - 1] = WeakReference(item) }
                }
            } finally {
                writeLock.unlock()
            }
        } else {
            pendingAdds.add(item)
            RenderWorker("FileKeyStore${System.identityHashCode(this)}", 4, this).start()
        }
    }

    /** g(item, wait) reads as processEntry. */
    fun g(item: Any?, wait: Boolean) = processEntry(item, wait)

    /** Removes [item]; with the set busy, the removal is queued for the worker. */
    fun remove(item: Any?) {
        val writeLock = lock.writeLock()
        if (writeLock.tryLock()) {
            try {
                for (i in references.indices) {
                    if (references[i]?.get() === item) {
                        references[i] = null
                        break
                    }
                }
            } finally {
                writeLock.unlock()
            }
        } else {
            pendingRemoves.add(item)
            RenderWorker("FileKeyStore${System.identityHashCode(this)}", 4, this).start()
        }
    }

    /** The live items, copied under the read lock. */
    override fun iterator(): Iterator<Any?> = lock.read { references.mapNotNull { it?.get() } }.iterator()
}
