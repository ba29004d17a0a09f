/*
 * A named thread that runs tasks from a queue for a ThreadScheduler and stops once the queue stays
 * empty. It first takes one of the scheduler's permits, then drains the queue. When the queue is
 * empty it waits on its own lock for up to 30 seconds and exits if the queue is still empty.
 * shutdown runs under the scheduler lock: it gives the permit back, wakes waiters and clears the
 * scheduler's reference to this thread.
 */
package com.walletconnect;

import android.os.Process;

import java.util.concurrent.BlockingQueue;

public final class WorkerThread extends Thread {
    public final ThreadScheduler owner;
    public boolean stopped = false;
    public final Object lock;
    public final BlockingQueue queue;
    public WorkerThread(ThreadScheduler threadScheduler, String str, BlockingQueue blockingQueue) {
        this.owner = threadScheduler;
        ArgChecks.notNull(blockingQueue);
        this.lock = new Object();
        this.queue = blockingQueue;
        setName(str);
    }
    public final void shutdown() {
        synchronized (this.owner.schedulerLock) {
            // The stopped flag makes shutdown run once: run calls it on exit and again from its
            // finally block, but only the first call releases a permit.
            if (!this.stopped) {
                this.owner.permits.release();
                this.owner.schedulerLock.notifyAll();
                ThreadScheduler threadScheduler = this.owner;
                if (this == threadScheduler.workerThread) {
                    threadScheduler.workerThread = null;
                } else if (this == threadScheduler.networkThread) {
                    threadScheduler.networkThread = null;
                } else {
                    MeasurementLogger logger = ((AppContext) threadScheduler.context).logger;
                    AppContext.ensureInit(logger);
                    logger.errorLog.error("Current scheduler thread is neither worker nor network");
                }
                this.stopped = true;
            }
        }
    }
    public final void logInterrupted(InterruptedException interruptedException) {
        MeasurementLogger logger = ((AppContext) this.owner.context).logger;
        AppContext.ensureInit(logger);
        String stringPlus = String.valueOf(getName()).concat(" was interrupted");
        logger.warningLog.report(interruptedException, stringPlus);
    }
    @Override
    public final void run() {
        boolean z = false;
        // Retries until a permit is obtained, because an interrupt is only logged; the thread
        // never starts work without a permit.
        while (!z) {
            try {
                this.owner.permits.acquire();
                z = true;
            } catch (InterruptedException interruptedException) {
                logInterrupted(interruptedException);
            }
        }
        try {
            int threadPriority = Process.getThreadPriority(Process.myTid());
            while (true) {
                com.google.android.gms.measurement.internal.a task = (com.google.android.gms.measurement.internal.a) this.queue.poll();
                if (task != null) {
                    // Each task runs either at the priority the thread started with or at 10,
                    // chosen by the task's b field.
                    Process.setThreadPriority(task.b ? threadPriority : 10);
                    task.run();
                    continue;
                }
                // The queue is checked again under the lock before waiting, so a task already
                // there skips the wait.
                synchronized (this.lock) {
                    if (this.queue.peek() == null) {
                        this.owner.getClass();
                        try {
                            this.lock.wait(30000L);
                        } catch (InterruptedException e) {
                            logInterrupted(e);
                        }
                    }
                }
                synchronized (this.owner.schedulerLock) {
                    // A final check under the scheduler lock: if a task arrived during the wait,
                    // the loop continues instead of shutting down.
                    if (this.queue.peek() == null) {
                        shutdown();
                        return;
                    }
                }
            }
        } finally {
            shutdown();
        }
    }
}
