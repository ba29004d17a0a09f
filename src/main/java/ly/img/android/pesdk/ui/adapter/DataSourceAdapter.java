package ly.img.android.pesdk.ui.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.walletconnect.AdapterObserver;
import com.walletconnect.BindQueue;
import com.walletconnect.ItemClickListener2;
import com.walletconnect.ItemNotifyTask;
import com.walletconnect.ListAdapterState;
import com.walletconnect.ListChangeListener2;
import com.walletconnect.ObservableList;
import com.walletconnect.RangeNotifyTask;
import com.walletconnect.ToolViewHolder;
import com.walletconnect.ViewTaskRunnable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.ui.panels.item.AbstractItem;
import ly.img.android.pesdk.ui.panels.item.FolderItem;
import ly.img.android.pesdk.ui.panels.item.SpaceFillItem;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * The DataSourceAdapter is a RecyclerView adapter that is designed to hold
 * {@link DataSourceInterface} compatible data sources.
 * Item clicks are forwarded to an {@link ItemClickListener2}.
 */
public final class DataSourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ListChangeListener2 {

  public RecyclerView recyclerView;
  public ItemClickListener2 itemClickListener;
  public final BindQueue recyclerPool = new BindQueue(this);
  public final ListAdapterState itemList = new ListAdapterState(this);
  public boolean isVertical = false;
  public DataSourceInterface selectedItem;
  /**
   * Each created holder gets its own key here, so the viewType passed by RecyclerView is ignored.
   */
  public int lastViewType = -2147483647;
  public final SparseArray<WeakReference<ToolViewHolder>> holderRefs = new SparseArray<>(40);
  public boolean needsAttachCheck = true;
  /**
   * k: the click listener under the name the tool panels set it by: an ItemClickListener2 (Java panels) or a
   * function of the clicked item (Kotlin panels); handleItemClick falls back to it.
   */
  public Object k;
  /** q: the list's orientation under the name the tool panels set it by (isVertical, once attached). */
  public Boolean q;
  /**
   * w: set by the tool panels' event handlers after the list changed: the check that shares the free space among
   * the space fill items is armed again (needsAttachCheck) at the next attached row, unless the adapter is
   * attached anew first.
   */
  public boolean w;


  public void setItemClickListener(ItemClickListener2 itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public int getItemCount() {
    if (itemList == null) {
      return 0;
    }
    return itemList.getItems().size();
  }

  @Override
  public long getItemId(int index) {
    // -1 equals RecyclerView.NO_ID, so items carry no stable ids.
    return -1;
  }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    if (q != null) isVertical = q;
    registerObserver(new AdapterObserver(this, 2));
    this.recyclerView = recyclerView;
    // The check applies only to non-grid lists whose size along the scroll axis is MATCH_PARENT
    // (-1).
    needsAttachCheck = !(recyclerView.getLayoutManager() instanceof GridLayoutManager);
    needsAttachCheck = needsAttachCheck && -1 == (
        isVertical
            ? this.recyclerView.getLayoutParams().height
            : this.recyclerView.getLayoutParams().width
    );
    w = false;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
    bindHolder((ToolViewHolder) viewHolder, index, null);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index, List payloads) {
    bindHolder((ToolViewHolder) viewHolder, index, payloads);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
    // Past MAX_VALUE, adding 2 wraps to MIN_VALUE + 1, so MIN_VALUE, the reset value, is never
    // used as a key.
    lastViewType += (lastViewType == Integer.MAX_VALUE) ? 2 : 1;
    ToolViewHolder retHolder = new ToolViewHolder(this, parent.getContext(), lastViewType);
    holderRefs.put(lastViewType, new WeakReference<>(retHolder));
    return retHolder;
  }

  @Override
  public void onDetachedFromRecyclerView(@NonNull RecyclerView parent) {
    // Detaches every cached child holder that is still reachable, so StateHandler registrations
    // are released before the maps are cleared.
    for (int i = 0; i < holderRefs.size(); i++) {
      Reference<ToolViewHolder> ref = holderRefs.get(holderRefs.keyAt(i));
      ToolViewHolder holder = ref != null ? ref.get() : null;
      if (holder != null) {
        Collection<BaseViewHolder> holderCache = holder.holderCache.values();
        for (BaseViewHolder baseViewHolder : holderCache) {
          baseViewHolder.onDetached();
        }
      }
    }
    holderRefs.clear();
    recyclerPool.holderReferences.clear();
    recyclerPool.holderData.clear();
    lastViewType = Integer.MIN_VALUE;
  }

  @Override
  public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder viewHolder) {
    ToolViewHolder holder = (ToolViewHolder) viewHolder;
    if (w) {
      w = false;
      needsAttachCheck = true;
    }

    // Fires at most once, when every item has a child view at the same time.
    if (needsAttachCheck && recyclerView != null && recyclerView.getChildCount() == getItemCount()) {
      needsAttachCheck = false;
      recyclerView.post(new ViewTaskRunnable(this, 7));
    }

    // Calling onAttached again is harmless: StateHandlerViewHolder ignores calls while already
    // attached.
    Collection<BaseViewHolder> holderCache = holder.holderCache.values();
    for (BaseViewHolder baseViewHolder : holderCache) {
      baseViewHolder.onAttached();
    }
  }

  @Override
  public void listInvalid(List list) {
    selectedItem = null;
    ThreadUtils.runOnMainThread(this::resetSpaceFillItems);
  }

  @Override
  public void listItemAdded(final List list, final int position) {
    // List changes may arrive off the main thread; RecyclerView notifications must run on it.
    ThreadUtils.runOnMainThread(new ItemNotifyTask(this, position, 1));
  }

  @Override
  public void listItemChanged(final List list, final int position) {
    ThreadUtils.runOnMainThread(new ItemNotifyTask(this, position, 0));
  }

  @Override
  public void listItemRemoved(final List list, final int position) {
    ThreadUtils.runOnMainThread(new ItemNotifyTask(this, position, 2));
  }

  // In the range callbacks, itemCount carries the range's end (exclusive), as ListChangeDelegate
  // passes it and RangeNotifyTask reads it.
  @Override
  public void listItemsAdded(final List list, final int positionStart, final int itemCount) {
    ThreadUtils.runOnMainThread(
        new RangeNotifyTask(
            this, positionStart, itemCount, 0
        )
    );
  }

  @Override
  public void listItemsRemoved(final List list, final int positionStart, final int itemCount) {
    ThreadUtils.runOnMainThread(
        new RangeNotifyTask(
            this, positionStart, itemCount, 1
        )
    );
  }

  @Override
  public void beforeListItemRemoved(List list, int position) {

  }

  @Override
  public void beforeListItemsRemoved(List list, int positionStart, int itemCount) {

  }

  public void resetSpaceFillItems() {
    for (int i = 0; i < itemList.getItems().size(); i++) {
      AbstractItem item = itemList.getItem(i);
      if (item instanceof SpaceFillItem) {
        SpaceFillItem spaceFillItem = (SpaceFillItem) item;
        spaceFillItem.multiplier = 1;
        spaceFillItem.divisor = 1;
        spaceFillItem.value = 0;
      }
    }
    notifyDataSetChanged();
  }

  public AbstractItem getItemAt(int position) {
    if (itemList != null && itemList.getItems().size() > position) {
      return itemList.getItem(position);
    }
    return null;
  }

  /**
   * A folder toggles its expansion and redraws its own row before the listener is told.
   */
  public void handleItemClick(DataSourceInterface item) {
    if (item instanceof FolderItem) {
      FolderItem remoteThemeItem = (FolderItem) item;
      if (remoteThemeItem.expanded) {
        itemList.collapse(remoteThemeItem);
      } else {
        itemList.expand(remoteThemeItem);
      }
      updateItem(remoteThemeItem);
    }

    ItemClickListener2 itemClickListener = this.itemClickListener;
    if (itemClickListener == null && k != null) {
      itemClickListener = k instanceof ItemClickListener2 ? (ItemClickListener2) k
          : clicked -> ((kotlin.jvm.functions.Function1<DataSourceInterface, ?>) k).invoke(clicked);
    }
    if (itemClickListener != null) {
      itemClickListener.onItemClick(item);
    }
  }

  public int indexOfItem(DataSourceInterface item) {
    return itemList.getItems().indexOf(item);
  }

  /**
   * The dirty flag makes bindHolder rebind even when the holder already shows this item.
   */
  public void updateItem(@NonNull DataSourceInterface item) {
    if (itemList != null) {
      item.setDirty(true);
      notifyItemChanged(indexOfItem(item));
    }
  }

  /**
   * Notifies the old and the new index with a payload, so bindHolder only updates selection state.
   */
  public void setSelectedItem(DataSourceInterface item) {
    if (itemList != null) {
      notifyItemChanged(getSelectedIndex(), new Object());
      selectedItem = item;
      notifyItemChanged(getSelectedIndex(), new Object());
    }
  }

  public int getSelectedIndex() {
    return indexOfItem(selectedItem);
  }

  public void bindHolder(ToolViewHolder holder, int index, List payloads) {
    // A payload means only selection changed; skip the full rebind.
    if (payloads != null && payloads.size() > 0) {
      holder.updateSelected(getSelectedIndex() == index);
    } else {
      DataSourceInterface dsi = getItemAt(index);
      if (dsi != null) {
        String layoutKey = "FLAVOR_OPTION_LIST";
        int lastResult = 0;
        int tidx = index;
        // Each expanded folder before the target either lies wholly before it, so its child count
        // is removed from tidx, or contains it, giving the subitem layout. Example: index 5, one
        // expanded folder at 1 with 2 children, no other folders: 2 < 4, so tidx becomes 3 and the
        // default key stays.
        // i and tidx count the list's own items, where a folder's children take no place.
        for (int i = 0; i <= tidx; i++) {
          Object thei = i < itemList.items.size() ? itemList.items.get(i) : null;
          if (thei instanceof FolderItem) {
            FolderItem rtit = (FolderItem) thei;
            if (rtit.expanded) {
              lastResult = rtit.items.size();
              int targetFix = tidx - i;
              if (lastResult < targetFix) {
                tidx -= lastResult;
              } else {
                tidx--;
                layoutKey = "FLAVOR_OPTION_LIST_FOLDER_SUBITEM";
              }
            }
          }
        }

        boolean isSelectedItem = getSelectedIndex() == index;

        holder.layoutKey = layoutKey;
        BaseViewHolder baseHolder = holder.bindHolder(dsi);
        baseHolder.onAttached();

        // Whether this view receives touches
        holder.touchTimeDisabled = baseHolder.receiveTouches;

        // Rebinds only for a new data source or a dirty one; the flag is cleared first.
        if (!dsi.equals(holder.dataSource) || dsi.isDirty()) {
          dsi.setDirty(false);

          holder.dataSource = dsi;

          baseHolder.bindData(dsi);

          dsi.bindView(baseHolder.itemView);

          // Register the holder in the recycler pool and queue it
          BindQueue bindQueue = holder.adapter.recyclerPool;
          Reference holderRef = holder.selfReference;
          // The lock guards the id map, nextId and the pending ids; a holder already registered
          // keeps its id.
          ReentrantLock lock = bindQueue.lock;
          lock.lock();
          SparseArray references = bindQueue.holderReferences;
          int refIndex = references.indexOfValue(holderRef);
          int holderId;
          if (refIndex < 0) {
            holderId = bindQueue.nextId;
            bindQueue.nextId = holderId + 1;
            references.put(holderId, holderRef);
          } else {
            holderId = references.keyAt(refIndex);
          }
          bindQueue.pendingIds.add(holderId);
          lock.unlock();
          ToolViewHolder queuedHolder = (ToolViewHolder) holderRef.get();
          // If the holder was collected, its id is dropped from the map.
          if (queuedHolder != null) {
            bindQueue.holderData.put(holderId, queuedHolder.data);
          } else {
            references.remove(holderId);
          }
          bindQueue.process();
        }


        holder.updateSelected(isSelectedItem);
      }
    }
  }

  public void setList(ArrayList list, boolean resetState) {
    // Pending bind ids are dropped and the generation counter advances on every call, even for the
    // same list.
    recyclerPool.pendingIds.clear();
    recyclerPool.generation.incrementAndGet();
    ListAdapterState itemList = this.itemList;
    List currentList = (List) itemList.list;
    // Only a new list reference moves the change callback from the old observable list to the new
    // one, under the item list lock.
    if (currentList != list) {
      itemList.resetState = resetState;
      if (currentList != list) {
        ((ReentrantLock) itemList.lock).lock();
        try {
          Object oldList = itemList.list;
          if ((List) oldList != list) {
            if ((List) oldList instanceof ObservableList) {
              ((ObservableList) (List) oldList).removeCallback((ListChangeListener2) itemList.listener);
            }
            itemList.list = list;
            ((AtomicBoolean) itemList.changed).set(true);
            if (list instanceof ObservableList) {
              ((ObservableList) list).addCallback((ListChangeListener2) itemList.listener);
            }
          }
        } finally {
          ((ReentrantLock) itemList.lock).unlock();
        }
      } else {
        ((ReentrantLock) itemList.lock).lock();
        ((AtomicBoolean) itemList.changed).set(true);
        ((ReentrantLock) itemList.lock).unlock();
      }
      resetSpaceFillItems();
    }
  }

  /** Registers [observer] for this adapter's data changes (registerAdapterDataObserver). */
  public void registerObserver(RecyclerView.AdapterDataObserver observer) {
    registerAdapterDataObserver(observer);
  }

  /** The adapter's list state (reads as itemList). */
  public final ListAdapterState e = itemList;

  /** Shows [list] (reads as setList). */
  public void x(ArrayList list, boolean resetState) {
    setList(list, resetState);
  }

  /** Resets the space fill items and redraws the list (reads as resetSpaceFillItems). */
  public void q() {
    resetSpaceFillItems();
  }

  /** Redraws the row of [item] (reads as updateItem). */
  public void v(DataSourceInterface item) {
    updateItem(item);
  }

  /** The row of [item] (reads as indexOfItem). */
  public int t(DataSourceInterface item) {
    return indexOfItem(item);
  }

  /** The item at [position] (reads as getItemAt). */
  public AbstractItem s(int position) {
    return getItemAt(position);
  }

  /** The number of rows (reads as getItemCount). */
  public int a() {
    return getItemCount();
  }

  /** The row of the selected item (reads as getSelectedIndex). */
  public int u() {
    return getSelectedIndex();
  }

  /** Selects [item] (reads as setSelectedItem). */
  public void y(DataSourceInterface item) {
    setSelectedItem(item);
  }

  /** Selects [item] and tells the click listener, as a tap on it does. */
  public void r(DataSourceInterface item) {
    setSelectedItem(item);
    handleItemClick(item);
  }

  /** Redraws row [position] with [payload] (reads as notifyItemChanged). */
  public void f(int position, Object payload) {
    notifyItemChanged(position, payload);
  }

  /** The selected item (reads as selectedItem). */
  public DataSourceInterface getS() {
    return selectedItem;
  }

  /** Sets the selected item without telling anyone (reads as selectedItem). */
  public void setS(DataSourceInterface item) {
    selectedItem = item;
  }

  /** The item click listener (reads as itemClickListener). */
  public Object getK() {
    return itemClickListener;
  }

  /** Sets the item click listener: an ItemClickListener2, or a function of the clicked item. */
  @SuppressWarnings("unchecked")
  public void setK(Object listener) {
    if (listener instanceof ItemClickListener2) {
      itemClickListener = (ItemClickListener2) listener;
    } else if (listener instanceof kotlin.jvm.functions.Function1) {
      final kotlin.jvm.functions.Function1<Object, ?> function = (kotlin.jvm.functions.Function1<Object, ?>) listener;
      itemClickListener = item -> function.invoke(item);
    } else {
      itemClickListener = null;
    }
  }

  /** notifyRangeChanged(start, count) reads as notifyItemRangeChanged. */
  public void notifyRangeChanged(int positionStart, int itemCount) {
    notifyItemRangeChanged(positionStart, itemCount);
  }

  /** The adapter's observers as RangeNotifyTask reaches them for a removed range. */
  public final RangeObservable dataObservable = new RangeObservable();

  public final class RangeObservable {
    public void notifyRangeRemoved(int positionStart, int itemCount) {
      notifyItemRangeRemoved(positionStart, itemCount);
    }
  }
}
