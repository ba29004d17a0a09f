/*
 * Funnels submitted tasks through a one-thread pool that sorts them into per-group queues and
 * hands them one at a time to a supervised dispatcher. addTask enqueues a job and schedules a run
 * pass of this object. Each pass moves at most one job into its group and dispatches at most one
 * task, retrying until it is accepted. The pass then reschedules itself while there is work.
 * Groups whose task reports isRunnable keep only the newest pending task in an AtomicReference,
 * and other groups queue every task in order.
 */
package com.walletconnect

import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

import ly.img.android.pesdk.utils.ThreadUtils

/**
 * Core size 0 and max 1 with an unbounded queue make passes run one after another on at most one
 * thread, which ends after 5 idle keep-alive units.
 */
class LockingThreadPoolExecutor : ThreadPoolExecutor(
    0,
    1,
    5L,
    ThreadUtils.keepAliveUnit,
    LinkedBlockingQueue<Runnable>()
), Runnable {

    private val jobQueueLock: ReentrantReadWriteLock =
        ReentrantReadWriteLock(true)
    internal val nameQueueLock: ReentrantReadWriteLock =
        ReentrantReadWriteLock(true)
    private val queueMapLock: ReentrantReadWriteLock =
        ReentrantReadWriteLock(true)
    private val referenceMapLock: ReentrantReadWriteLock =
        ReentrantReadWriteLock(true)

    private val jobQueue = ConcurrentLinkedQueue<Any>()
    internal val nameQueue = ConcurrentLinkedQueue<Any>()
    private val queueMap = HashMap<String, Queue<ThreadTaskBase>>()
    internal val referenceMap = HashMap<String, AtomicReference<ThreadTaskBase>>()
    private val dispatcher: SupervisedThreadPoolExecutor = SupervisedThreadPoolExecutor(this)

    /** Queues the task; a run pass hands it on to the dispatcher. */
    fun addTask(task: ThreadTaskBase) {
        jobQueueLock.write { jobQueue.add(task) }
        execute(this)
    }

    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean {
        return super.awaitTermination(timeout, unit)
    }

    override fun run() {
        var needExecute = false
        var jw: ThreadTaskBase? = null

        jobQueueLock.read { jw = jobQueue.poll() as ThreadTaskBase? }

        jw?.also { jobWork ->
            needExecute = true
            val isLatest = jobWork.isRunnable()
            val queueName = jobWork.groupId
            if (isLatest) {
                referenceMapLock.write {
                    referenceMap.getOrPut(queueName) { AtomicReference() }.also {
                        // Only a task that finds the slot empty adds the group name; later ones
                        // just replace the pending task, so repeats collapse to the newest.
                        if (it.getAndSet(jobWork) == null) {
                            nameQueueLock.write {
                                nameQueue.add(queueName)
                            }
                        }
                    }
                }
            } else {
                queueMapLock.write {
                    queueMap.getOrPut(queueName) { LinkedBlockingQueue() }
                        .add(jobWork)
                }

                // Each queued task adds its group name once, keeping names and queued tasks
                // paired.
                nameQueueLock.write {
                    nameQueue.add(queueName)
                }
            }
        }

        var gotExecuted = false
        while (true) {
            // An empty name queue ends the pass.
            val queueName = nameQueueLock.read { nameQueue.poll() as String? } ?: break

            // Queued tasks come before the group's latest slot; a name with neither is skipped and
            // the next name is tried.
            val taskWork: ThreadTaskBase =
                queueMapLock.read { queueMap[queueName]?.poll() } ?: referenceMapLock.read {referenceMap[queueName]?.get()}
                ?: continue

            // Retry the same task until the dispatcher accepts it
            while (true) {
                try {
                    dispatcher.execute(taskWork)

                    gotExecuted = true
                    break
                } catch (e: RejectedExecutionException) {
                    // Waits 1 ms between tries while the dispatcher rejects, which holds up this
                    // pass and all later ones.
                    Thread.sleep(1L)
                }
            }
            // At most one task is dispatched per pass; the remaining names wait for the
            // rescheduled pass.
            break
        }

        // A pass that neither moved nor dispatched work does not reschedule, and the next addTask
        // starts passes again.
        if (needExecute || gotExecuted) {
            execute(this)
        }
    }
}
