/*
 * Runs one of two thread bodies, picked by which constructor ran. The thread-group constructor
 * makes a lowest-priority thread named GmsDynamite that only waits. The no-argument one makes a
 * daemon named Okio Watchdog. That thread loops under the shared WatchdogTimeout lock, waits for
 * the next timeout and fires it.
 */
package com.walletconnect;

import java.util.concurrent.locks.Lock;

import kotlin.Unit;

public final class BackgroundWorkerThread extends Thread {
    /**
     * Set to 0 or 1 by the constructor; run() takes the watchdog path for any value other than 0.
     */
    public final int kind;

    public BackgroundWorkerThread(ThreadGroup threadGroup) {
        super(threadGroup, "GmsDynamite");
        this.kind = 0;
    }

    public BackgroundWorkerThread() {
        super("Okio Watchdog");
        this.kind = 1;
        setDaemon(true);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // 19 is the lowest priority Android lets a thread have.
                android.os.Process.setThreadPriority(19);
                synchronized (this) {
                    // Parks the thread until it is interrupted.
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException unused) {
                    }
                }
                return;
            default:
                while (true) {
                    // An interrupt while waiting is swallowed, and the loop starts over.
                    try {
                        WatchdogTimeout.Companion.getClass();
                        Lock lock = WatchdogTimeout.access$getLock$cp();
                        lock.lock();
                        WatchdogTimeout a;
                        try {
                            a = TimeoutQueue.awaitTimeout();
                            // The loop ends normally only when the head object itself comes back;
                            // head is then cleared.
                            if (a == WatchdogTimeout.access$getHead$cp()) {
                                x40Reset();
                                return;
                            }
                            Unit unit = Unit.INSTANCE;
                        } finally {
                            lock.unlock();
                        }
                        // timedOut runs after unlock, so the callback never runs while the shared
                        // lock is held.
                        if (a != null) {
                            a.timedOut();
                        }
                    } catch (InterruptedException unused) {
                    }
                }
        }
    }

    private static void x40Reset() {
        WatchdogTimeout.access$setHead$cp(null);
    }
}
