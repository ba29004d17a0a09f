/*
 * Runs tasks on an unbounded pool and hands each finished group back to its supervisor. With zero
 * core threads and a SynchronousQueue, every task goes to an idle thread or a new one. Idle
 * threads end after 5 keep-alive units.
 */
package com.walletconnect

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor

import ly.img.android.pesdk.utils.ThreadUtils

class SupervisedThreadPoolExecutor(private val supervisor: LockingThreadPoolExecutor) : ThreadPoolExecutor(
    0, Int.MAX_VALUE, 5L, ThreadUtils.keepAliveUnit, SynchronousQueue()
) {
    override fun afterExecute(task: Runnable, e: Throwable?) {
        super.afterExecute(task, e)

        // Only a runnable ThreadTaskBase takes part in group release. Other tasks just finish.
        if (task is ThreadTaskBase && task.isRunnable()) {
            with(supervisor.nameQueueLock) {
                val readLock = readLock()
                // A reentrant read-write lock cannot upgrade read to write, so the read holds of
                // this thread are dropped first. When it already holds the write lock, none are
                // dropped.
                val readCount = if (writeHoldCount == 0) readHoldCount else 0
                for (i in 0 until readCount) readLock.unlock()
                val writeLock = writeLock()
                writeLock.lock()

                try {
                    val supervisors = supervisor.referenceMap[task.groupId]
                    var released = false
                    if (supervisors != null) {
                        // Clear the slot only while it still holds this task
                        while (true) {
                            // Clears the group slot only while it still holds this task. If
                            // another task has replaced it, the loop stops without releasing.
                            if (supervisors.compareAndSet(task, null)) {
                                released = true
                                break
                            }
                            if (supervisors.get() !== task) break
                        }
                    }

                    if (released) {
                        val readLock = readLock()
                        // The outer write lock is held here, so readCount is 0 and this only
                        // reenters the write lock.
                        val readCount = if (writeHoldCount == 0) readHoldCount else 0
                        for (i in 0 until readCount) readLock.unlock()
                        val writeLock = writeLock()
                        writeLock.lock()

                        try {
                            supervisor.nameQueue.add(task.groupId)
                        } finally {
                            for (i in 0 until readCount) readLock.lock()
                            writeLock.unlock()
                        }

                        // The supervisor runs itself so that it can process the queued group id.
                        supervisor.execute(supervisor)
                    }
                } finally {
                    // Read holds are restored before the write lock is released, which the lock
                    // permits as a downgrade.
                    for (i in 0 until readCount) readLock.lock()
                    writeLock.unlock()
                }
            }
        }
    }
}
