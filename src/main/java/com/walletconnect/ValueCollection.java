/*
 * Presents the values of an ArrayMapBase as a Collection whose reads, removals and clear act
 * directly on that map. add and addAll throw UnsupportedOperationException. Lookups go through the
 * map's indexOf, iteration goes through a ParserWrapper over the same map, and typed toArray is
 * delegated to the map.
 */
package com.walletconnect;

import java.util.Collection;
import java.util.Iterator;

public final class ValueCollection implements Collection {
    public final ArrayMapBase map;

    public ValueCollection(ArrayMapBase arrayMapBase) {
        this.map = arrayMapBase;
    }

    @Override // java.util.Collection
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final void clear() {
        this.map.clear();
    }

    @Override // java.util.Collection
    public final boolean contains(Object obj) {
        // True when indexOf reports an index of 0 or above for the object.
        return this.map.indexOf(obj) >= 0;
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection collection) {
        // Returns false at the first missing element; an empty argument gives true.
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.Collection
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return new ParserWrapper(this.map, 1);
    }

    @Override // java.util.Collection
    public final boolean remove(Object obj) {
        ArrayMapStorage arrayMapStorage = this.map;
        // Removes at most one entry, the one at the index indexOf reports, even if the same value
        // appears under several keys.
        int index = arrayMapStorage.indexOf(obj);
        if (index < 0) {
            return false;
        }
        arrayMapStorage.removeAt(index);
        return true;
    }

    @Override // java.util.Collection
    public final boolean removeAll(Collection collection) {
        ArrayMapStorage arrayMapStorage = this.map;
        int size = arrayMapStorage.size;
        boolean z = false;
        // Scans by index, removing each value the argument contains; returns true if any removal
        // happened.
        for (int i = 0; i < size; i++) {
            if (collection.contains(arrayMapStorage.valueAt(i))) {
                arrayMapStorage.removeAt(i);
                // i-- and size-- make the next pass revisit index i with a bound one lower,
                // matching a removal that moves later values down. For example, removing at 2 of 5
                // next checks the value now at 2, with 4 left.
                i--;
                size--;
                z = true;
            }
        }
        return z;
    }

    @Override // java.util.Collection
    public final boolean retainAll(Collection collection) {
        ArrayMapStorage arrayMapStorage = this.map;
        int size = arrayMapStorage.size;
        boolean z = false;
        for (int i = 0; i < size; i++) {
            // Same scan as removeAll with the test inverted, so values the argument does not
            // contain are the ones removed.
            if (!collection.contains(arrayMapStorage.valueAt(i))) {
                arrayMapStorage.removeAt(i);
                i--;
                size--;
                z = true;
            }
        }
        return z;
    }

    @Override // java.util.Collection
    public final int size() {
        return this.map.size;
    }

    @Override // java.util.Collection
    public final Object[] toArray() {
        ArrayMapStorage arrayMapStorage = this.map;
        int i = arrayMapStorage.size;
        // Copies values in index order into a new array sized to the current count; an empty map
        // gives a zero-length array.
        Object[] objArr = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = arrayMapStorage.valueAt(i2);
        }
        return objArr;
    }

    @Override // java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        return this.map.toArrayInternal(1, objArr);
    }
}
