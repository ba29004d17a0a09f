/*
 * Thread with three behaviours picked by mode. Mode 0 drains an AsyncDataLoader's queue of ids at
 * low priority, builds data for each holder still reachable, and sends it to the loader's handler
 * tagged with position and generation. Modes 1 and 2 sleep until the target's deadline and then
 * post a ViewTaskRunnable to the target's handler. The one-argument constructors fix the mode by
 * target type.
 */
package com.walletconnect;

import android.os.Message;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class WorkerThread2
        extends Thread
        implements Runnable {
    // 0: loads async data for queued holders, 1 and 2: wait until the target's time, then post to its handler.
    public int mode;

    public final Object target;

    public WorkerThread2(AsyncDataLoader loader) {
        this(loader, 0);
    }
    public WorkerThread2(ScheduledRunner scheduledRunner) {
        this(scheduledRunner, 1);
    }
    public WorkerThread2(ly.img.android.pesdk.utils.l timer) {
        this(timer, 2);
    }

    /**
     * target and mode must agree, because run casts target to the type for its mode and a mismatch
     * throws ClassCastException; any mode other than 0 or 1 takes the mode-2 branch.
     */
    public WorkerThread2(Object object, int n) {
        this.mode = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Priority 1 equals Thread.MIN_PRIORITY, the lowest Java thread priority.
                Thread.currentThread().setPriority(1);
                AsyncDataLoader loader;
                while (true) {
                    loader = (AsyncDataLoader)this.target;
                    boolean empty = loader.pendingIds.isEmpty();
                    ToolViewHolder holder = null;
                    // Thread.interrupted() clears the flag as it reads it, so the 1 ms sleep after
                    // the loop is not cut short by that same interrupt.
                    if (empty || Thread.interrupted() || this.isInterrupted()) {
                        break;
                    }
                    // Reading the generation before the poll ties this id to the generation
                    // current when it was taken; if it reads 3 and becomes 4 during
                    // createAsyncData, no message is sent.
                    int generation = loader.generation.get();
                    Integer id = (Integer)loader.pendingIds.poll();
                    Reference reference;
                    if (id == null) {
                        reference = null;
                    } else {
                        // holders stores weak references indexed by id, so a holder can be
                        // collected while its id is still queued.
                        reference = (WeakReference)loader.holders.get(id.intValue());
                    }
                    if (reference != null) {
                        holder = (ToolViewHolder)reference.get();
                    }
                    if (holder != null) {
                        int position = id;
                        // createAsyncData runs on this worker thread; only the finished value is
                        // handed to the handler.
                        Object data = holder.bindHolder(holder.dataSource).createAsyncData(holder.dataSource);
                        // Results from an outdated generation are dropped.
                        if (generation == loader.generation.get()) {
                            // Message.obtain reuses a pooled message; arg1 and arg2 deliver the
                            // position and generation alongside the data.
                            Message message = Message.obtain();
                            message.arg1 = position;
                            message.arg2 = generation;
                            message.obj = data;
                            loader.handler.sendMessage(message);
                        }
                        // continue skips the removal below, so a live holder keeps its entry for
                        // later ids.
                        continue;
                    }
                    // A null or collected reference means the holder is gone, so its entry is
                    // dropped; a null id means the queue emptied after the isEmpty check, and
                    // nothing is removed.
                    if (id != null) {
                        loader.holders.remove(id);
                    }
                }
                try {
                    Thread.sleep(1L);
                }
                catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
                // workerThread is cleared before onWorkerFinished, so that callback already sees
                // no running worker.
                loader.workerThread = null;
                loader.onWorkerFinished();
                return;
            }
            case 1: {
                // Thread.run does nothing here, because these constructors never pass a Runnable
                // to Thread.
                super.run();
                while (true) {
                    // The time left is recomputed on each pass, so an interrupt that is caught and
                    // ignored just leads to another sleep; with runAt 500 ms ahead, the thread
                    // sleeps 500 ms and then remaining < 1 ends the loop.
                    long remaining = ((ScheduledRunner)this.target).runAt - System.currentTimeMillis();
                    if (remaining < 1L) {
                        break;
                    }
                    try {
                        Thread.sleep(remaining);
                    }
                    catch (InterruptedException interruptedException) {}
                }
                ScheduledRunner runner = (ScheduledRunner)this.target;
                // The post happens while holding the runner's monitor, so it is ordered with other
                // code synchronized on the same runner.
                synchronized (runner) {
                    runner.handler.post(new ViewTaskRunnable(runner, 13));
                }
                return;
            }
            default: {
                super.run();
                while (true) {
                    // Same wait as mode 1, against the timer's b_2 deadline in epoch milliseconds.
                    long remaining = ((ly.img.android.pesdk.utils.l)this.target).b_2 - System.currentTimeMillis();
                    if (remaining < 1L) {
                        break;
                    }
                    try {
                        Thread.sleep(remaining);
                    }
                    catch (InterruptedException interruptedException) {}
                }
                ly.img.android.pesdk.utils.l timer = (ly.img.android.pesdk.utils.l)this.target;
                synchronized (timer) {
                    // Posts a ViewTaskRunnable with code 14 to the timer's d while holding the
                    // timer's lock.
                    timer.d.post(new ViewTaskRunnable(timer, 14));
                }
                return;
            }
        }
    }

}
