/*
 * Forwards change events from a source list to a DataSourceAdapter, turning source indices into
 * adapter positions through the shared ListAdapterState. Each change also marks that state dirty.
 * A removal comes in two steps: a before-call, made while the item is still in the list, records
 * the adapter index or range, and the matching after-call reports that record. The positions can
 * no longer be worked out once the item is gone, so the before-call must come first.
 */
package com.walletconnect;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ly.img.android.pesdk.ui.panels.item.FolderItem;

public final class ListChangeDelegate implements ListChangeListener2 {
    public final ListAdapterState state;
    /**
     * Adapter position of the pending single removal; it is -1 until a before-call sets it.
     */
    public int removedIndex;
    /**
     * True when the pending single removal is a folder, which is then reported to the adapter as a
     * range.
     */
    public boolean removingFolder;
    /**
     * Start and end adapter positions of the pending range removal.
     */
    public final int[] removedRange;
    public ListChangeDelegate(ListAdapterState listAdapterState) {
        this.state = listAdapterState;
        this.removedIndex = -1;
        this.removingFolder = false;
        this.removedRange = new int[2];
    }
    @Override
    public final void beforeListItemRemoved(List list, int index) {
        ListAdapterState listAdapterState = this.state;
        // The item is read before it is removed, so the index still points at it.
        this.removingFolder = ((List) listAdapterState.items).get(index) instanceof FolderItem;
        if (this.removingFolder) {
            int[] iArr = this.removedRange;
            // A folder spans from its own adapter position to that of the next source item. If the
            // folder maps to 4 and the next item to 7, the range is 4 to 7.
            iArr[0] = listAdapterState.toAdapterIndex(index);
            int adapterIndex = listAdapterState.toAdapterIndex(index + 1);
            iArr[1] = adapterIndex;
            ((ly.img.android.pesdk.ui.adapter.DataSourceAdapter) listAdapterState.adapter).getClass();
        } else {
            this.removedIndex = listAdapterState.toAdapterIndex(index);
            ((ly.img.android.pesdk.ui.adapter.DataSourceAdapter) listAdapterState.adapter).getClass();
        }
    }
    @Override
    public final void beforeListItemsRemoved(List list, int i, int i2) {
        // Clears any folder flag left by an earlier single removal.
        this.removingFolder = false;
        ListAdapterState listAdapterState = this.state;
        int[] iArr = this.removedRange;
        iArr[0] = listAdapterState.toAdapterIndex(i);
        int adapterIndex = listAdapterState.toAdapterIndex(i2);
        iArr[1] = adapterIndex;
        ((ly.img.android.pesdk.ui.adapter.DataSourceAdapter) listAdapterState.adapter).getClass();
    }
    @Override
    public final void listInvalid(List list) {
        ListAdapterState listAdapterState = this.state;
        ((AtomicBoolean) listAdapterState.dirty).set(true);
        ((ly.img.android.pesdk.ui.adapter.DataSourceAdapter) listAdapterState.adapter).listInvalid(list);
    }
    @Override
    public final void listItemAdded(List list, int index) {
        ListAdapterState listAdapterState = this.state;
        ((AtomicBoolean) listAdapterState.dirty).set(true);
        ((ly.img.android.pesdk.ui.adapter.DataSourceAdapter) listAdapterState.adapter).listItemAdded(list, listAdapterState.toAdapterIndex(index));
    }
    @Override
    public final void listItemChanged(List list, int index) {
        ListAdapterState listAdapterState = this.state;
        ((AtomicBoolean) listAdapterState.dirty).set(true);
        ((ly.img.android.pesdk.ui.adapter.DataSourceAdapter) listAdapterState.adapter).listItemChanged(list, listAdapterState.toAdapterIndex(index));
    }
    @Override
    public final void listItemRemoved(List list, int index) {
        ListAdapterState listAdapterState = this.state;
        ((AtomicBoolean) listAdapterState.dirty).set(true);
        // A removed folder is reported as the range saved before the removal.
        if (this.removingFolder) {
            ly.img.android.pesdk.ui.adapter.DataSourceAdapter dataSourceAdapter = (ly.img.android.pesdk.ui.adapter.DataSourceAdapter) listAdapterState.adapter;
            int[] iArr = this.removedRange;
            dataSourceAdapter.listItemsRemoved(list, iArr[0], iArr[1]);
            return;
        }
        ((ly.img.android.pesdk.ui.adapter.DataSourceAdapter) listAdapterState.adapter).listItemRemoved(list, this.removedIndex);
    }
    @Override
    public final void listItemsAdded(List list, int i, int i2) {
        ListAdapterState listAdapterState = this.state;
        ((AtomicBoolean) listAdapterState.dirty).set(true);
        ((ly.img.android.pesdk.ui.adapter.DataSourceAdapter) listAdapterState.adapter).listItemsAdded(list, listAdapterState.toAdapterIndex(i), listAdapterState.toAdapterIndex(i2));
    }
    @Override
    public final void listItemsRemoved(List list, int i, int i2) {
        ListAdapterState listAdapterState = this.state;
        ((AtomicBoolean) listAdapterState.dirty).set(true);
        ly.img.android.pesdk.ui.adapter.DataSourceAdapter dataSourceAdapter = (ly.img.android.pesdk.ui.adapter.DataSourceAdapter) listAdapterState.adapter;
        int[] iArr = this.removedRange;
        // Uses the range saved by beforeListItemsRemoved rather than the i and i2 passed in here.
        dataSourceAdapter.listItemsRemoved(list, iArr[0], iArr[1]);
    }
}
