// Stands in for part of img.ly's editor SDK, written from its caller (LayerList): the pooled iterator over a layer list, which goes back to LayerList.reusePool once it has run to the end.
package com.walletconnect;

import java.util.Iterator;
import java.util.NoSuchElementException;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.LayerList;

public final class LayerIterator implements Iterator<AbsLayerSettings> {
  /** The list iterated; the list's size is taken when the iterator is handed out. */
  public LayerList list;
  public int size;
  public int index;
  /** Set once the iterator has run to the end and may be handed out again. */
  public volatile boolean released;

  public LayerIterator(LayerList list) {
    this.list = list;
    this.size = list.size();
    this.index = 0;
    this.released = false;
  }

  @Override
  public boolean hasNext() {
    if (index < size && index < list.size()) {
      return true;
    }
    release();
    return false;
  }

  @Override
  public AbsLayerSettings next() {
    if (index >= size || index >= list.size()) {
      release();
      throw new NoSuchElementException();
    }
    return list.get(index++);
  }

  /**
   * Puts this iterator into the first free slot of the pool, once (dropped when the pool is full).
   * LayerList.obtainIterator takes it out of the pool again before it hands it out.
   */
  private void release() {
    released = true;
    LayerIterator[] pool = LayerList.reusePool;
    synchronized (pool) {
      int free = -1;
      for (int i = 0; i < pool.length; i++) {
        if (pool[i] == this) {
          return;
        }
        if (free < 0 && pool[i] == null) {
          free = i;
        }
      }
      if (free >= 0) {
        pool[free] = this;
      }
    }
  }
}
