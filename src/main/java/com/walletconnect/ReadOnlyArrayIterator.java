/*
 * Walks a ReadOnlyArray from a start index up to an exclusive end. Each logical index is mapped
 * through bufferIndex to a buffer slot, and remove always throws.
 */
package com.walletconnect;

import java.util.Iterator;

public final class ReadOnlyArrayIterator implements Iterator<Object>, MarkerInterface9 {
    public final ReadOnlyArray array;
    public int index;
    public final int length;

    /**
     * i is the first logical index and i2 the exclusive limit, so (2, 5, a) yields indices 2, 3
     * and 4.
     */
    public ReadOnlyArrayIterator(int i, int i2, ReadOnlyArray readOnlyArray) {
        this.index = i;
        this.length = i2;
        this.array = readOnlyArray;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.index < this.length;
    }

    @Override // java.util.Iterator
    public Object next() {
        // Past the end, next returns null instead of throwing NoSuchElementException.
        if (!hasNext()) {
            return null;
        }
        int next = this.index;
        this.index = next + 1;
        return this.array.buffer[this.array.bufferIndex(next)];
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
