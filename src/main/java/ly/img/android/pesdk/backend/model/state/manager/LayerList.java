/*
 * Holds the ordered list of layer settings and hands out iterators from a static, synchronized
 * pool of LayerIterator objects rather than allocating one each time. iterator() calls
 * obtainIterator(), which scans the pool and clears each occupied slot it meets. It reuses the
 * first entry marked released by pointing it at this list, capturing the current size and
 * resetting its index. If no released entry is found, it creates a new iterator.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import androidx.annotation.NonNull;

import com.walletconnect.LayerIterator;

import java.util.ArrayList;
import java.util.Iterator;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;

public final class LayerList extends ArrayList<AbsLayerSettings> {

  private static final int REUSE_COUNT = 1000;
  public static final LayerIterator[] reusePool = new LayerIterator[REUSE_COUNT];

  public LayerList(LayerListSettings layerListSettings) {
  }

  @Override
  @NonNull
  public Iterator<AbsLayerSettings> iterator() {
    return obtainIterator();
  }

  public LayerIterator obtainIterator() {
    synchronized (reusePool) {
      for (int index = 0; index < REUSE_COUNT; index++) {
        LayerIterator iterator = reusePool[index];
        if (iterator != null) {
          reusePool[index] = null;
          if (iterator.released) {
            iterator.list = this;
            iterator.size = this.size();
            iterator.index = 0;
            return iterator;
          }
        }
      }
    }

    return new LayerIterator(this);
  }

  public int topLayerIndex() {
    // Index of the last layer, or -1 when the list is empty.
    return this.size() - 1;
  }

}
