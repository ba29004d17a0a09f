/*
 * A RecyclerView row that shows one item of a data source list. Its item view is a LayoutSwitcher
 * that keeps one inflated child per layout id and shows only the child the data source asks for.
 * bindHolder picks that child, then returns a BaseViewHolder cached for the pair of item class and
 * layout id, creating it by reflection on first use under a read/write lock. updateSelected works
 * through the current dataSource and does nothing while it is null. onClick hands dataSource to
 * the adapter. Touches record their event time into HorizontalListView unless touchTimeDisabled is
 * set.
 */
package com.walletconnect;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ly.img.android.pesdk.ui.adapter.DataSourceInterface;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

public final class ToolViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, HolderCallback, View.OnTouchListener {
    public final ly.img.android.pesdk.ui.adapter.DataSourceAdapter adapter;
    public final LayoutSwitcher itemLayout;
    public final int position;

    public final WeakReference<HolderCallback> selfRef;
    /**
     * Fair lock (constructed with true), so waiting threads acquire it roughly in arrival order.
     * It guards every read and write of holderCache.
     */
    public final ReentrantReadWriteLock viewHolderLock;
    /**
     * Keyed by the item class's toString, a dash and the layout id. For item class Item and layout
     * id 42 the key is "class Item-42".
     */
    public final HashMap<String, ly.img.android.pesdk.ui.adapter.BaseViewHolder> holderCache;
    /**
     * Item shown by this row. While it is null, updateSelected changes nothing and onClick passes
     * null to the adapter.
     */
    public DataSourceInterface dataSource;
    /**
     * When true, onTouch stops writing the shared last-touch time.
     */
    public boolean touchTimeDisabled;
    /**
     * Passed to the data source to choose the layout id; it starts as "FLAVOR_OPTION_LIST".
     */
    public String layoutKey;
    /** A reference to this holder that stays the same: the adapter's bind queue knows the holder by it. */
    public final WeakReference<ToolViewHolder> selfReference = new WeakReference<>(this);
    /** The slow data (BaseViewHolder.createAsyncData) the bind queue last bound to this holder. */
    public Object data;

    /**
     * Creates the LayoutSwitcher as the item view and sets this holder as its touch listener. No
     * child layout is inflated until bindHolder runs.
     */
    public ToolViewHolder(ly.img.android.pesdk.ui.adapter.DataSourceAdapter dataSourceAdapter, Context context, int i) {
        super(new LayoutSwitcher(context));
        this.adapter = dataSourceAdapter;
        this.touchTimeDisabled = false;
        this.layoutKey = "FLAVOR_OPTION_LIST";
        this.selfRef = new WeakReference<>(this);
        this.viewHolderLock = new ReentrantReadWriteLock(true);
        this.holderCache = new HashMap<>();
        // itemView is the LayoutSwitcher handed to super, so this cast holds.
        LayoutSwitcher layout = (LayoutSwitcher) this.itemView;
        this.itemLayout = layout;
        layout.setOnTouchListener(this);
        this.position = i;
    }

    /**
     * Instantiates cls through its public constructor that takes one View, then passes the
     * adapter's isVertical to the new holder. Any reflection failure (no such constructor,
     * abstract class, no access, or the constructor threw) prints the stack trace and is rethrown
     * as a RuntimeException naming the class, so a wrong class fails at first bind instead of
     * returning null. A class that is not a BaseViewHolder fails the cast with an uncaught
     * ClassCastException.
     */
    public final ly.img.android.pesdk.ui.adapter.BaseViewHolder createHolder(View view, Class cls) {
        try {
            Constructor constructor = cls.getConstructor(View.class);
            ly.img.android.pesdk.ui.adapter.BaseViewHolder baseViewHolder = (ly.img.android.pesdk.ui.adapter.BaseViewHolder) constructor.newInstance(view);
            baseViewHolder.setInVerticalLayout(this.adapter.isVertical);
            return baseViewHolder;
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new RuntimeException(StringHelper.concat("Exception while creating ViewHolder{", cls, "}, please look above."));
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            throw new RuntimeException(StringHelper.concat("Exception while creating ViewHolder{", cls, "}, please look above."));
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
            throw new RuntimeException(StringHelper.concat("Exception while creating ViewHolder{", cls, "}, please look above."));
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
            throw new RuntimeException(StringHelper.concat("Exception while creating ViewHolder{", cls, "}, please look above."));
        }
    }

    /**
     * Returns the holder for the data source's item after making its layout the only visible
     * child. The value the data source returns for layoutKey is used as a layout resource id. The
     * holder is cached per item class and layout id, so items of the same class with the same
     * layout reuse one holder in this row.
     */
    public final ly.img.android.pesdk.ui.adapter.BaseViewHolder bindHolder(DataSourceInterface dataSourceInterface) {
        int indexByKey = dataSourceInterface.j(this.layoutKey);
        LayoutSwitcher layout = this.itemLayout;
        SparseArray<View> sparseArray = layout.layoutViews;
        int size = sparseArray.size();
        // Only children already recorded in layoutViews are visited. A child inflated below is
        // added after this loop and keeps the visibility it was inflated with.
        for (int i = 0; i < size; i++) {
            int keyAt = sparseArray.keyAt(i);
            View view = sparseArray.get(keyAt);
            if (keyAt != indexByKey) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
        // Inflated unattached (false) so it can be added to the switcher exactly once below. An id
        // seen before reuses its stored view.
        View inflateView = sparseArray.indexOfKey(indexByKey) < 0 ? layout.inflater.inflate(indexByKey, layout, false) : sparseArray.get(indexByKey);
        // True only when the view was just inflated, so each layout id is added to the switcher
        // and recorded at most once.
        if (sparseArray.indexOfKey(indexByKey) < 0) {
            layout.addView(inflateView);
            sparseArray.put(indexByKey, inflateView);
        }
        final Class cls = dataSourceInterface.getItemClass();
        final String key = cls.toString() + "-" + indexByKey;
        ReentrantReadWriteLock reentrantReadWriteLock = this.viewHolderLock;
        Lock lock = reentrantReadWriteLock.readLock();
        ly.img.android.pesdk.ui.adapter.BaseViewHolder baseViewHolder;
        // A holder that is already cached is found under the shared read lock, without taking the
        // exclusive write lock.
        lock.lock();
        try {
            baseViewHolder = this.holderCache.get(key);
        } finally {
            lock.unlock();
        }
        if (baseViewHolder == null) {
            // The read lock was released first because a ReentrantReadWriteLock cannot upgrade a
            // held read lock to the write lock; trying would block forever.
            Lock lock2 = reentrantReadWriteLock.writeLock();
            lock2.lock();
            try {
                // checked again: another thread may have created it while the lock was released
                baseViewHolder = this.holderCache.get(key);
                if (baseViewHolder == null) {
                    // The two calls that pass this row to the new holder run before it is put in
                    // the cache. Readers can only take the read lock after the write lock is
                    // released, so they never see a holder that is only partly set up.
                    baseViewHolder = createHolder(inflateView, cls);
                    ly.img.android.pesdk.ui.adapter.b._access$1000(baseViewHolder, this);
                    ly.img.android.pesdk.ui.adapter.b._access$1100(baseViewHolder, this);
                    this.holderCache.put(key, baseViewHolder);
                }
            } finally {
                lock2.unlock();
            }
        }
        return baseViewHolder;
    }

    /**
     * The selected state shown is z only when a dataSource is set and reports itself selectable.
     * For example, z=true on a non-selectable item shows unselected. With no dataSource, neither
     * the holder nor the layout's selected flag changes.
     */
    public final void updateSelected(boolean z) {
        boolean z2;
        if (z && this.dataSource != null && this.dataSource.isSelectable()) {
            z2 = true;
        } else {
            z2 = false;
        }

        DataSourceInterface dataSourceInterface = this.dataSource;
        if (dataSourceInterface != null) {
            // bindHolder also switches the visible layout, so this call shows the current item's
            // layout before marking it.
            bindHolder(dataSourceInterface).setSelectedState(z2);
            this.itemLayout.setSelected(z2);
        }
    }

    @Override
    public final void onClick(View view) {
        ly.img.android.pesdk.ui.adapter.DataSourceAdapter dataSourceAdapter = this.adapter;
        dataSourceAdapter.r(this.dataSource);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Writes a static field shared by every HorizontalListView. Returning false leaves the
        // event to the view's other handlers.
        if (!this.touchTimeDisabled) {
            HorizontalListView.lastTouchEventTime = motionEvent.getEventTime();
        }
        return false;
    }
}
