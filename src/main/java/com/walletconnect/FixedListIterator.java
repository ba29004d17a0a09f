/*
 * Two-way list iterator over a zzat list, with the cursor sitting between elements: next returns
 * the element at the cursor and moves right, previous moves left and returns the element it lands
 * on. The size is read once in the constructor, and every bounds check uses that stored value.
 */
package com.walletconnect;

import com.google.android.gms.internal.fido.zzat;

import java.util.NoSuchElementException;

public final class FixedListIterator extends ListIteratorBase {
    public final int size;
    public int cursor;
    public final zzat list;

    public FixedListIterator(zzat list, int cursor) {
        super();
        int size = list.size();
        CryptoUtil.checkPositionIndex(cursor, size);
        this.size = size;
        this.cursor = cursor;
        this.list = list;
    }

    public final boolean hasMoreForward() {
        return this.cursor < this.size;
    }

    public final boolean hasMoreBackward() {
        return this.cursor > 0;
    }

    public final Object advance() {
        if (!hasMoreForward()) {
            throw new NoSuchElementException();
        }
        // With cursor 2, advance returns element 2 and leaves the cursor at 3, so nextIndex then
        // reports 3.
        int currentCursor = this.cursor;
        this.cursor++;
        return list.get(currentCursor);
    }

    public final Object retreat() {
        if (!hasMoreBackward()) {
            throw new NoSuchElementException();
        }
        // The decrement comes first, so from cursor 3 retreat returns element 2 and leaves the
        // cursor at 2, the same element advance just returned.
        this.cursor--;
        return list.get(this.cursor);
    }

    @Override
    public final boolean hasNext() {
        return hasMoreForward();
    }

    @Override
    public final boolean hasPrevious() {
        return hasMoreBackward();
    }

    @Override
    public final Object next() {
        return advance();
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        return retreat();
    }

    @Override
    public final int previousIndex() {
        // At cursor 0 this gives -1, meaning there is no previous element.
        return this.cursor - 1;
    }
}
