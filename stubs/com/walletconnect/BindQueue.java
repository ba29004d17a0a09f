// Stands in for part of img.ly's editor SDK, written from its caller (DataSourceAdapter.bindHolder and setList): the queue of view holders whose slow data (BaseViewHolder.createAsyncData, such as a preview bitmap) is made on the editor's worker and then bound on the main thread.
package com.walletconnect;

import android.util.SparseArray;

import java.lang.ref.Reference;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.ui.adapter.BaseViewHolder;
import ly.img.android.pesdk.ui.adapter.DataSourceAdapter;
import ly.img.android.pesdk.ui.adapter.DataSourceInterface;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class BindQueue {
  public final DataSourceAdapter adapter;
  /** Guards holderReferences and nextId. */
  public final ReentrantLock lock = new ReentrantLock();
  /** The queued holders by id, each under its ToolViewHolder.selfReference. */
  public final SparseArray<Reference> holderReferences = new SparseArray<>();
  /** The slow data last bound to each holder id. */
  public final SparseArray<Object> holderData = new SparseArray<>();
  public int nextId = 0;
  /** The ids waiting for their slow data. */
  public final ConcurrentLinkedQueue<Integer> pendingIds = new ConcurrentLinkedQueue<>();
  /** Advanced by each new list; data made for an older list is dropped. */
  public final AtomicInteger generation = new AtomicInteger();

  public BindQueue(DataSourceAdapter adapter) {
    this.adapter = adapter;
  }

  /** Makes the slow data of every waiting holder on the worker, then binds it on the main thread. */
  public void process() {
    Integer id;
    while ((id = pendingIds.poll()) != null) {
      final int holderId = id;
      Reference reference;
      lock.lock();
      try {
        reference = holderReferences.get(holderId);
      } finally {
        lock.unlock();
      }
      final ToolViewHolder holder = reference != null ? (ToolViewHolder) reference.get() : null;
      if (holder == null || holder.dataSource == null) {
        continue;
      }
      final DataSourceInterface source = holder.dataSource;
      final BaseViewHolder viewHolder = holder.bindHolder(source);
      final int queuedGeneration = generation.get();
      ThreadUtils.getWorker().execute(() -> {
        final Object data = viewHolder.createAsyncData(source);
        if (data == null) {
          return;
        }
        ThreadUtils.postToMainThread(() -> {
          // The holder may show another item by now, or the adapter another list.
          if (queuedGeneration == generation.get() && holder.dataSource == source) {
            viewHolder.bindData(source, data);
            holder.data = data;
            holderData.put(holderId, data);
          }
        });
      });
    }
  }
}
