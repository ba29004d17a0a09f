package com.walletconnect;

import java.util.Iterator;

// Iterator that does not support removal.
public abstract class ReadOnlyIterator implements Iterator {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
