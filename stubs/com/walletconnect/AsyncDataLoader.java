// Stands in for part of img.ly's editor SDK, written from its caller (WorkerThread2's loading mode): the queue of list item holders whose async data (BaseViewHolder.createAsyncData) a worker thread creates off the main thread and hands back to the main thread, where the holder binds it.
package com.walletconnect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import ly.img.android.pesdk.ui.adapter.DataSourceInterface;

public class AsyncDataLoader {
    /** The ids of the holders waiting for their async data, in queue order. */
    public final Queue<Integer> pendingIds = new ConcurrentLinkedQueue<>();

    /** Bumped whenever the list changes; data created for an older generation is dropped. */
    public final AtomicInteger generation = new AtomicInteger(0);

    /** The holders by id. */
    public final SparseArray<WeakReference<ToolViewHolder>> holders = new SparseArray<>();

    /** The worker that creates the data, or null while none runs. */
    public volatile WorkerThread2 workerThread = null;

    /** Receives the created data on the main thread: arg1 the holder's id, arg2 the generation, obj the data. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            deliver(message.arg1, message.arg2, message.obj);
        }
    };

    /** Starts a worker for the queued ids unless one runs. */
    public synchronized void process() {
        if (workerThread == null && !pendingIds.isEmpty()) {
            WorkerThread2 worker = new WorkerThread2(this);
            workerThread = worker;
            worker.start();
        }
    }

    /** The worker is done: ids queued while it stopped get a new one. */
    public void onWorkerFinished() {
        process();
    }

    /** Binds data to the holder of id if it still shows the same generation of the list. */
    public void deliver(int id, int dataGeneration, Object data) {
        if (dataGeneration != generation.get()) {
            return;
        }
        WeakReference<ToolViewHolder> reference = holders.get(id);
        ToolViewHolder holder = reference != null ? reference.get() : null;
        if (holder != null) {
            DataSourceInterface dataSource = holder.dataSource;
            if (dataSource != null) {
                holder.bindHolder(dataSource).bindData(dataSource, data);
            }
        }
    }
}
