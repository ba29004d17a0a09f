/*
 * Contract for an item list edited by index or range, with an empty default batch-complete hook.
 */
package com.walletconnect;

public interface MutableItemList {

    void insertItem(int i, Object obj);

    void add(Object obj);

    void moveRange(int i, int i2, int i3);

    void clear();

    void removeRange(int i, int i2);

    void refresh();

    void setItem(int i, Object obj);

    default void onBatchComplete() {
    }

    Object getCurrent();
}
