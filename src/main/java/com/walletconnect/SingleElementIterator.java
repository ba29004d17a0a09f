/*
 * Yields its one value exactly once. hasNext is true until next is called, and a second next
 * throws NoSuchElementException. A null value is returned like any other.
 */
package com.walletconnect;

import java.util.NoSuchElementException;

public final class SingleElementIterator extends AbstractIterator {
    public boolean consumed;
    public final Object value;

    public SingleElementIterator(Object value) {
        this.value = value;
    }

    @Override
    public boolean hasNext() {
        return !consumed;
    }

    @Override
    public Object next() {
        if (this.consumed) {
            throw new NoSuchElementException();
        }
        this.consumed = true;
        return this.value;
    }
}
